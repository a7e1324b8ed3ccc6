package app.core.auth;

/**
 * Told of a login, share or invite outcome of an auth agent; called by native code.
 */
public interface AuthCallback {
}
