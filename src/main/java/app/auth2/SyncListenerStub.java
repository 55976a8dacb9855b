/*
 * Empty implementation of a_2; it adds no members of its own.
 */
package app.auth2;

import io.realm.mongodb.sync.a_2;

public final class SyncListenerStub implements a_2 {

}
