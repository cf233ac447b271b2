package com.google.firebase.database.collection;

import java.util.Comparator;

/**
 * A sorted map held as a red-black tree, ordered by the comparator.
 */
final class RBTreeSortedMap<A, C> {

    private final LLRBNode<A, C> root;
    private final Comparator<A> comparator;

    RBTreeSortedMap(LLRBNode<A, C> root, Comparator<A> comparator) {
        this.root = root;
        this.comparator = comparator;
    }

    LLRBNode<A, C> getRoot() {
        return root;
    }
}
