package sdk.social.callback;

/**
 * Told of a launched mini program's result; called by native code.
 */
public interface MiniProgramCallback {
}
