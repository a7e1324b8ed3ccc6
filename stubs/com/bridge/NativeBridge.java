package com.bridge;

/**
 * Stand-in for an outside native bridge (com.bridge), whose library is not part of this project. It would answer a
 * setting by name from native code; here it has none to give and answers null.
 */
public final class NativeBridge {
    private NativeBridge() {
    }

    public static String invoke(String name) {
        return null;
    }
}
