package app.ui.listener;

/**
 * Marks the registry of the floating windows.
 */
public interface Marker {
}
