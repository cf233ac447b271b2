// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a path in the
// in-memory tree of FirebaseDatabase. Objects are written as Gson turns them into JSON; writes
// finish at once and return an already completed Task (play-services-tasks).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Locale;

public class DatabaseReference extends Query {

    // push() keys: a counter of fixed width, so keys are unique and sort in creation order.
    private static long pushCount;

    DatabaseReference(String path) {
        super(path, null, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public DatabaseReference push() {
        pushCount++;
        return child(String.format(Locale.US, "-%015d", pushCount));
    }

    /** The last part of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Replaces the data here with the object as JSON; null removes it. */
    public Task<Void> setValue(Object value) {
        FirebaseDatabase.write(path, value == null ? null : FirebaseDatabase.gson.toJsonTree(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        FirebaseDatabase.write(path, null);
        return Tasks.forResult(null);
    }
}
