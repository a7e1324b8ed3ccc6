package com.reyun.solar.engine.reporter;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.utils.Objects;

/**
 * Hands composed events to the configured reporter; a failure in the reporter is logged and the
 * event is dropped, so the director thread keeps running.
 */
public final class ReporterWrapper {

    public final Reporter reporter;

    public ReporterWrapper(Reporter reporter) {
        this.reporter = reporter;
    }

    public void reportEvent(TrackEvent trackEvent) {
        if (Objects.isNull(reporter) || Objects.isNull(trackEvent)) {
            return;
        }
        try {
            reporter.reportEvent(trackEvent);
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        }
    }
}
