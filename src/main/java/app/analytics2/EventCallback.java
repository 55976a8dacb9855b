/*
 * Callback that receives an event's origin, its name and its parameter bundle.
 */
package app.analytics2;

import android.os.Bundle;

public interface EventCallback {
    void onEvent(String origin, String name, Bundle params);
}
