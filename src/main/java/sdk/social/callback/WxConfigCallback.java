package sdk.social.callback;

/**
 * Told of the WeChat configuration; registered with {@code SocialSdk.registerWxConfigCallback}.
 */
public interface WxConfigCallback {
}
