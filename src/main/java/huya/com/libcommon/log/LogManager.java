/*
 * Wraps android.util.Log for five levels and prefixes each message with the file name, line number
 * and method name of the code that called the level method. While the static enabled flag is
 * false, every level method returns at once. Otherwise it reads the caller's frame from the
 * current thread's stack and formats it through formatLogMessage.
 */
package huya.com.libcommon.log;

import android.util.Log;

public class LogManager {

    private static boolean enabled = false;
    private static String formatLogMessage(StackTraceElement callingElement,
                                          String message) {
        StringBuffer sb = new StringBuffer();
        sb.append(callingElement.getFileName());
        sb.append(" (");
        sb.append(callingElement.getLineNumber());
        sb.append(") ");
        sb.append(callingElement.getMethodName());
        sb.append(": ");
        sb.append(message);
        return sb.toString();
    }
    public static void debug(String tag, String message) {
        if (!enabled) {
            return;
        }
        // Index 3 steps past the stack-trace frames and this method to reach the caller, so the
        // prefix is right only when the level method is called directly; a helper in between would
        // be reported instead.
        StackTraceElement callingElement = Thread.currentThread().getStackTrace()[3];
        Log.d(tag, formatLogMessage(callingElement, message));
    }
    public static boolean isEnabled() {
        return enabled;
    }
    public static void info(String tag, String message) {
        if (!enabled) {
            return;
        }
        StackTraceElement callingElement = Thread.currentThread().getStackTrace()[3];
        Log.i(tag, formatLogMessage(callingElement, message));
    }
    public static void verbose(String tag, String message) {
        if (!enabled) {
            return;
        }
        StackTraceElement callingElement = Thread.currentThread().getStackTrace()[3];
        Log.v(tag, formatLogMessage(callingElement, message));
    }
    public static void warn(String tag, String message) {
        if (!enabled) {
            return;
        }
        StackTraceElement callingElement = Thread.currentThread().getStackTrace()[3];
        Log.w(tag, formatLogMessage(callingElement, message));
    }
    public static void error(String tag, String message) {
        if (!enabled) {
            return;
        }
        StackTraceElement callingElement = Thread.currentThread().getStackTrace()[3];
        Log.e(tag, formatLogMessage(callingElement, message));
    }
}
