/*
 * Background task that runs a UserRequestTask for one user and returns that user. It posts a
 * removal notification, ListenerNotifier with index 1, only when user.b() was true.
 */
package app.auth2;

import app.files.TaskDispatcher;
import callback.ResultCallback;
import io.realm.mongodb.App;
import io.realm.mongodb.User;
import tasks.BackgroundTask;

public final class UserRemovalTask extends BackgroundTask {
    public final User user;

    public UserRemovalTask(User user, TaskDispatcher dispatcher, ResultCallback callback) {
        super(dispatcher, callback);
        this.user = user;
    }

    @Override
    public Object call() {
        User user = this.user;
        // Captured before the request, so the check reflects the user's state prior to the
        // request.
        boolean isLoggedIn = user.b();
        new UserRequestTask(user).a();
        if (isLoggedIn) {
            App app = user.b;
            app.f.post(new ListenerNotifier(app, user, 1));
        }
        return user;
    }
}
