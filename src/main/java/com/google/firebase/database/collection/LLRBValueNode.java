package com.google.firebase.database.collection;

/**
 * A node with a key and a value; a null child stands for the empty node.
 */
abstract class LLRBValueNode<A, C> implements LLRBNode<A, C> {

    private final A key;
    private final C value;
    private LLRBNode<A, C> left;
    private final LLRBNode<A, C> right;

    LLRBValueNode(A key, C value, LLRBNode<A, C> left, LLRBNode<A, C> right) {
        this.key = key;
        this.value = value;
        this.left = left == null ? LLRBEmptyNode.<A, C>getInstance() : left;
        this.right = right == null ? LLRBEmptyNode.<A, C>getInstance() : right;
    }

    /**
     * Sets the left child.
     */
    void setLeft(LLRBNode<A, C> left) {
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
    public LLRBNode<A, C> getLeft() {
        return left;
    }

    @Override
    public LLRBNode<A, C> getRight() {
        return right;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
