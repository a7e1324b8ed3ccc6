package app.debug.state;

/**
 * Whether the debug screen was unlocked in this run.
 */
public class DebugState {

    public static boolean unlocked;
}
