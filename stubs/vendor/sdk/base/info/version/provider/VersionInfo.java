package vendor.sdk.base.info.version.provider;

/**
 * Stand-in for the vendor SDK's version provider (the vendor SDK is not part of this project). With no SDK there is
 * no version: it answers an empty one.
 */
public final class VersionInfo {
    private VersionInfo() {
    }

    public static String getVersion() {
        return "";
    }
}
