package com.vivo.mobilead.util;

/** Comparisons of doubles. */
public class DoubleUtils {
    private static final double EPSILON = 1e-6;

    public static boolean isEqual(double a, double b) {
        return a == b || Math.abs(a - b) < EPSILON;
    }
}
