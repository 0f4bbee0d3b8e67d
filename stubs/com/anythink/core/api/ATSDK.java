/* Stand-in for the ad network SDK (not served by any registry): no network, it only keeps the app id given to init. */
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static String appId;

    public static void initCustomMap(Map<?, ?> customMap) {
        Log.i(TAG, "initCustomMap: " + customMap);
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug: " + debug);
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        Log.i(TAG, "init: appId=" + appId);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking: appId=" + appId);
    }

    /**
     * Why an ad of this unit can't load, or null when it can: init must have had a non-empty app
     * id, and the unit id must not be empty. For the stand-in ads; the app does not call it.
     */
    public static AdError loadError(String unitId) {
        if (TextUtils.isEmpty(appId)) return new AdError("ATSDK not initialised");
        if (TextUtils.isEmpty(unitId)) return new AdError("empty unit id");
        return null;
    }
}
