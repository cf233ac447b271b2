package com.google.firebase.database.a;

/**
 * One chunk of a size written in base 1/2: a is true for a "one" digit (one chunk of b elements)
 * and false for a "two" digit (two chunks of b elements).
 */
final class q {

    final boolean a;
    final int b;

    q(boolean a, int b) {
        this.a = a;
        this.b = b;
    }
}
