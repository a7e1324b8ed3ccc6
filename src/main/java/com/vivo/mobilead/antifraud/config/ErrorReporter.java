package com.vivo.mobilead.antifraud.config;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Turns an error into the text that is sent in place of a fingerprint. */
public final class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public String format(Throwable error) {
        StringWriter out = new StringWriter();
        error.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
