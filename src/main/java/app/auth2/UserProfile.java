/*
 * Read-only view over a User whose equals and hashCode delegate to that user, so two profiles
 * match exactly when their users match. toString builds a string of the user's fields read through
 * user.a. The minAge and maxAge values arrive as strings and are parsed to Long.
 */
package app.auth2;

import io.realm.mongodb.User;

/**
 * Provides information about the user.
 */
public final class UserProfile {

    public final User user;

    public UserProfile(User user) {
        this.user = user;
    }

    public String getEmail() {
        return user.a.d();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Comparing exact classes keeps equals symmetric if a subclass ever exists.
        if (other == null || UserProfile.class != other.getClass()) return false;
        final UserProfile that = (UserProfile) other;

        return user.equals(that.user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }

    @Override
    public String toString() {
        // Non-numeric text here makes Long.parseLong throw NumberFormatException, while null
        // prints as "null".
        String minAge = user.a.j();
        String maxAge = user.a.i();
        return "Profile{" +
                "name='" + user.a.o() + '\'' +
                ", email='" + getEmail() + '\'' +
                ", pictureUrl='" + user.a.k() + '\'' +
                ", firstName='" + user.a.e() + '\'' +
                ", lastName='" + user.a.h() + '\'' +
                ", gender='" + user.a.f() + '\'' +
                ", birthday='" + user.a.b() + '\'' +
                ", minAge=" + (minAge == null ? null : Long.valueOf(Long.parseLong(minAge))) +
                ", maxAge=" + (maxAge == null ? null : Long.valueOf(Long.parseLong(maxAge))) +
                '}';
    }
}
