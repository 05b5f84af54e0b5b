/*
 * Forwards debug and info messages with their tag to android.util.Log; the class cannot be
 * instantiated.
 */
package common;

import android.util.Log;

/**
 * The SDK's log calls.
 */
public final class Log2 {

    private Log2() {}

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
