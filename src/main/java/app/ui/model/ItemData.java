package app.ui.model;

/**
 * One line of the ad log window: an ad position, its id, status, time and type.
 */
public class ItemData {
}
