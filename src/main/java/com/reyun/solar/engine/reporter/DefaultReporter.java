package com.reyun.solar.engine.reporter;

/**
 * The reporter of REPORTER_TYPE_DEFAULT: BaseReporter's storage and debug paths as they are.
 */
public final class DefaultReporter extends BaseReporter {
}
