package vendor.ads.core.common.error;

/** Stand-in for the renamed third-party reward SDK's error. */
public class SdkError {
    private final int errorCode;
    private final String errorMsg;

    public SdkError() {
        this(-1, "");
    }

    public SdkError(int errorCode, String errorMsg) {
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
