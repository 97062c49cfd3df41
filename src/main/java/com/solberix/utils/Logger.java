package com.solberix.utils;

import android.util.Log;

/**
 * Logging for the SDK, all at error level.
 */
public class Logger {
    private static final String DEFAULT_TAG = "CometChat";

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String msg) {
        Log.e(DEFAULT_TAG, msg);
    }
}
