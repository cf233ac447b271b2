package com.google.firebase.database.a;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns a list and a map into a tree: the list supplies the keys, in comparator order, and the map
 * supplies the values.
 */
final class n<A, B, C> {

    private final a_2.a_3.a_4<A, B> c;
    private final Map<B, C> b;
    private final List<A> a;
    private h<A, C> d;
    private h<A, C> e;

    private n(List<A> keys, Map<B, C> values, a_2.a_3.a_4<A, B> keyExtractor) {
        this.a = keys;
        this.b = values;
        this.c = keyExtractor;
    }

    /**
     * Builds a balanced subtree from size elements starting at start. size must be 0 or one less
     * than a power of two, so both halves match. For example, size 7 gives half 3: left is
     * start..start+2, the root is start+3, and right is start+4..start+6.
     */
    private final f_2<A, C> a(int start, int size) {
        if (size == 0) {
            return e_2.a();
        } else if (size == 1) {
            A key = a.get(start);
            // The value is looked up through the extracted key, so a key with no map entry gets a
            // null value.
            return new d_2<A, C>(key, a(key), null, null);
        } else {
            int half = size / 2;
            int middle = start + half;
            f_2<A, C> left = a(start, half);
            f_2<A, C> right = a(middle + 1, half);
            A key = a.get(middle);
            return new d_2<A, C>(key, a(key), left, right);
        }
    }

    public static <A, B, C> l<A, C> a(List<A> list,
                               Map<B, C> map,
                               a_2.a_3.a_4<A, B> keyExtractor,
                               Comparator<A> comparator) {
        n<A, B, C> builder = new n<A, B, C>(list, map, keyExtractor);
        // Sorts the caller's list in place; the tree relies on this order.
        Collections.sort(list, comparator);

        Iterator<q> iterator = new o(list.size()).iterator();
        int remainingCount = list.size();
        while (iterator.hasNext()) {
            q next = iterator.next();
            // Chunks are taken from the end of the list backwards, and remainingCount ends on each
            // chunk's root index.
            remainingCount -= next.b;
            f_2.a_2 color;
            if (next.a) {
                color = f_2.a_2.BLACK;
            } else {
                // When next.a is false, a black chunk and then a red chunk are added, consuming
                // twice next.b elements.
                builder.a(f_2.a_2.BLACK, next.b, remainingCount);
                remainingCount -= next.b;
                color = f_2.a_2.RED;
            }
            builder.a(color, next.b, remainingCount);
        }

        // use the given comparator for the tree
        f_2<A, C> rawRoot = builder.d == null ? e_2.a() : builder.d;
        return new l<A, C>(rawRoot, comparator);
    }

    private final C a(A key) {
        return b.get(c.a(key));
    }

    /**
     * The key at remainingCount becomes the root, with the next size-1 elements as its right
     * subtree and no left child. For example, remainingCount 8 and size 4 give root index 8 with
     * a right subtree built from indexes 9..11.
     */
    private final void a(f_2.a_2 color, int size, int remainingCount) {
        f_2<A, C> left = a(remainingCount + 1, size - 1);
        A key = a.get(remainingCount);
        h<A, C> treeNode;
        if (color == f_2.a_2.RED) {
            treeNode = new g<A, C>(key, a(key), null, left);
        } else {
            treeNode = new d_2<A, C>(key, a(key), null, left);
        }
        // The first node becomes the tree root d; each later one is attached to the previous node
        // e.
        if (d == null) {
            d = treeNode;
        } else {
            e.a(treeNode);
        }
        e = treeNode;
    }

}
