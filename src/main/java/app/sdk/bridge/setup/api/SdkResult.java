package app.sdk.bridge.setup.api;

/**
 * The result that an SDK set-up reports to its listener.
 */
public class SdkResult {
}
