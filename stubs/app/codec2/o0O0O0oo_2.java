package app.codec2;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the string protector's runtime decoder o0O0O0oo_2, which is not part of this project.
 * It decodes nothing: it returns the bytes it is given as UTF-8 text (an empty array gives "").
 */
public final class o0O0O0oo_2 {

    private o0O0O0oo_2() {
    }

    public static String Oo0oOO(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
