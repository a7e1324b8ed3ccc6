package com.bytedance.ads.convert.hume.readapk;

/**
 * Stand-in for the ad-conversion SDK's pair type (an outside SDK): two values.
 */
public final class Pair<F, S> {

    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }
}
