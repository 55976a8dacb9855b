// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm.exceptions;

/** A store file that can't be read or written, a JSON value that can't be mapped, a failed open. */
public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
