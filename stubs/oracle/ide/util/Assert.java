// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.ide.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Assert {
    private static final Logger LOG = Logger.getLogger("oracle.ide.util.Assert");

    private Assert() {
    }

    public static void check(boolean condition) {
        check(condition, "Assertion failed");
    }

    /** Logs message with a stack trace at SEVERE when condition is false; throws nothing. */
    public static void check(boolean condition, String message) {
        if (!condition) {
            LOG.log(Level.SEVERE, message, new AssertionError(message));
        }
    }

    /** Prints message to System.err when condition is false. */
    public static void println(boolean condition, String message) {
        if (!condition) {
            println(message);
        }
    }

    public static void println(String message) {
        System.err.println(message);
    }

    public static void printStackTrace(Throwable t) {
        LOG.log(Level.SEVERE, String.valueOf(t), t);
    }
}
