package app.ui.window;

/**
 * Follows the touches that move a floating window.
 */
public class TouchTracker {
}
