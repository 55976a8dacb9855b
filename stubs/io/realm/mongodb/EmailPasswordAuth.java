// Stand-in for the MongoDB Realm app and sync (no server here): users live in a local file.
package io.realm.mongodb;

/** Sign-up (registered at once, not logged in) and the reset-password request of an App. */
public class EmailPasswordAuth {
    private final App app;

    EmailPasswordAuth(App app) {
        this.app = app;
    }

    /** Fails with ACCOUNT_NAME_IN_USE when the email is already registered. */
    public void registerUserAsync(String email, String password, App.Callback<Void> callback) {
        App.deliver(callback, () -> app.register(email, password));
    }

    /** No mail is sent: succeeds for a registered email, fails with USER_NOT_FOUND otherwise. */
    public void sendResetPasswordEmailAsync(String email, App.Callback<Void> callback) {
        App.deliver(callback, () -> app.checkRegistered(email));
    }
}
