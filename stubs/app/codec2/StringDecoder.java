package app.codec2;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the string protector's runtime decoder StringDecoder, which is not part of this project.
 * It decodes nothing: it returns the bytes it is given as UTF-8 text (an empty array gives "").
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Hidden descriptor of a binder interface (com.tencent.turingfd Auriga); its bytes are not in
     * the project, so it decodes to "".
     */
    public static final byte[] AURIGA_DESCRIPTOR = {};

    public static String decode(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
