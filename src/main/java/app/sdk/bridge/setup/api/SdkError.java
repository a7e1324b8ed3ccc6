package app.sdk.bridge.setup.api;

/**
 * The error that an SDK set-up reports to its listener.
 */
public class SdkError {
}
