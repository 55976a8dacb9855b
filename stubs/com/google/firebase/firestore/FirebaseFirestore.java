/*
 * Stand-in for Cloud Firestore (not served here): documents are JSON files in a local folder,
 * <collection>/<document>.json.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(FirebaseApp.getFolder("firestore/" + path));
    }
}
