/*
 * Splash screen built on the data SDK's splash activity; whether the SDK splash fails or finishes,
 * it moves on to the game's web view screen. Both hooks call the same routing method, which picks
 * MainActivityWebkit on API 23 (Android 6.0) and later and MainActivity, logged as the X5 kit,
 * below that. It then finishes itself so the back key cannot return here.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.data.datasdk.DGSplashActivity;

public class DGSplashActivity1 extends DGSplashActivity {
    public Activity activity;

    @Override
    protected void enterToponSpalsh() {
        StartX5Activity();
        Log.d("qygad", "DGSDK开屏失败=====跳转topon");
    }

    @Override
    protected void stopSplash() {
        Log.d("qygad", "DGSDK开屏成功=====跳转游戏");
        StartX5Activity();
    }

    private void StartX5Activity() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("qygad", "No  X5=========");
            intent = new Intent(this, MainActivityWebkit.class);
        } else {
            Log.d("X5", "use x5 kit");
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing here removes the splash from the back stack once the game screen is started.
        finish();
    }

    /**
     * 监听是否点击了返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("-------------onKeyDown--------keyCode" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The back key closes the launcher activity through its static handle, posted
                    // to the UI thread.
                    FirstActivity.activity.finish();
                }
            });
        }
        // Returning false reports the key as not consumed by this activity.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
