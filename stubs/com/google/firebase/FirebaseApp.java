/*
 * Stand-in for Firebase (not served here): the app's context, which the storage and Firestore
 * stand-ins keep their local folders under.
 */
package com.google.firebase;

import android.content.Context;

import java.io.File;

public class FirebaseApp {
    private static Context context;

    public static void initializeApp(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The local folder that stands for a Firebase service's remote store. */
    public static File getFolder(String service) {
        return new File(context.getFilesDir(), "firebase/" + service);
    }
}
