package com.google.firebase.database.collection;

/**
 * One chunk of a size written in base 1/2: isOne is true for a "one" digit (one chunk of chunkSize
 * elements) and false for a "two" digit (two chunks of chunkSize elements).
 */
final class BooleanChunk {

    final boolean isOne;
    final int chunkSize;

    BooleanChunk(boolean isOne, int chunkSize) {
        this.isOne = isOne;
        this.chunkSize = chunkSize;
    }
}
