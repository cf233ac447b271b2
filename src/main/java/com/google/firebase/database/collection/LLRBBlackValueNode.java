/*
 * Marks a value node black, since isRed always returns false, so the builder sets the colour by
 * choosing this class.
 */
package com.google.firebase.database.collection;

/**
 * A black value node.
 */
final class LLRBBlackValueNode<A, C> extends LLRBValueNode<A, C> {

    LLRBBlackValueNode(A key, C value, LLRBNode<A, C> left, LLRBNode<A, C> right) {
        super(key, value, left, right);
    }

    @Override
    public boolean isRed() {
        return false;
    }
}
