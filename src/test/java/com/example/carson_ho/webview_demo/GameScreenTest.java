/*
 * Robolectric tests of the game screens. Each test starts from the process state that Host.start
 * resets. It then drives an activity, calls the page's JavaScript bridge through Host.js, or sends
 * key presses and broadcasts. The checks cover the script evaluated back into the WebView, the
 * latest toast, which activities are finishing, or the reports the data server received. Host.idle
 * runs the main looper's due tasks up to the given delay, while Host.waitFor polls until
 * background requests land. tearDown stops the server that setUp started, so each test gets a
 * fresh one.
 */
package com.example.carson_ho.webview_demo;

import static com.example.carson_ho.webview_demo.Host.idle;
import static com.example.carson_ho.webview_demo.Host.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.data.datasdk.MiniDataApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Before
    public void setUp() throws Exception {
        // Besides starting the server on channel 1, this clears the SDK singletons and init flags,
        // so no test sees what an earlier one left behind.
        Host.start(1);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void gameStartLogsInOnceAndPayAnswersThePage() throws Exception {
        MainActivityWebkit game = Host.launch();
        // The page is loaded from a file URL, and the test requires that it not be granted
        // universal file access.
        assertFalse(game.mWebview.getSettings().getAllowUniversalAccessFromFileURLs());
        js(game.mWebview, "GameStart");
        idle(0);
        // The login reply carries the device id that Host.start wrote into both Settings tables.
        assertEquals("SDK.LoginFinish(\"" + Host.DEVICE_ID + "\");", shadowOf(game.mWebview).getLastEvaluatedJavascript());
        js(game.mWebview, "pay", 3);
        // pay runs before this second GameStart, yet the last evaluated script is still
        // PaySuccess, so a repeated GameStart must not evaluate LoginFinish again.
        js(game.mWebview, "GameStart");
        idle(0);
        assertEquals("SDK.PaySuccess(3);", shadowOf(game.mWebview).getLastEvaluatedJavascript());
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() throws Exception {
        MainActivityWebkit game = Host.launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle(0);
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        // The first press only warns: the game stays, while FirstActivity, held in a static field,
        // is finished.
        assertTrue(!game.isFinishing() && FirstActivity.activity.isFinishing());
        // Advancing the clock 1000 ms keeps the second press inside the two-second window.
        idle(1000);
        SecurityManager system = System.getSecurityManager();
        // The quit path may call System.exit. This manager turns that call into a
        // SecurityException carrying the status, so the JVM survives. It allows every other
        // permission check, so the rest of the test still runs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            idle(0);
        } catch (SecurityException expected) {
            // Only an exit with status 0 is accepted.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is restored even when the assertion fails, so later tests can
            // exit normally.
            System.setSecurityManager(system);
        }
        // Whether or not exit was reached, the game activity must be finishing.
        assertTrue(game.isFinishing());
    }

    @Test
    public void theX5ScreenLoadsThePageAndAnswersPay() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The X5 screen's mWebview wraps a platform WebView, which getView exposes for the shadow
        // checks.
        WebView view = (WebView) game.mWebview.getView();
        assertEquals("file:///android_asset/web/index.html", shadowOf(view).getLastLoadedUrl());
        assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs());
        js(view, "pay", 3);
        idle(0);
        assertEquals("SDK.PaySuccess(3);", shadowOf(view).getLastEvaluatedJavascript());
    }

    @Test
    public void networkBackGivesOneActiveReportAndNoNetworkSaysSo() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Starting with no active network sends GuodunAcitivty down its offline path, which
        // registers the network receiver.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(GuodunAcitivty.class).setup();
        // This consumes the game-screen intent, so later activity checks are not confused by it.
        Host.next(MainActivityWebkit.class);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        idle(0);
        assertEquals("当前无网络连接,请检查网络", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The looper advances 2000 ms with Wi-Fi up, so delayed work scheduled by the receiver
        // runs.
        idle(2000);
        Host.waitFor(() -> MiniDataApplication.userInfo != null);
        String uid = MiniDataApplication.userInfo.getUid();
        Host.waitFor(() -> Host.server.reports(uid).size() == 1);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        // Two more connectivity broadcasts arrive while already online.
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        idle(0);
        Host.waitFor(() -> Host.server.reports(uid).size() == 2);
        // The sleep gives a late third request time to arrive, so a duplicate report would fail
        // the exact two-element check.
        Thread.sleep(300);
        assertEquals("[active, active]", Host.server.reports(uid).toString());
    }
}
