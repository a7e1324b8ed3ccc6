/*
 * Static log methods that take a tag with a message, format arguments or a throwable.
 * ActivityStateChecks passes its formatted elapsed-time text to logMessage, yet every body here is
 * empty except logInfo's forward.
 */
package app.image.decode;

/**
 * Logging entry points; all output is disabled.
 */
public class LifecycleLogger {

    static final java.util.concurrent.locks.ReentrantReadWriteLock LOCK = new java.util.concurrent.locks.ReentrantReadWriteLock();

    public LifecycleLogger(){
    }

    public static void logError(String tag, String format, Throwable throwable) {
    }

    public static void logInfo(String tag,String message) {
        // Passes a null throwable, so info lines take the error route and likewise produce
        // nothing.
        logError(tag,message, (Throwable) null);
    }

    public static void logDebug(String tag,String message) {
    }

    public static void logFormatted(String tag,String format,Object...argsVector) {
    }

    public static void logMessage(String message) {
    }

    public static void logVerbose(String verbose,Object ... args) {
    }

    public static void logThrowable(String tag, Throwable throwable) {
    }

    public static void logValue(String tag, String name, String value) {
    }

}
