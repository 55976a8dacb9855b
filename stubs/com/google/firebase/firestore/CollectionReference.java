/*
 * Stand-in for Cloud Firestore's CollectionReference: a folder of document files.
 */
package com.google.firebase.firestore;

import java.io.File;

public class CollectionReference {
    private final File folder;

    CollectionReference(File folder) {
        this.folder = folder;
    }

    public DocumentReference document(String path) {
        return new DocumentReference(new File(folder, path + ".json"));
    }
}
