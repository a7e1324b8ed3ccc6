package com.tencent.turingfd.sdk.ams.au;

import java.util.ArrayDeque;

/**
 * Stand-in for a piece of the anti-fraud SDK that is not part of this project: a queue that
 * keeps the last capacity items, dropping the oldest.
 */
public final class Gemini<T> {

    private final int capacity;
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public Gemini(int capacity) {
        this.capacity = capacity;
    }

    public void add(T item) {
        if (items.size() >= capacity) {
            items.pollFirst();
        }
        items.addLast(item);
    }
}
