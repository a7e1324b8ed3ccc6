package app.codec2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringDecoderAltTest {

    @Test
    public void emptyArrayDecodesToEmptyString() {
        assertEquals("", StringDecoderAlt.decode(new byte[]{}, 42));
        assertEquals("", StringDecoderAlt.decrypt(new byte[0], 7));
    }

    @Test
    public void firstByteIsXoredWithKeyAndEachNextWithItsPredecessor() {
        byte[] input = {(byte) ('a' ^ 5), (byte) ('b' ^ ('a' ^ 5))};
        assertEquals("ab", StringDecoderAlt.decode(input, 5));
    }
}
