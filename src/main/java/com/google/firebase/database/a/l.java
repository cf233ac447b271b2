package com.google.firebase.database.a;

import java.util.Comparator;

/**
 * A sorted map held as a red-black tree, ordered by the comparator.
 */
final class l<A, C> {

    private final f_2<A, C> root;
    private final Comparator<A> comparator;

    l(f_2<A, C> root, Comparator<A> comparator) {
        this.root = root;
        this.comparator = comparator;
    }

    f_2<A, C> getRoot() {
        return root;
    }
}
