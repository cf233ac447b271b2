package com.google.firebase.database.collection;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns a list and a map into a tree: the list supplies the keys, in comparator order, and the map
 * supplies the values.
 */
final class RBTreeSortedMapBuilder<A, B, C> {

    private final ImmutableSortedMap.Builder.KeyTranslator<A, B> keyExtractor;
    private final Map<B, C> values;
    private final List<A> keys;
    private LLRBValueNode<A, C> root;
    private LLRBValueNode<A, C> leaf;

    private RBTreeSortedMapBuilder(List<A> keys, Map<B, C> values, ImmutableSortedMap.Builder.KeyTranslator<A, B> keyExtractor) {
        this.keys = keys;
        this.values = values;
        this.keyExtractor = keyExtractor;
    }

    /**
     * Builds a balanced subtree from size elements starting at start. size must be 0 or one less
     * than a power of two, so both halves match. For example, size 7 gives half 3: left is
     * start..start+2, the root is start+3, and right is start+4..start+6.
     */
    private final LLRBNode<A, C> buildBalancedTree(int start, int size) {
        if (size == 0) {
            return LLRBEmptyNode.getInstance();
        } else if (size == 1) {
            A key = keys.get(start);
            // The value is looked up through the extracted key, so a key with no map entry gets a
            // null value.
            return new LLRBBlackValueNode<A, C>(key, getValue(key), null, null);
        } else {
            int half = size / 2;
            int middle = start + half;
            LLRBNode<A, C> left = buildBalancedTree(start, half);
            LLRBNode<A, C> right = buildBalancedTree(middle + 1, half);
            A key = keys.get(middle);
            return new LLRBBlackValueNode<A, C>(key, getValue(key), left, right);
        }
    }

    public static <A, B, C> RBTreeSortedMap<A, C> buildFrom(List<A> list,
                               Map<B, C> map,
                               ImmutableSortedMap.Builder.KeyTranslator<A, B> keyExtractor,
                               Comparator<A> comparator) {
        RBTreeSortedMapBuilder<A, B, C> builder = new RBTreeSortedMapBuilder<A, B, C>(list, map, keyExtractor);
        // Sorts the caller's list in place; the tree relies on this order.
        Collections.sort(list, comparator);

        Iterator<BooleanChunk> iterator = new BaseOneTwo(list.size()).iterator();
        int remainingCount = list.size();
        while (iterator.hasNext()) {
            BooleanChunk next = iterator.next();
            // Chunks are taken from the end of the list backwards, and remainingCount ends on each
            // chunk's root index.
            remainingCount -= next.chunkSize;
            LLRBNode.Color color;
            if (next.isOne) {
                color = LLRBNode.Color.BLACK;
            } else {
                // When next.isOne is false, a black chunk and then a red chunk are added, consuming
                // twice next.chunkSize elements.
                builder.buildPennant(LLRBNode.Color.BLACK, next.chunkSize, remainingCount);
                remainingCount -= next.chunkSize;
                color = LLRBNode.Color.RED;
            }
            builder.buildPennant(color, next.chunkSize, remainingCount);
        }

        // use the given comparator for the tree
        LLRBNode<A, C> rawRoot = builder.root == null ? LLRBEmptyNode.getInstance() : builder.root;
        return new RBTreeSortedMap<A, C>(rawRoot, comparator);
    }

    private final C getValue(A key) {
        return values.get(keyExtractor.translate(key));
    }

    /**
     * The key at remainingCount becomes the root, with the next size-1 elements as its right
     * subtree and no left child. For example, remainingCount 8 and size 4 give root index 8 with
     * a right subtree built from indexes 9..11.
     */
    private final void buildPennant(LLRBNode.Color color, int size, int remainingCount) {
        LLRBNode<A, C> right = buildBalancedTree(remainingCount + 1, size - 1);
        A key = keys.get(remainingCount);
        LLRBValueNode<A, C> treeNode;
        if (color == LLRBNode.Color.RED) {
            treeNode = new LLRBRedValueNode<A, C>(key, getValue(key), null, right);
        } else {
            treeNode = new LLRBBlackValueNode<A, C>(key, getValue(key), null, right);
        }
        // The first node becomes the tree root; each later one is attached to the previous node
        // as its left child.
        if (root == null) {
            root = treeNode;
        } else {
            leaf.setLeft(treeNode);
        }
        leaf = treeNode;
    }

}
