package com.example.carson_ho.webview_demo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.util.http.UrlHttpUtil;
import com.data.server.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app under Robolectric from its launcher, doing the host's part only (the
 * system starting each activity the app asks for, the user allowing the permissions), with the data
 * server stand-in running and the app pointed at it. It prints each screen as it opens and ends on
 * the game page. Run: mvn -q test -Dtest=AppStart (-Ddatasdk.channel=504 chooses the channel).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        DataServer server = new DataServer(Integer.getInteger("datasdk.channel", 1));
        System.setProperty(UrlHttpUtil.SERVER_PROPERTY, server.address());
        Application app = RuntimeEnvironment.getApplication();
        // The device's id; a device answers it through Settings.System too, where the game screen asks.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, FirstActivity.class);
        Activity screen = open(launcher);
        String toast = null;
        long deadline = System.currentTimeMillis() + 30000;
        while (!(screen instanceof MainActivityWebkit || screen instanceof MainActivity)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("[start] toast: " + toast);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
            }
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        if (MiniDataApplication.userInfo != null) {
            System.out.println("[start] data SDK: user " + MiniDataApplication.userInfo.getUid()
                    + ", channel " + MiniDataApplication.userInfo.getChannelId() + ", reports " + server.reports(MiniDataApplication.userInfo.getUid()));
        }
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View shown = ((android.view.ViewGroup) content).getChildAt(0);
        String what = shown instanceof WebView ? "page " + shadowOf((WebView) shown).getLastLoadedUrl()
                : shown == null ? "nothing" : shown.getClass().getSimpleName();
        if (activity instanceof MainActivity) {
            what = "page " + shadowOf((WebView) ((MainActivity) activity).mWebview.getView()).getLastLoadedUrl();
        }
        System.out.println("[start] screen " + type.getSimpleName() + ": " + what);
        return activity;
    }
}
