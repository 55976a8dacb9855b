/*
 * Callback for the photo move; false means failure or cancellation.
 */
package com.selnoren.exnote.travel;

public interface PhotoMoveAsyncListener {
    void onPostExecutePhotoMoveAsync(boolean result);
}
