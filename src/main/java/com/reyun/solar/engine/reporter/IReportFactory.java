package com.reyun.solar.engine.reporter;

/**
 * Gives the reporter of one reporter type.
 */
public interface IReportFactory {

    Reporter getReporter();
}
