// Stand-in for Realm Java (its native core can't load on a desktop JVM): only what the app calls.
package io.realm;

/** Attribute of a field added in a migration: REQUIRED fields get 0, "" or false in old rows. */
public enum FieldAttribute {
    REQUIRED
}
