package app.codec2;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the string protector's runtime decoder StringDecryptor, which is not part of this project.
 * It decodes nothing: it returns the bytes it is given as UTF-8 text (an empty array gives "").
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
