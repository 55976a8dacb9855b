/*
 * Stand-in for Firebase Storage (not served here): the bucket is a local folder, and files are
 * copied to and from it.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(FirebaseApp.getFolder("storage"));
    }
}
