/*
 * Robolectric tests of the launch paths. They cover FirstActivity online and offline, with
 * permissions granted or denied after the rationale, and GuodunAcitivty online and offline. They
 * also cover the splash's back key and the splash on API 22. Each test resets process state with
 * Host.start, builds the first activity, then uses Host.next to play the system starting whatever
 * activity the app asked for, asserting its class. Offline means clearing the shadow
 * ConnectivityManager's active network, and networkReceivers counts registered
 * NetworkStatusReceiver instances, so duplicate registration is caught.
 */
package com.example.carson_ho.webview_demo;

import static com.example.carson_ho.webview_demo.Host.idle;
import static com.example.carson_ho.webview_demo.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.KeyEvent;

import com.data.datasdk.MiniDataApplication;
import com.net.NetworkStatusReceiver;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start(1);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Only receivers that are NetworkStatusReceiver instances are counted, so other registrations
     * don't affect the exactly-one checks.
     */
    private long networkReceivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof NetworkStatusReceiver).count();
    }

    @Test
    public void onlineLaunchGoesThroughTheSplashToTheGameWithTheSdkInitialised() throws Exception {
        MainActivityWebkit game = Host.launch();
        // The splash-success log under tag qygad must appear exactly once, so a second splash
        // display would fail here.
        assertEquals(1, ShadowLog.getLogsForTag("qygad").stream().filter(l -> l.msg.contains("DGSDK开屏成功")).count());
        // One launch must produce exactly one active report for the logged-in user.
        assertEquals("[active]", Host.server.reports(MiniDataApplication.userInfo.getUid()).toString());
        assertEquals("file:///android_asset/web/index.html", shadowOf(game.mWebview).getLastLoadedUrl());
    }

    @Test
    public void offlineLaunchSaysSoRegistersOneReceiverAndOpensTheGame() throws Exception {
        goOffline();
        Host.grant();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle(0);
        assertEquals("请连接网络并重启游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(1, networkReceivers());
        next(MainActivityWebkit.class);
        assertTrue(first.isFinishing());
        // The count is checked again after the game screen opens, so that screen must not register
        // a second receiver.
        assertEquals(1, networkReceivers());
    }

    @Test
    public void deniedPermissionsAfterTheRationaleStillGoOn() throws Exception {
        // Binding BridgeService is answered with the binder of a created instance, so the
        // permission library's bind succeeds under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BridgeService.class),
                Robolectric.buildService(BridgeService.class).create().get().onBind(new Intent()));
        // Forcing the rationale makes FirstActivity show its explanation dialog before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                android.Manifest.permission.READ_PHONE_STATE, true);
        goOffline();
        Robolectric.buildActivity(FirstActivity.class).setup();
        idle(0);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("为保证游戏正常运行请授权", shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] bridge = new Intent[1];
        // A one-element array lets the lambda store the intent it polled for, since captured
        // locals must be effectively final.
        Host.waitFor(() -> (bridge[0] = shadowOf(app).getNextStartedActivity()) != null);
        BridgeActivity asking = Robolectric.buildActivity(BridgeActivity.class, bridge[0]).setup().get();
        String[] permissions = {android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permissions are denied, and the launch must still reach the offline toast and the
        // game screen.
        asking.onRequestPermissionsResult(2, permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Host.waitFor(() -> "请连接网络并重启游戏".equals(ShadowToast.getTextOfLatestToast()));
        next(MainActivityWebkit.class);
    }

    @Test
    public void launcherStartIntoAnExistingTaskFinishesAtOnce() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class, launcher);
        // Launched from the launcher into a task where it is not root, FirstActivity must finish
        // during setup.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void guodunOnlineInitialisesTheSdkAndOpensTheGame() throws Exception {
        GuodunAcitivty guodun = Robolectric.buildActivity(GuodunAcitivty.class).setup().get();
        // The online path finishes GuodunAcitivty at once, while SDK init completes in the
        // background.
        assertTrue(guodun.isFinishing());
        next(MainActivityWebkit.class);
        Host.waitFor(() -> MainApplication.initSdkEnd);
    }

    @Test
    public void guodunOfflineSaysSoRegistersTheReceiverAndOpensTheGame() throws Exception {
        goOffline();
        Robolectric.buildActivity(GuodunAcitivty.class).setup();
        assertEquals("请连接网络并重启游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(1, networkReceivers());
        next(MainActivityWebkit.class);
        // Even after three seconds of looper time offline, SDK init must not have completed.
        idle(3000);
        assertEquals(false, MainApplication.initSdkEnd);
    }

    @Test
    public void backOnTheSplashFinishesFirstActivity() {
        Host.grant();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // FirstActivity stays alive here, so back on the splash can finish it through its static
        // reference.
        DGSplashActivity1 splash = Robolectric.buildActivity(DGSplashActivity1.class).setup().get();
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        assertTrue(first.isFinishing());
    }

    @Test
    public void belowApi23TheSplashOpensTheX5Game() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared across tests, so the finally block restores it whatever
        // happens.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            Robolectric.buildActivity(DGSplashActivity1.class).setup();
            // The splash's delayed start runs within 1000 ms, and below API 23 it opens the X5
            // MainActivity.
            idle(1000);
            next(MainActivity.class);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
