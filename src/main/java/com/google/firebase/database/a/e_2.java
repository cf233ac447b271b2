package com.google.firebase.database.a;

/**
 * The empty node: the tree's leaf, black, with no key or value and itself as both children.
 */
final class e_2<A, C> implements f_2<A, C> {

    private static final e_2 INSTANCE = new e_2();

    private e_2() {
    }

    @SuppressWarnings("unchecked")
    static <A, C> f_2<A, C> a() {
        return INSTANCE;
    }

    @Override
    public A getKey() {
        return null;
    }

    @Override
    public C getValue() {
        return null;
    }

    @Override
    public f_2<A, C> getLeft() {
        return this;
    }

    @Override
    public f_2<A, C> getRight() {
        return this;
    }

    @Override
    public boolean isRed() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
