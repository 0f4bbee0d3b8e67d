/*
 * Alternate launch activity that skips the logo and permission steps and goes straight to the
 * connectivity check. Online, it runs the first-stage SDK init and opens the web view screen from
 * its callback. Offline, it registers one app-wide connectivity receiver if none is registered
 * yet, shows a reconnect toast and opens the web view screen anyway. Unlike FirstActivity, it
 * never opens the SDK splash or runs initAppActivity.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.net.NetUtil;
import com.net.NetworkStatusReceiver;

public class GuodunAcitivty extends Activity {
    public Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Must be set before checkUpdate, because InitUtil passes currentActivity to the
        // statistics SDK.
        MainApplication.currentActivity =  this;
        checkUpdate();
    }

    private void checkUpdate() {
        if (NetUtil.networkIsConnected(this)){
            InitUtil.initFirstActivity(new InitUtil.InitEndCallback() {
                @Override
                public void initEnd() {
                    StartX5Activity();
                }
            });
        }else {
            // The shared MainApplication flag stops a second receiver being registered if
            // FirstActivity already registered one.
            if (!MainApplication.registerReceiver) {
                MainApplication.registerReceiver = true;
                NetworkStatusReceiver receiver = new NetworkStatusReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                MainApplication.application.registerReceiver(receiver, filter);
            }
            // The toast uses the activity field, which onCreate set before calling checkUpdate.
            Toast.makeText(activity, "请连接网络并重启游戏", Toast.LENGTH_LONG).show();
            StartX5Activity();
        }
    }

    private void StartX5Activity() {
        Intent intent;
        // API 23 and up opens MainActivityWebkit, older versions MainActivity; finishing
        // afterwards keeps this screen off the back stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("qygad", "No  X5=========");
            intent = new Intent(this, MainActivityWebkit.class);
        } else {
            Log.d("X5", "use x5 kit");
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
