package com.google.firebase.database.collection;

/**
 * A node of a red-black tree: the empty node or a value node with a key, a value and two children.
 */
interface LLRBNode<A, C> {

    enum Color {
        RED, BLACK
    }

    A getKey();

    C getValue();

    LLRBNode<A, C> getLeft();

    LLRBNode<A, C> getRight();

    boolean isRed();

    boolean isEmpty();
}
