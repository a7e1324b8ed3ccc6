package sdk.core.bridge;

/**
 * Ad result event posted on the app's EventBus to the game activities.
 */
public class AdEvent {
}
