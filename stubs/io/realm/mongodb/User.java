// Stand-in for the MongoDB Realm app and sync (no server here): users live in a local file.
package io.realm.mongodb;

/** A registered user: its id (random hex), its email, whether it is logged in. */
public class User {
    private final App app;
    final String id;
    final String email;
    final String salt;
    final String hash;
    boolean loggedIn;

    User(App app, String id, String email, String salt, String hash) {
        this.app = app;
        this.id = id;
        this.email = email;
        this.salt = salt;
        this.hash = hash;
    }

    public String getId() {
        return id;
    }

    public UserProfile getProfile() {
        return new UserProfile(email);
    }

    /** The app's current user becomes another logged-in user, or none. */
    public void logOutAsync(App.Callback<User> callback) {
        App.deliver(callback, () -> app.logOut(this));
    }
}
