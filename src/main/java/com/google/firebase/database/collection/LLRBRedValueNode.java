/*
 * Marks a value node red, since isRed always returns true, so the builder sets the colour by
 * choosing this class.
 */
package com.google.firebase.database.collection;

/**
 * A red value node.
 */
final class LLRBRedValueNode<A, C> extends LLRBValueNode<A, C> {

    LLRBRedValueNode(A key, C value, LLRBNode<A, C> left, LLRBNode<A, C> right) {
        super(key, value, left, right);
    }

    @Override
    public boolean isRed() {
        return true;
    }
}
