/*
 * Writes debug-level logcat lines for the SDK, all under one tag.
 */
package com.data.datasdk.util;

import android.util.Log;

public class Debug {
    private static final String TAG = "DGGameSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
