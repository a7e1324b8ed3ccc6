package app.codec2;

/**
 * Stand-in for the anti-fraud module's second-stage string decoder StringCodec (applied to text that the protector's
 * decoders gave), which is not part of this project. It decodes nothing: it returns the text it is given.
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(String text) {
        return text;
    }

    /** Text that can't be decoded: here only a missing one. */
    public static boolean isInvalid(String text) {
        return text == null;
    }
}
