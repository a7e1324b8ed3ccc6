package thirdparty.adsdk.core.common.util;

/** Stand-in for the renamed third-party native-ad SDK's error: a code and a message. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError() {
        this(-1, "");
    }

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
