package com.google.firebase.database.a;

/**
 * Holds the key translator used when a tree is built from a list of keys and a map of values.
 */
final class a_2 {

    static final class a_3 {

        /**
         * Turns a key of the list into the key its value has in the map.
         */
        interface a_4<A, B> {
            B a(A key);
        }
    }
}
