/*
 * Thin wrappers over LogBackend.write that place a level and one or two integer details into fixed
 * argument slots, passing null for the unused slots.
 */
package app.image.decode;

import sdk.core.impl.internal.base.log.LogBackend;
import sdk.core.impl.internal.base.log.LogCallback;

public class LevelLogger {
    public static void logLevelDetail(int level, int detailType, int detailValue) {
        LogBackend.write(level, null, detailType, detailValue, null);
    }

    public static void logLevelFull(int level, int detailType, int detailValue,
                                    LogCallback callback) {
        LogBackend.write(level, null, detailType, detailValue, callback);
    }

    /**
     * Same as logLevelAt with an internal level of zero.
     */
    public static void logLevel(int level) {
        logLevelAt(level, 0);
    }

    public static void logLevelAt(int appLevel, int internalLevel) {
        LogBackend.write(appLevel, null, null, internalLevel, null);
    }

    /**
     * Unlike logLevelAt, puts the second value in the third argument slot instead of the fourth.
     */
    public static void logLevelCode(int appLevel, int internalLevel) {
        LogBackend.write(appLevel, null, internalLevel, null, null);
    }
}
