package com.google.firebase.database.collection;

import java.util.Iterator;

/**
 * A size written in base 1/2 (digits 1 and 2): size = sum of digit(i) * 2^i for i below the
 * position of the highest bit of size + 1, where digit(i) is 2 when bit i of size + 1 is set and
 * 1 when it is clear. The chunks come from the largest (2^(length-1)) down to 1.
 */
final class BaseOneTwo implements Iterable<BooleanChunk> {

    private final int sizePlusOne;
    private final int length;

    BaseOneTwo(int size) {
        this.sizePlusOne = size + 1;
        this.length = 31 - Integer.numberOfLeadingZeros(sizePlusOne);
    }

    @Override
    public Iterator<BooleanChunk> iterator() {
        return new Iterator<BooleanChunk>() {
            private int current = length - 1;

            @Override
            public boolean hasNext() {
                return current >= 0;
            }

            @Override
            public BooleanChunk next() {
                boolean one = (sizePlusOne & (1 << current)) == 0;
                BooleanChunk chunk = new BooleanChunk(one, 1 << current);
                current--;
                return chunk;
            }
        };
    }
}
