/*
 * Maps the debug, info, warn, error and fatal calls onto java.util.logging levels. The numbered
 * variants put the detail level in brackets before the text. The level only shows in the text and
 * never changes which logging level is used.
 */
package com.hp.tpd.share.logger;

import java.util.logging.Level;

/**
 * The server's logger, written to java.util.logging under the class's name.
 */
public final class Logger {

    private final java.util.logging.Logger delegate;

    /**
     * Private: instances come only from getLogger.
     */
    private Logger(java.util.logging.Logger delegate) {
        this.delegate = delegate;
    }

    public static Logger getLogger(Class<?> type) {
        // Each call makes a new wrapper. java.util.logging returns the same named logger for the
        // same class name, so the wrappers share its level and handlers.
        return new Logger(java.util.logging.Logger.getLogger(type.getName()));
    }

    public void debug(Object message) {
        // FINE, which java.util.logging's default INFO level hides. A null message logs as "null".
        delegate.log(Level.FINE, String.valueOf(message));
    }

    /**
     * A debug message of the given detail level (1 the least detailed).
     */
    public void debug(int level, Object message, Throwable t) {
        // Level 2 and "text" log as "[2] text" at FINE, whatever the level number.
        delegate.log(Level.FINE, "[" + level + "] " + message, t);
    }

    public void info(Object message) {
        delegate.log(Level.INFO, String.valueOf(message));
    }

    public void warn(Object message) {
        delegate.log(Level.WARNING, String.valueOf(message));
    }

    public void error(Object message) {
        delegate.log(Level.SEVERE, String.valueOf(message));
    }

    public void error(Object message, Throwable t) {
        delegate.log(Level.SEVERE, String.valueOf(message), t);
    }

    /**
     * An error message of the given detail level (1 the least detailed).
     */
    public void error(int level, Object message) {
        // Logs at SEVERE with the level as a prefix only.
        delegate.log(Level.SEVERE, "[" + level + "] " + message);
    }

    public void fatal(Object message, Throwable t) {
        // Logs the same as error with a throwable, also at SEVERE.
        delegate.log(Level.SEVERE, String.valueOf(message), t);
    }
}
