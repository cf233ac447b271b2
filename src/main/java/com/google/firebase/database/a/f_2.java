package com.google.firebase.database.a;

/**
 * A node of a red-black tree: the empty node or a value node with a key, a value and two children.
 */
interface f_2<A, C> {

    enum a_2 {
        RED, BLACK
    }

    A getKey();

    C getValue();

    f_2<A, C> getLeft();

    f_2<A, C> getRight();

    boolean isRed();

    boolean isEmpty();
}
