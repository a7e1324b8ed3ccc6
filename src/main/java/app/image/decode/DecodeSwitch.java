package app.image.decode;

/**
 * Turns AVIF decoding off after failures in a row, until a decode succeeds; counts the bitmaps decoded.
 */
public class DecodeSwitch {

    private static final DecodeSwitch INSTANCE = new DecodeSwitch();
    private static final int MAX_FAILURES = 3;

    private int failures;
    private int decoded;

    public static DecodeSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isAvifEnabled() {
        return true;
    }

    public synchronized boolean isAvifBlocked() {
        return failures >= MAX_FAILURES;
    }

    public synchronized void onAvifError() {
        failures++;
    }

    public synchronized void onAvifEmptyBitmap() {
        failures++;
    }

    public synchronized void onAvifSuccess() {
        failures = 0;
    }

    public synchronized void onBitmapDecoded() {
        decoded++;
    }
}
