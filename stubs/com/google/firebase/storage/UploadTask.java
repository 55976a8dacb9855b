/*
 * Stand-in for Firebase Storage's UploadTask: a StorageTask whose result is null (no caller reads it).
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

public class UploadTask extends StorageTask<Void> {
    UploadTask(Task<Void> task) {
        super(task);
    }
}
