/*
 * Exposes one static AtomicBoolean, false at class load, which isSet reads atomically from any
 * thread.
 */
package app.image.decode;

import java.util.concurrent.atomic.AtomicBoolean;

public class ToggleFlag {

    public ToggleFlag() {
    }

    public static boolean isSet() {
        return FLAG.get();
    }

    public static final AtomicBoolean FLAG = new AtomicBoolean(false);

    static {
        new AtomicBoolean(false);
    }
}
