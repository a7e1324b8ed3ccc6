package app.image.core.common.support.model;

/**
 * The app's state codes at one moment.
 */
public interface StateSnapshot {
    int getResumeCode();

    int getStopCode();
}
