package com.google.firebase.database.a;

/**
 * A black value node.
 */
final class d_2<A, C> extends h<A, C> {

    d_2(A key, C value, f_2<A, C> left, f_2<A, C> right) {
        super(key, value, left, right);
    }

    @Override
    public boolean isRed() {
        return false;
    }
}
