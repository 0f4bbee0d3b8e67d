package com.data.datasdk;

import android.content.Context;

import com.data.datasdk.modle.UserInfo;

/**
 * What the data SDK's init leaves for the rest of the SDK: the app's context and the device's user.
 */
public class MiniDataApplication {
    public static Context context;
    public static UserInfo userInfo;
}
