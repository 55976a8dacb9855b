// Stand-in for the MongoDB Realm app and sync (no server here): users live in a local file.
package io.realm.mongodb;

public class UserProfile {
    private final String email;

    UserProfile(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
