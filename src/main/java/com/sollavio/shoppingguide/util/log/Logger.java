/*
 * Writes messages to logcat under one fixed tag, at info level from log and at debug level from
 * debug.
 */
package com.sollavio.shoppingguide.util.log;

import android.util.Log;

/**
 * The app's log.
 */
public class Logger {

    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
