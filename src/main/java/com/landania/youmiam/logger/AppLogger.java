/*
 * Static wrapper over android.util.Log that tags every line with the app name. A null message
 * prints as "null" instead of failing.
 */
package com.landania.youmiam.logger;

import android.util.Log;

import com.landania.youmiam.util.App.AppHelper;

/**
 * The app's log: debug and error lines under the app's tag. A format with arguments goes through
 * String.format.
 */
public class AppLogger {

    private AppLogger() {
    }

    public static void d(String format, Object... args) {
        // Without arguments the text is logged as is, so a stray % in a plain message does not
        // make String.format throw.
        Log.d(AppHelper.appName(), args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args));
    }

    public static void d(String message, Throwable t) {
        Log.d(AppHelper.appName(), String.valueOf(message), t);
    }

    public static void e(String message) {
        Log.e(AppHelper.appName(), String.valueOf(message));
    }

    public static void e(String message, Throwable t) {
        Log.e(AppHelper.appName(), String.valueOf(message), t);
    }
}
