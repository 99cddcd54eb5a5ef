/*
 * Thin wrappers over android.util.Log. The tag-and-message forms pass the caller's tag through,
 * while the exception forms always log under the fixed TAG with the stack trace attached. The
 * logDebug, logError and logException names only forward to debug and error.
 */
package com.zennenor.empoweredtls.utils;

import android.util.Log;

/**
 * Writes the app's log lines to logcat. The calls come in several forms across the screens; each
 * form goes to the same two levels, debug and error.
 */
public class AppLogger
{
    private static final String TAG = "LearningApp";

    public static void debug(String tag, String message)
    {
        Log.d(tag, message);
    }

    public static void logDebug(String tag, String message)
    {
        debug(tag, message);
    }

    public static void error(String tag, String message)
    {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message)
    {
        error(tag, message);
    }

    public static void error(Exception e)
    {
        Log.e(TAG, "Exception", e);
    }

    public static void logError(Exception e)
    {
        error(e);
    }

    public static void logException(Exception e)
    {
        error(e);
    }
}
