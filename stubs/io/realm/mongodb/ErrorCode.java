// Stand-in for the MongoDB Realm app and sync (no server here): users live in a local file.
package io.realm.mongodb;

/** The failures the app tells apart. */
public enum ErrorCode {
    INVALID_EMAIL_PASSWORD, // unknown email or wrong password (or an empty one at sign-up)
    ACCOUNT_NAME_IN_USE, // sign-up with an email already registered
    USER_NOT_FOUND // reset-password email for an email never registered
}
