package com.reyun.solar.engine.tracker;

/**
 * Makes the tracker that composes one kind of event.
 */
public interface ITrackerFactory {

    BaseTracker getTracker();
}
