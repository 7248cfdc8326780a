/*
 * Forwards every call to Timber, which logs nothing until a tree is planted. The aliases map to d,
 * i, w or e and pass no format arguments.
 */
package app.log;

import timber.log.Timber;

/**
 * Logging through Timber; the other names callers use are the same calls.
 */
public final class Logger {
    /**
     * message is a format string for args, as in String.format.
     */
    public static void d(String message, Object... args) { Timber.d(message, args); }
    public static void i(String message, Object... args) { Timber.i(message, args); }
    public static void w(String message, Object... args) { Timber.w(message, args); }
    public static void e(String message, Object... args) { Timber.e(message, args); }
    public static void e(Throwable t) { Timber.e(t); }

    public static void debug(String message, Object... args) { d(message, args); }
    public static void logInfo(String message) { i(message); }
    public static void warning(String message) { w(message); }
    public static void logWarning(String message) { w(message); }
    /**
     * logSuspicious, warning and logWarning all log at warning level.
     */
    public static void logSuspicious(String message) { w(message); }
    public static void error(String message) { e(message); }
    public static void exception(Throwable t) { e(t); }
    public static void logException(Throwable t) { e(t); }
    /**
     * All Throwable aliases log the exception at error level through e(Throwable).
     */
    public static void logError(Throwable t) { e(t); }
    public static void reportException(Throwable t) { e(t); }
}
