/*
 * Application startup keeps static references and flags that the activities read, initializes the
 * ad SDK, and sets debug from an "appType" meta-data entry, which defaults to "release". On API 23
 * and above it only sets x5Load. Below that, loadX5(false) starts QbSdk.initX5Environment with cb,
 * and cb's success calls loadX5(true), which sets x5Load.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.elvilia.toponlib.JuHeAdSdk;
import com.tencent.smtt.sdk.QbSdk;

public class MainApplication extends Application {
    public static boolean x5Load = false;
    public static boolean debug = false;
    public static boolean registerReceiver = false;
    public static boolean isQianTai = true;
    public static Application application;
    public static Activity currentActivity;
    public static boolean initSdkEnd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        debug = false;
        JuHeAdSdk.getInstance().initOnApplication(this);
        try {
            String appType = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("appType", "release");
            Log.e("app", appType);
            if ("debug".equals(appType))
                debug = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            debug = false;
        }
        // cb has to exist before the version check, because loadX5(false) passes it to
        // initX5Environment.
        cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean success) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + success);
                System.out.println("+++++++++++ load");
                if (success) loadX5(true);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
//x5内核初始化接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            x5Load = true;
        } else
            loadX5(false);
    }

    QbSdk.PreInitCallback cb;

    public void loadX5(boolean loaded) {
        if (loaded) {
            x5Load = true;
            System.out.println("+++++++++++ load true");
        } else {
            System.out.println("+++++++++++ load false");
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before onCreate needs
        // classes from secondary dex files.
        MultiDex.install(this);
    }
}
