/*
 * Builds the field map that starts every request to the data server: the game's aid and site from
 * DGGameSdk, the device id, package, model, OS version and the current time. Callers add their own
 * fields and the signature to the returned map, which is new on each call.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.data.datasdk.DGGameSdk;

import java.util.HashMap;

public class CommonParmas {
    /**
     * The game and device fields that every request to the data server carries.
     */
    public static HashMap<String, String> getCommonDeviceInfo(Context context) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("aid", DGGameSdk.getInstance().getAid());
        mParams.put("site", DGGameSdk.getInstance().getSite());
        // The "" + prefix turns a null id into the text "null", so no value in the map is null
        // when it is signed and URL-encoded.
        mParams.put("device_id", "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        mParams.put("package_name", context.getPackageName());
        mParams.put("model", "" + Build.MODEL);
        mParams.put("os_version", "" + Build.VERSION.RELEASE);
        // Seconds, not milliseconds: 1234567890123 ms becomes "1234567890".
        mParams.put("time", "" + System.currentTimeMillis() / 1000);
        return mParams;
    }
}
