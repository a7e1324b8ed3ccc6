/*
 * Holds a configuration key constant and a fixed default timeout value of 15.
 */
package app.image.decode;

import app.codec2.StringDecoderAlt;

public class Defaults {
    public static final String configKey = StringDecoderAlt.decode(new byte[]{6, 54}, 118);

    public static long getDefaultTimeout() {
        return 15L;
    }
}
