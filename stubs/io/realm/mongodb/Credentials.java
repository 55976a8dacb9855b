// Stand-in for the MongoDB Realm app and sync (no server here): users live in a local file.
package io.realm.mongodb;

/** An email and password to log in with. */
public class Credentials {
    final String email;
    final String password;

    private Credentials(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public static Credentials emailPassword(String email, String password) {
        if (email == null || email.isEmpty()) throw new IllegalArgumentException("Non-empty 'email' required.");
        if (password == null || password.isEmpty()) throw new IllegalArgumentException("Non-empty 'password' required.");
        return new Credentials(email, password);
    }
}
