package com.google.firebase.database.collection;

/**
 * The empty node: the tree's leaf, black, with no key or value and itself as both children.
 */
final class LLRBEmptyNode<A, C> implements LLRBNode<A, C> {

    private static final LLRBEmptyNode INSTANCE = new LLRBEmptyNode();

    private LLRBEmptyNode() {
    }

    @SuppressWarnings("unchecked")
    static <A, C> LLRBNode<A, C> getInstance() {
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
    public LLRBNode<A, C> getLeft() {
        return this;
    }

    @Override
    public LLRBNode<A, C> getRight() {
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
