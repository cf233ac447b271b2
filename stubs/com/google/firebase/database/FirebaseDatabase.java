// Stand-in for Firebase Realtime Database's FirebaseDatabase (not served here): the whole database
// is one in-memory JSON tree (Gson elements) per process, kept in the static fields below together
// with the attached value listeners. Nothing is sent anywhere and nothing outlives the process.
// Tests start from an empty tree with FirebaseDatabase.getInstance().getReference().removeValue()
// (listeners attached by earlier tests stay attached, as they would on a device).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {

    // Numbers read back without a class come out as Long or Double, as the database gives them.
    static final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    // The tree; null while the database is empty.
    static JsonElement root;

    static final List<Query> listenerQueries = new ArrayList<>();
    static final List<ValueEventListener> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    static JsonElement read(String path) {
        JsonElement node = root;
        for (String segment : segments(path)) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(segment) : null;
        }
        return node;
    }

    /**
     * Puts value (null removes) at path, drops objects left empty, then tells every listener whose
     * path is at, above or under the written one.
     */
    static void write(String path, JsonElement value) {
        if (value != null && (value.isJsonNull() || value.isJsonObject() && value.getAsJsonObject().size() == 0)) {
            value = null;
        }
        root = put(root, segments(path), 0, value);
        for (int i = 0; i < listeners.size(); i++) {
            String listened = listenerQueries.get(i).path;
            if (within(path, listened) || within(listened, path)) {
                dispatch(listenerQueries.get(i), listeners.get(i));
            }
        }
    }

    private static JsonElement put(JsonElement node, String[] segments, int index, JsonElement value) {
        if (index == segments.length) {
            return value;
        }
        JsonObject object = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        JsonElement child = put(object.get(segments[index]), segments, index + 1, value);
        if (child == null) {
            object.remove(segments[index]);
        } else {
            object.add(segments[index], child);
        }
        return object.size() == 0 ? null : object;
    }

    private static boolean within(String inner, String outer) {
        return outer.isEmpty() || inner.equals(outer) || inner.startsWith(outer + "/");
    }

    /** Hands the listener a snapshot of the query's data as it is now, on the main looper. */
    static void dispatch(Query query, final ValueEventListener listener) {
        final DataSnapshot snapshot = query.snapshot();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
