package app.codec2;

import java.nio.charset.StandardCharsets;

/**
 * 字符串解码器：相邻字节依次异或还原，首字节再与 key 异或
 */
public class StringDecoderAlt {

    /**
     * 解码字符串。
     * @param input 待解码的字节数组，会被原地修改
     * @param key 与首字节异或的密钥
     * @return 解码后的字符串
     */
    public static String decode(byte[] input, int key) {
        if (input.length == 0) {
            return "";
        }
        for (int i = input.length - 1; i > 0; i--) {
            input[i] ^= input[i - 1];
        }
        input[0] ^= ((Integer) key).byteValue();
        return new String(input, StandardCharsets.UTF_8);
    }

    /** Same as {@link #decode(byte[], int)}; some callers use this name. */
    public static String decrypt(byte[] input, int key) {
        return decode(input, key);
    }
}
