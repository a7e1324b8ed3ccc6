package ad.account.login;

/**
 * Told of an account login; its calls are made by native code.
 */
public interface LoginCallback {
}
