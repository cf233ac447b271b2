/*
 * Builds red-black trees from shuffled integer keys with RBTreeSortedMapBuilder.buildFrom and
 * checks each one. An in-order walk must give keys 0 to size-1 in order, each with the value found
 * through the translator. The root must be black, and both sides of every node must hold the same
 * number of black nodes. Sizes 1, 2, 6 and 7 cover a single node, a full three-level tree and
 * partly filled ones.
 */
package com.google.firebase.database.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.junit.Test;

public class RBTreeSortedMapBuilderTest {

    @Test
    public void buildsSortedBalancedTreeWithValuesFromMap() {
        // The builder looks up values by translated key, so key 3 becomes "k3" and finds "v3".
        ImmutableSortedMap.Builder.KeyTranslator<Integer, String> translator = new ImmutableSortedMap.Builder.KeyTranslator<Integer, String>() {
            @Override
            public String translate(Integer key) {
                return "k" + key;
            }
        };
        for (int size : new int[] {1, 2, 6, 7}) {
            List<Integer> keys = new ArrayList<>();
            Map<String, String> values = new HashMap<>();
            for (int i = 0; i < size; i++) {
                keys.add(i);
                values.put("k" + i, "v" + i);
            }
            // Seeding the shuffle with the size makes every run use the same key order. The
            // builder still gets unsorted input and must order it by the comparator.
            Collections.shuffle(keys, new Random(size));

            LLRBNode<Integer, String> root = RBTreeSortedMapBuilder.buildFrom(keys, values, translator,
                    Comparator.<Integer>naturalOrder()).getRoot();

            List<LLRBNode<Integer, String>> inOrder = new ArrayList<>();
            walk(root, inOrder);
            // A node count equal to size shows that no key was lost or duplicated.
            assertEquals(size, inOrder.size());
            for (int i = 0; i < size; i++) {
                assertEquals(Integer.valueOf(i), inOrder.get(i).getKey());
                assertEquals("v" + i, inOrder.get(i).getValue());
            }
            // A red-black tree keeps its root black.
            assertFalse(root.isRed());
            blackHeight(root);
        }
    }

    /**
     * Visiting left subtree, node, then right subtree yields ascending keys when the tree is a
     * valid search tree. Empty nodes end the recursion.
     */
    private static void walk(LLRBNode<Integer, String> node, List<LLRBNode<Integer, String>> out) {
        if (node.isEmpty()) {
            return;
        }
        walk(node.getLeft(), out);
        out.add(node);
        walk(node.getRight(), out);
    }

    /** Returns the black height, failing if the two sides of any node differ. */
    private static int blackHeight(LLRBNode<Integer, String> node) {
        // Empty leaves count as one black level. A lone black node therefore gives 1 from each
        // side and returns 1 + 1 = 2.
        if (node.isEmpty()) {
            return 1;
        }
        int left = blackHeight(node.getLeft());
        assertEquals("black height at " + node.getKey(), left, blackHeight(node.getRight()));
        // A red node adds no level: a red node with two empty children returns 1, the same as an
        // empty leaf.
        return left + (node.isRed() ? 0 : 1);
    }
}
