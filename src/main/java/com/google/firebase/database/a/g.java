package com.google.firebase.database.a;

/**
 * A red value node.
 */
final class g<A, C> extends h<A, C> {

    g(A key, C value, f_2<A, C> left, f_2<A, C> right) {
        super(key, value, left, right);
    }

    @Override
    public boolean isRed() {
        return true;
    }
}
