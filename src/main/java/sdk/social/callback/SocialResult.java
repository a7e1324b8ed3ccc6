package sdk.social.callback;

/**
 * A social agent's result, handed to a {@link SocialCallback}; filled by native code.
 */
public class SocialResult {
}
