package com.vivo.mobilead.antifraud.env;

import com.vivo.mobilead.antifraud.common.AppContextHolder;

/** Whether the module can collect yet: it needs the app context. */
public final class EnvChecker {
    private EnvChecker() {
    }

    public static boolean isReady() {
        return AppContextHolder.context != null;
    }
}
