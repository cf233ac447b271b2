// Stand-in for Firebase Realtime Database's DataSnapshot (not served here): a copy of the data at
// one place of the in-memory tree, read back into classes with Gson.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** null when there is no data here. */
    public <T> T getValue(Class<T> valueType) {
        return FirebaseDatabase.gson.fromJson(value, valueType);
    }

    /** String, Boolean, Long, Double or Map (null when there is no data here). */
    public Object getValue() {
        return FirebaseDatabase.gson.fromJson(value, Object.class);
    }

    /** The children in key order; none for a leaf or missing data. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            for (String childKey : new TreeSet<>(object.keySet())) {
                children.add(new DataSnapshot(childKey, object.get(childKey)));
            }
        }
        return children;
    }
}
