/* Stand-in for the device-identifier SDK (not served by any registry): init only logs. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class TT {
    public static void init(Context context) {
        Log.i("TT", "init");
    }
}
