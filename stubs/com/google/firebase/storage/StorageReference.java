// Stand-in for Firebase Storage's StorageReference (not served here): a path under the app's files
// folder. putFile copies the file's bytes there; getDownloadUrl gives the stored file's file: URI.
// Both finish at once and return an already completed Task (play-services-tasks).
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final Context context;
    private final String path;

    StorageReference(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(context, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Succeeds with the count of bytes copied, or fails with the error of reading or writing. */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        File file = new File(context.getFilesDir(), path);
        file.getParentFile().mkdirs();
        long bytes = 0;
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                bytes += read;
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new UploadTask.TaskSnapshot(bytes));
    }

    /** Fails when nothing is stored at this path. */
    public Task<Uri> getDownloadUrl() {
        File file = new File(context.getFilesDir(), path);
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException(file.getPath()));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }
}
