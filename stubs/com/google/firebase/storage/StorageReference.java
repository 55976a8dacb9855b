/*
 * Stand-in for Firebase Storage's StorageReference: a path in the local folder that stands for the
 * bucket. Downloads and uploads are file copies.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(copy(file, destination, new FileDownloadTask.TaskSnapshot()));
    }

    public UploadTask putFile(Uri uri) {
        file.getParentFile().mkdirs();
        return new UploadTask(copy(new File(uri.getPath()), file, null));
    }

    private static <T> Task<T> copy(File from, File to, T snapshot) {
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Tasks.forResult(snapshot);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
