/*
 * Writes info lines under one tag, and only when BuildConfig.LOG_DEBUG is on; String.valueOf logs
 * a null message as "null".
 */
package com.calvilia.technicianeshop.utils;

import android.util.Log;

import com.calvilia.technicianeshop.BuildConfig;

public class MLog {

    private static final String TAG = "technicianeshop";

    public static void i(String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
