package com.google.firebase.database.a;

import java.util.Iterator;

/**
 * A size written in base 1/2 (digits 1 and 2): size = sum of digit(i) * 2^i for i below the
 * position of the highest bit of size + 1, where digit(i) is 2 when bit i of size + 1 is set and
 * 1 when it is clear. The chunks come from the largest (2^(length-1)) down to 1.
 */
final class o implements Iterable<q> {

    private final int sizePlusOne;
    private final int length;

    o(int size) {
        this.sizePlusOne = size + 1;
        this.length = 31 - Integer.numberOfLeadingZeros(sizePlusOne);
    }

    @Override
    public Iterator<q> iterator() {
        return new Iterator<q>() {
            private int current = length - 1;

            @Override
            public boolean hasNext() {
                return current >= 0;
            }

            @Override
            public q next() {
                boolean one = (sizePlusOne & (1 << current)) == 0;
                q chunk = new q(one, 1 << current);
                current--;
                return chunk;
            }
        };
    }
}
