package com.google.firebase.database.collection;

/**
 * Holds the key translator used when a tree is built from a list of keys and a map of values.
 */
final class ImmutableSortedMap {

    static final class Builder {

        /**
         * Turns a key of the list into the key its value has in the map.
         */
        interface KeyTranslator<A, B> {
            B translate(A key);
        }
    }
}
