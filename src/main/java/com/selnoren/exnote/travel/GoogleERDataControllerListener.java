/*
 * Receives the start signal, then the fetched rate tagged by its request.
 */
package com.selnoren.exnote.travel;

public interface GoogleERDataControllerListener {
    void onPreExecute();
    void onPostExecute(Integer tag, Double value);
}
