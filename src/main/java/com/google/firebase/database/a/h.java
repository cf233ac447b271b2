package com.google.firebase.database.a;

/**
 * A node with a key and a value; a null child stands for the empty node.
 */
abstract class h<A, C> implements f_2<A, C> {

    private final A key;
    private final C value;
    private f_2<A, C> left;
    private final f_2<A, C> right;

    h(A key, C value, f_2<A, C> left, f_2<A, C> right) {
        this.key = key;
        this.value = value;
        this.left = left == null ? e_2.<A, C>a() : left;
        this.right = right == null ? e_2.<A, C>a() : right;
    }

    /**
     * Sets the left child.
     */
    void a(f_2<A, C> left) {
        this.left = left;
    }

    @Override
    public A getKey() {
        return key;
    }

    @Override
    public C getValue() {
        return value;
    }

    @Override
    public f_2<A, C> getLeft() {
        return left;
    }

    @Override
    public f_2<A, C> getRight() {
        return right;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
