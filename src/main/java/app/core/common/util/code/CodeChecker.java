package app.core.common.util.code;

/**
 * Holder of the code listener.
 */
public final class CodeChecker {
    private CodeChecker() {
    }

    /**
     * Told of a checked code.
     */
    public interface CodeListener {
        void onResult(int code);
    }
}
