/*
 * Robolectric tests of the ad flows driven from the game page: each test starts the data server
 * for channel 1, launches the game screen, calls ad methods through the page's JavaScript bridge
 * or JuHeAdSdk, taps the ad views by their text, and checks the page callbacks, the ad containers
 * and the reports the server received. Reports are read per user, so a test can only check them
 * after init has stored the user.
 */
package com.example.carson_ho.webview_demo;

import static com.example.carson_ho.webview_demo.Host.idle;
import static com.example.carson_ho.webview_demo.Host.js;
import static com.example.carson_ho.webview_demo.Host.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDK;
import com.data.datasdk.MiniDataApplication;
import com.elvilia.toponlib.JuHeAdListener;
import com.elvilia.toponlib.JuHeAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * The game screen that Host.launch returns; its mWebview is where the page's ad calls are made
     * and checked.
     */
    private MainActivityWebkit game;

    @Before
    public void setUp() throws Exception {
        Host.start(1);
        game = Host.launch();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * The reports the server received for this device's user, as listed by the server.
     */
    private List<String> reports() {
        return Host.server.reports(MiniDataApplication.userInfo.getUid());
    }

    /**
     * Reads a private FrameLayout of the ad SDK by field name, to count the banner views it holds.
     */
    private FrameLayout container(String name) {
        return ReflectionHelpers.getField(JuHeAdSdk.getInstance(), name);
    }

    @Test
    public void rewardedVideoRewardsThePageAndIsReported() throws Exception {
        js(game.mWebview, "showVideo", 1);
        idle(0);
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        assertTrue(tap(video.getWindow().getDecorView(), "关闭"));
        idle(0);
        // The extra 300 ms idle lets the page's success callback run after the dialog has closed.
        idle(300);
        assertEquals("SDK.videoSuccess();", shadowOf(game.mWebview).getLastEvaluatedJavascript());
        // Three reports: the active report from init, video_try when the video is requested and
        // video_reward with the video id after the reward; the order in the assertion below is the
        // order received.
        Host.waitFor(() -> reports().size() == 3);
        assertEquals("[active, video_try, video_reward:" + Constant.juHeVideoId + "]", reports().toString());
    }

    @Test
    public void interstitialWithNoAdReadyLoadsOneShowsItAndReportsTheClick() throws Exception {
        js(game.mWebview, "showChaPing", 1);
        idle(0);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(tap(ad.getWindow().getDecorView(), "广告"));
        idle(0);
        // The click is reported with the interstitial's id; the test waits because reports arrive
        // from a background thread.
        Host.waitFor(() -> reports().contains("screen_click:" + Constant.juHeChapingId));
        tap(ad.getWindow().getDecorView(), "关闭");
        idle(0);
        assertTrue(!ad.isShowing());
    }

    /**
     * A listener that records each callback as "<ad> success", "<ad> failed" or "<ad> close", in
     * call order.
     */
    private static JuHeAdListener recorder(final List<String> calls, final String ad) {
        return new JuHeAdListener() {
            @Override
            public void showSuccess() {
                calls.add(ad + " success");
            }

            @Override
            public void showFailed() {
                calls.add(ad + " failed");
            }

            @Override
            public void close() {
                calls.add(ad + " close");
            }
        };
    }

    @Test
    public void thePreloadAfterAShownAdFailingDoesNotReachItsAnsweredCaller() {
        List<String> calls = new ArrayList<>();
        JuHeAdSdk.getInstance().showChaPing(recorder(calls, "interstitial"));
        idle(0);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        JuHeAdSdk.getInstance().showVideo(recorder(calls, "video"));
        idle(0);
        Dialog video = ShadowDialog.getLatestDialog();
        // From here on, loads fail.
        ReflectionHelpers.setStaticField(ATSDK.class, "appId", null);
        assertTrue(tap(interstitial.getWindow().getDecorView(), "关闭"));
        idle(0);
        assertTrue(tap(video.getWindow().getDecorView(), "关闭"));
        idle(0);
        // The failing preloads must add no "failed" entry to the list of calls from the two ads
        // already shown.
        assertEquals("[interstitial success, interstitial close, video success]", calls.toString());
    }

    @Test
    public void bannerShowsInTheBottomContainerReportsItsClickAndClosesFromThePage() throws Exception {
        js(game.mWebview, "showBanner", 1);
        idle(0);
        FrameLayout bottom = container("view_root_banner");
        // One banner view in the bottom container after showBanner.
        assertEquals(1, bottom.getChildCount());
        assertTrue(tap(bottom, "广告"));
        idle(0);
        Host.waitFor(() -> reports().contains("banner_click:" + Constant.juHeBannerId));
        js(game.mWebview, "CloseBannerAD", 1);
        idle(0);
        // The page's CloseBannerAD call leaves the bottom container empty.
        assertEquals(0, bottom.getChildCount());
    }

    @Test
    public void closingTheTopBannerEmptiesTheTopContainer() {
        JuHeAdSdk.getInstance().showBannerTop(null);
        idle(0);
        FrameLayout top = container("view_root_Topbanner");
        assertEquals(1, top.getChildCount());
        // The top banner closes through its "×" view.
        assertTrue(tap(top, "×"));
        idle(0);
        assertEquals(0, top.getChildCount());
    }

    @Test
    public void debugInitChecksTheTestDevice() {
        // Resetting isInitEnd lets initOnApplication run its init again within this test.
        ReflectionHelpers.setField(JuHeAdSdk.getInstance(), "isInitEnd", false);
        JuHeAdSdk.getInstance().initOnApplication(RuntimeEnvironment.getApplication(), "app", "key", true);
        // With the debug flag true, init sets a test device and confirms it with this toast.
        assertEquals("当前是测试模式，设置测试设备：成功", ShadowToast.getTextOfLatestToast());
    }
}
