/*
 * Runs one of two authentication calls on a background task, chosen by mode. Mode 0 treats app as
 * a Realm App and input as a CategoryEditHost. It logs in through a LoginRequest, wraps the
 * returned sync user in a User, posts a login notification to the app's f handler and returns that
 * user. Any other mode treats app as an AuthClient and input as an email String, runs an
 * EmailRequest and returns null.
 */
package app.auth2;

import app.files.TaskDispatcher;
import auth.AuthClient;
import auth.EmailRequest;
import common.CategoryEditHost;
import io.realm.internal.Util;
import io.realm.internal.objectstore.OsApp;
import io.realm.internal.objectstore.OsAppCredentials;
import io.realm.internal.objectstore.OsSyncUser;
import io.realm.mongodb.App;
import io.realm.mongodb.User;
import login.LoginRequest;
import tasks.BackgroundTask;

public final class AuthTask extends BackgroundTask {
    /**
     * The declared type is Object because the real type depends on mode; a mismatched pair throws
     * ClassCastException in call.
     */
    public final Object app;
    public final Object input;
    public final int mode;

    public AuthTask(Object app, TaskDispatcher dispatcher, AuthCallback callback, Object credentials, int mode) {
        super(dispatcher, callback);
        this.mode = mode;
        this.app = app;
        this.input = credentials;
    }

    @Override
    public Object call() {
        switch (mode) {

            default: {
                AuthClient client = (AuthClient) this.app;
                String email = (String) this.input;
                client.getClass();
                Util.a(email, "email");
                new EmailRequest(client, email).a();
                return null;
            }
            case 0: {
                App realmApp = (App) this.app;
                CategoryEditHost credentials = (CategoryEditHost) this.input;
                // getClass on a null app throws NullPointerException before any request is built.
                realmApp.getClass();
                Util.d(credentials, "credentials");
                OsApp osApp = realmApp.a;
                OsAppCredentials appCredentials = (OsAppCredentials) credentials.appCredentials;
                osApp.getClass();
                LoginRequest request = new LoginRequest(osApp, appCredentials);
                // Throws if the login fails, so no User is created and no listeners are notified.
                OsSyncUser osUser = (OsSyncUser) request.resultOrThrow();

                User user = new User(osUser, realmApp);
                realmApp.f.post(new ListenerNotifier(realmApp, user, 0));
                return user;
            }
        }
    }
}
