package com.google.firebase.database;

/** Test helper: empties the database stand-in and drops the listeners of earlier tests. */
public final class TestDatabase {

    private TestDatabase() {
    }

    public static void reset() {
        FirebaseDatabase.root = null;
        FirebaseDatabase.listeners.clear();
        FirebaseDatabase.listenerQueries.clear();
    }
}
