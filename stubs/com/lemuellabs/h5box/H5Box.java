/* Stand-in for the h5box library (not served by any registry): it only holds the game's X5 WebView. */
package com.lemuellabs.h5box;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

public class H5Box {
    private final Activity activity;
    private final WebView webView;

    public H5Box(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
