// Stand-in for the host game's API: plain, just enough for the mod to run here.
package com.fs.starfarer.api.util;

/** Two values. */
public class Pair<A, B> {
    public A one;
    public B two;

    public Pair(A one, B two) {
        this.one = one;
        this.two = two;
    }
}
