// Stand-in for Firebase Realtime Database's Query (not served here): a path in the in-memory tree
// of FirebaseDatabase, optionally narrowed by orderByChild(field).equalTo(value) to the children
// whose field equals the value. Children are always given in key order.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public class Query {

    final String path;
    final String orderBy;
    final JsonPrimitive equal;

    Query(String path, String orderBy, JsonPrimitive equal) {
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
    }

    public Query orderByChild(String field) {
        return new Query(path, field, null);
    }

    public Query equalTo(String value) {
        return new Query(path, orderBy, new JsonPrimitive(value));
    }

    public Query equalTo(boolean value) {
        return new Query(path, orderBy, new JsonPrimitive(value));
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    /** Called at once with the current data, then again after every write at, above or under this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.listenerQueries.add(this);
        FirebaseDatabase.listeners.add(listener);
        FirebaseDatabase.dispatch(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        int index = FirebaseDatabase.listeners.indexOf(listener);
        if (index >= 0) {
            FirebaseDatabase.listeners.remove(index);
            FirebaseDatabase.listenerQueries.remove(index);
        }
    }

    DataSnapshot snapshot() {
        JsonElement value = FirebaseDatabase.read(path);
        if (value != null && equal != null && value.isJsonObject()) {
            JsonObject matches = new JsonObject();
            for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                if (child.getValue().isJsonObject() && equal.equals(child.getValue().getAsJsonObject().get(orderBy))) {
                    matches.add(child.getKey(), child.getValue());
                }
            }
            value = matches.size() == 0 ? null : matches;
        }
        return new DataSnapshot(getRef().getKey(), value == null ? null : value.deepCopy());
    }
}
