package com.vivo.mobilead.antifraud.config.report;

import java.util.ArrayList;
import java.util.List;

/** Keeps the requests that failed for good (body and address), newest last. */
public final class FailureRecorder {
    private static final FailureRecorder INSTANCE = new FailureRecorder();
    private final List<String[]> failures = new ArrayList<>();

    public static FailureRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String body, String url) {
        failures.add(new String[]{body, url});
    }
}
