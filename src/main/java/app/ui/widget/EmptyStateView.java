package app.ui.widget;

/**
 * The view that the ad log window shows while it has no items.
 */
public class EmptyStateView {
}
