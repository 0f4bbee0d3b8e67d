package com.data.datasdk.util;

import com.data.datasdk.MiniDataApplication;

public class DGResUtil {
    /**
     * A resource id by its name and type ("layout", "drawable", ...) in the app's package.
     */
    public static int getResId(String name, String type) {
        return MiniDataApplication.context.getResources().getIdentifier(name, type,
                MiniDataApplication.context.getPackageName());
    }
}
