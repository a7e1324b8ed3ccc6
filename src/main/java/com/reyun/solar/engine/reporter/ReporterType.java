/*
 * Defines reporter configurations; its single constant supplies transfer limits and a lazily
 * created DefaultReporter.
 */
package com.reyun.solar.engine.reporter;

import com.reyun.solar.engine.utils.Objects;

public enum ReporterType implements IReportFactory {
	/**
	 * Arguments in order: retry count 1, read, write and connection timeouts of 30000 each, and an
	 * event cache size of 1000.
	 */
	REPORTER_TYPE_DEFAULT(1, 30000, 30000, 30000, 1000) {
		// Created on the first getReporter call and returned unchanged on later calls.
		public BaseReporter reporter;

		@Override
		public Reporter getReporter() {
			if (Objects.isNull(reporter)) {
				reporter = new DefaultReporter();
			}
			return reporter;
		}
	};

	public final int maxReportSize;

	public final int maxRetryCount;

	public final int readTimeout;

	public final int writeTimeout;

	public final int connectionTimeout;

	public final int maxEventCacheSize;

	ReporterType(int maxRetryCount, int readTimeout, int writeTimeout, int connectionTimeout, int maxEventCacheSize) {
		this.maxRetryCount = maxRetryCount;
		this.readTimeout = readTimeout;
		this.writeTimeout = writeTimeout;
		this.connectionTimeout = connectionTimeout;
		this.maxEventCacheSize = maxEventCacheSize;
		// Not a constructor argument, so every constant reports a max report size of 1.
		this.maxReportSize = 1;
	}

	public String getReporterName() {
		return name();
	}

	public int getMaxReportSize() {
		return maxReportSize;
	}

	public int getMaxRetryCount() {
		return maxRetryCount;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public int getWriteTimeout() {
		return writeTimeout;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public int getMaxEventCacheSize() {
		return maxEventCacheSize;
	}
}
