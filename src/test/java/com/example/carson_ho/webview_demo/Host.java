package com.example.carson_ho.webview_demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.data.datasdk.DGGameSdk;
import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.util.http.UrlHttpUtil;
import com.data.server.DataServer;
import com.elvilia.toponlib.DGGameSdkTongJi;
import com.elvilia.toponlib.JuHeAdSdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The tests' host: a fresh process state, the data server stand-in, and the system's part. */
public class Host {
    public static final String DEVICE_ID = "0123456789abcdef";
    public static DataServer server;

    /** Clears what a process keeps between starts, and starts the data server with the given channel. */
    public static void start(int channelId) throws Exception {
        ReflectionHelpers.setStaticField(JuHeAdSdk.class, "instance", null);
        ReflectionHelpers.setStaticField(DGGameSdk.class, "instance", null);
        ReflectionHelpers.setStaticField(DGGameSdkTongJi.class, "instance", null);
        ReflectionHelpers.setStaticField(Class.forName("com.anythink.core.api.ATSDK"), "appId", null);
        MiniDataApplication.userInfo = null;
        InitUtil.initEnd = false;
        InitUtil.initEndAppActivity = false;
        MainApplication.registerReceiver = false;
        MainApplication.initSdkEnd = false;
        server = new DataServer(channelId);
        System.setProperty(UrlHttpUtil.SERVER_PROPERTY, server.address());
        // The device's id; a device answers it through Settings.System too, where the game screen asks.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    public static void stop() {
        server.stop();
        System.clearProperty(UrlHttpUtil.SERVER_PROPERTY);
    }

    /** Runs the main looper, and waits for the background requests, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int tries = 0; !condition.call(); tries++) {
            assertTrue("timed out", tries < 1000);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The system starting the next activity that the app asked for. */
    public static Activity next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + ", got " + intent,
                intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The user allowing the two permissions that FirstActivity asks for. */
    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The launch as FirstActivity's online path runs it, up to the game screen. */
    public static MainActivityWebkit launch() throws Exception {
        grant();
        Robolectric.buildActivity(FirstActivity.class).setup();
        idle(0);
        Activity splash = next(DGSplashActivity1.class);
        waitFor(() -> MainApplication.initSdkEnd);
        idle(1000);
        assertTrue(splash.isFinishing());
        return (MainActivityWebkit) next(MainActivityWebkit.class);
    }

    /** The user tapping the view that shows the text, inside root. */
    public static boolean tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Calls the JavaScript bridge that the screen registered as "android", as the page would. */
    public static Object js(WebView webView, String method, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(method);
    }
}
