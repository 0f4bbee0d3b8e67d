/*
 * Robolectric tests of the data SDK as the app uses it: the sign-in panel against the data server,
 * the channel-dependent setup of the ad SDK, and the fallback when init fails. Each test starts
 * the server for channel 1 and stops it afterwards; tests that need a running app call Host.launch
 * themselves, after any server changes they make.
 */
package com.example.carson_ho.webview_demo;

import static com.example.carson_ho.webview_demo.Host.idle;
import static com.example.carson_ho.webview_demo.Host.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.autosize.tes.R;
import com.data.datasdk.fragment.SignInDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class DataSdkTest {

    @Before
    public void setUp() throws Exception {
        Host.start(1);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** The sign-in panel, shown in an activity. */
    private ViewGroup showPanel() {
        // A bare activity whose only content is a FrameLayout given a generated id, so the
        // fragment has a container to be added to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        box.setId(View.generateViewId());
        activity.setContentView(box);
        // commitNow adds the fragment synchronously, so the panel's views exist when this returns.
        activity.getFragmentManager().beginTransaction().add(box.getId(), new SignInDetailFragment()).commitNow();
        return box;
    }

    /**
     * day is 0 to 6 for Monday to Sunday, and part is a view id inside that day's item; day(panel,
     * 6, core) is the seventh item's core view.
     */
    private static TextView day(ViewGroup panel, int day, int part) {
        int[] items = {R.id.wz_signin_detail_item_1, R.id.wz_signin_detail_item_2, R.id.wz_signin_detail_item_3,
                R.id.wz_signin_detail_item_4, R.id.wz_signin_detail_item_5, R.id.wz_signin_detail_item_6,
                R.id.wz_signin_detail_item_7};
        return panel.findViewById(items[day]).findViewById(part);
    }

    private static void toast(String text) throws Exception {
        // Waits until the latest toast has exactly this text, since sign-in answers arrive after a
        // server round trip.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInPanelListsTheWeekAndSignsToday() throws Exception {
        Host.launch();
        ViewGroup panel = showPanel();
        // The seventh day's core text is empty until the week's data has been loaded, so this
        // waits for the load.
        Host.waitFor(() -> day(panel, 6, R.id.wz_signin_detail_core).getText().length() > 0);
        assertEquals("周一", day(panel, 0, R.id.wz_signin_detail_title).getText().toString());
        assertEquals("+70", day(panel, 6, R.id.wz_signin_detail_core).getText().toString());

        // Monday, day-of-week value 1, becomes index 0 and Sunday, value 7, becomes index 6.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        ((View) day(panel, today, R.id.wz_signin_detail_title).getParent()).performClick();
        // The first click signs in; a second click on the same panel gives the already-signed
        // toast.
        toast("恭喜签到成功");
        ((View) day(panel, today, R.id.wz_signin_detail_title).getParent()).performClick();
        toast("今天已经签到，明天再来吧");

        ViewGroup again = showPanel();
        Host.waitFor(() -> day(again, 6, R.id.wz_signin_detail_core).getText().length() > 0);
        ((View) day(again, today, R.id.wz_signin_detail_title).getParent()).performClick();
        // On a freshly opened panel this toast is checked right after the click, with no wait.
        assertEquals("您今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInPanelWithTheServerDownAsksToCheckTheNetwork() throws Exception {
        Host.launch();
        // Stopped after launch, so init has succeeded and only the panel's own request fails.
        Host.server.stop();
        showPanel();
        toast("请检查网络情况");
    }

    @Test
    public void onlyChannel504PassesTheCustomMapToTheAdSdk() throws Exception {
        Host.launch();
        // Channel 1 must not log the custom map; the test then restarts the server and the app for
        // channel 504, which must log it once.
        assertEquals(0, customMaps());
        Host.stop();
        Host.start(504);
        Host.launch();
        assertEquals(1, customMaps());
    }

    private static long customMaps() {
        // Counts log lines under the ad SDK's tag that match the channel-504 custom map exactly.
        return ShadowLog.getLogsForTag("JuHeAdSdk").stream().filter(l -> l.msg.equals("initCustomMap：{channel_id=504}")).count();
    }

    @Test
    public void failedInitFallsBackFromTheSplashAndLeavesTheAdSdkUninitialised() throws Exception {
        // Stopped before the app starts, so the data SDK's init fails.
        Host.server.stop();
        Host.grant();
        Robolectric.buildActivity(FirstActivity.class).setup();
        idle(0);
        Host.next(DGSplashActivity1.class);
        Host.waitFor(() -> ShadowLog.getLogsForTag("DGGameSdkTongJi").stream().anyMatch(l -> l.msg.startsWith("onFailed:")));
        // One second, the length of DGSplashActivity's splash delay, after which the splash sees
        // that init has not succeeded.
        idle(1000);
        assertEquals(1, ShadowLog.getLogsForTag("qygad").stream().filter(l -> l.msg.contains("DGSDK开屏失败")).count());
        MainActivityWebkit game = (MainActivityWebkit) Host.next(MainActivityWebkit.class);
        // The ad SDK stays uninitialised, so the page's video request fails with SDK.VideoFail().
        assertFalse(MainApplication.initSdkEnd);
        js(game.mWebview, "showVideo", 1);
        idle(0);
        assertEquals("SDK.VideoFail();", shadowOf(game.mWebview).getLastEvaluatedJavascript());
    }
}
