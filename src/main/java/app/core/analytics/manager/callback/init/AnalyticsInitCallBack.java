package app.core.analytics.manager.callback.init;

/**
 * Told when the analytics tracker has started; called by native code.
 */
public interface AnalyticsInitCallBack {
}
