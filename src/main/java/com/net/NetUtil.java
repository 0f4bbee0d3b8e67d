/*
 * Answers whether a network is connected by delegating to MainActivity.isNetworkAvailable.
 */
package com.net;

import android.content.Context;

import com.example.carson_ho.webview_demo.MainActivity;

public class NetUtil {
    public static boolean networkIsConnected(Context context) {
        return MainActivity.isNetworkAvailable(context);
    }
}
