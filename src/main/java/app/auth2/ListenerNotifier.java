/*
 * Runnable that AuthTask posts to the app's f handler with index 0 after a login, and that
 * UserRemovalTask posts with index 1 after a removal. The index picks the branch in run, and any
 * value other than 0 goes to the default branch. Each branch passes the entries of app.e to j_2.z.
 */
package app.auth2;

import io.realm.mongodb.App;
import io.realm.mongodb.User;

public final class ListenerNotifier implements Runnable {
    public final int index;
    public final App app;

    public ListenerNotifier(App app, User account, int index) {
        this.index = index;
        this.app = app;
    }

    @Override
    public void run() {
        switch (index) {
            case 0: {
                for (Object listener : app.e) {
                    androidx.activity.j_2.z(listener);
                    throw null;
                }
                break;
            }
            default: {
                for (Object listener : app.e) {
                    androidx.activity.j_2.z(listener);
                    throw null;
                }
                break;
            }
        }
    }
}
