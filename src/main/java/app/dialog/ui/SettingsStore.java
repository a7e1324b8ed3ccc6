package app.dialog.ui;

/**
 * A pay agent's record holder; filled only by native code.
 */
public class SettingsStore {
}
