package com.data.datasdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * The data SDK's splash: a plain screen for a moment, then stopSplash(); without the SDK's init,
 * enterToponSpalsh() so the app falls back.
 */
public class DGSplashActivity extends Activity {
    private static final long SPLASH_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        setContentView(splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DGGameSdk.getInstance().isInit()) {
                    stopSplash();
                } else {
                    enterToponSpalsh();
                }
            }
        }, SPLASH_TIME);
    }

    protected void stopSplash() {
    }

    protected void enterToponSpalsh() {
    }
}
