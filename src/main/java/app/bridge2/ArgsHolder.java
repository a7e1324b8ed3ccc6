package app.bridge2;

/**
 * Event posted on the app's EventBus to hand arguments to the game activity.
 */
public class ArgsHolder {
}
