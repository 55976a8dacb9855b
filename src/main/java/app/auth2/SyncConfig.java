/*
 * Mutable holder for a sync config, an error handler and a directory.
 */
package app.auth2;

import io.realm.mongodb.sync.l_2;
import io.realm.mongodb.sync.o_2;

import java.io.File;

public final class SyncConfig {
    public o_2 config;
    public l_2 errorHandler;
    public File directory;
}
