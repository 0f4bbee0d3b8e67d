/*
 * Reacts to connectivity broadcasts by checking the active network. On the first available mobile
 * or Wi-Fi network seen by this receiver instance it calls uploadActive once; when there is no
 * usable network it shows a toast on every broadcast.
 */
package com.data.datasdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.data.datasdk.DGGameSdk;
import com.data.datasdk.util.Debug;

/**
 * 网络状态变化广播接收器
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Gates the upload: it is 0 until the first upload and then stays above 0, so a new receiver
     * instance starts at 0 and uploads again.
     */
    private int index = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        Debug.d("网络状态发生改变");
        if (networkInfo != null && networkInfo.isAvailable()) {
            switch (networkInfo.getType()) {
                // Mobile falls through on purpose, so it is handled exactly like Wi-Fi.
                case ConnectivityManager.TYPE_MOBILE:

                case ConnectivityManager.TYPE_WIFI:

                    if (index == 0) {
                        Debug.d("网络状态发生改变11");
                        DGGameSdk.getInstance().uploadActive();
                        index++;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Shown for each broadcast with no available network, so repeated changes show
            // repeated toasts.
            Toast.makeText(context, "当前无网络连接,请检查网络", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
