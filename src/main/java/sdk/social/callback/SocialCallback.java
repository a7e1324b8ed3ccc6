package sdk.social.callback;

/**
 * Told of a social agent's login, share or info result.
 */
public interface SocialCallback {
    void onResult(SocialResult result);
}
