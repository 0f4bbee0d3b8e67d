/*
 * Wraps an ad-mediation SDK in a lazily created singleton that runs one interstitial, one rewarded
 * video and one banner for a single Activity. The banner view is shared by a bottom container and
 * a top container. initOnApplication initialises the SDK, and initOnActivity then stores the three
 * placement ids, attaches both banner containers and preloads the interstitial and the video. Each
 * show method either displays a ready ad or starts a load and sets a flag (showChaPingOnLoad,
 * loadEndShowVideo) that the matching listener checks once the load finishes. Listener callbacks
 * pass results to the caller's JuHeAdListener and send named events to the static tdEventListener.
 * Clicks and rewards are reported to DGGameSdkTongJi, and a new interstitial or video is loaded
 * after a close, a reward or a play failure.
 */
package com.elvilia.toponlib;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Point;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.network.toutiao.TTATInterstitialSetting;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bun.miitmdid.core.TT;
import com.data.datasdk.modle.AdSourceInfo;
import com.google.android.gms.ads.AdRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class JuHeAdSdk {
    /**
     * Created by the first getInstance call, so every caller shares all of the state below.
     */
    private static JuHeAdSdk instance;
    private String TAG = "JuHeAdSdk";
    private int positiy = 0;
    private Activity mActivity;
    private String bannerId = "";
    private String chapingId = "";
    private String videoId = "";
    /**
     * Set by showVideo when no video is ready, so that onRewardedVideoAdLoaded shows the next ad
     * that loads. It is cleared by that show, by initOnActivity, and after a reward or a play
     * failure.
     */
    private boolean loadEndShowVideo = false;
    /**
     * Set only at the end of initOnActivity. Until then showBanner and showBannerTop do nothing
     * and call no listener.
     */
    private boolean initEnd = false;
    /**
     * Read from the orientation in initOnActivity. It only decides whether the interstitial gets a
     * width setting.
     */
    private boolean landscape = false;//是否横屏

    ATInterstitial mInterstitialAd;
    /**
     * One banner view serves both the bottom and the top container. Each show call cleans the
     * previous view before it builds a new one.
     */
    private ATBannerView mBannerView;
    /**
     * Holds the AdRequest test-device check from initOnApplication. It stays false when regTest is
     * false.
     */
    private boolean testDevice;

    /**
     * Optional and static. Every use is null-checked, and it receives event names such as
     * bannerLoad, chaPingShow, videoStart and videoEnd.
     */
    public static TdEventListener tdEventListener;
    /**
     * Bottom banner container. It is null until initOnActivity creates it.
     */
    private FrameLayout view_root_banner;

    private JuHeAdSdk() {
    }

    public static JuHeAdSdk getInstance() {
        if (instance == null) {
            instance = new JuHeAdSdk();
        }
        return instance;
    }

    /**
     * 初始化隐私政策 MAP
     *
     * @param map
     */
    public void initCustomMap(Map map) {
        _log("initCustomMap："+map);
        ATSDK.initCustomMap(map);
    }

    private void _log(String str) {
        Log.e(TAG, str);
    }

    /**
     * Must run after initOnApplication and before any show method, because those methods use
     * mActivity and the containers made here. An empty id is only logged, and the matching show
     * method later reports showFailed. Each call adds two more containers to the given activity's
     * content view and rebuilds the ads.
     */
    public void initOnActivity(Activity activity, String bannerId, String chapingId, String videoId) {
        //加入对横屏还是竖屏的区分
        int ori = activity.getResources().getConfiguration().orientation; //获取屏幕方向
        // If the orientation is neither landscape nor portrait, landscape keeps its earlier value,
        // which starts as false.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
        }
        this.bannerId = bannerId;
        this.chapingId = chapingId;
        this.videoId = videoId;
        if (TextUtils.isEmpty(bannerId)) {
            _log("bannerId  is Empty");
        }
        if (TextUtils.isEmpty(chapingId)) {
            _log("chapingId  is Empty");
        }
        if (TextUtils.isEmpty(videoId)) {
            _log("videoId  is Empty");
        }

        this.mActivity = activity;
        // Cleared so that the interstitial preloaded next is cached and not shown.
        showChaPingOnLoad = false;
        initChaPing();
        initBannerView();
        initBannerViewTop();
        // Cleared so that the video preload started next is kept ready and not played at once.
        loadEndShowVideo = false;
        loadVideo();
        // Set last, after both containers exist, because the banner methods add views to them.
        initEnd = true;
    }

    private ATRewardVideoAd atRewardVideoAd;

    /**
     * Builds a new ATRewardVideoAd on every call and replaces the field, so isAdReady and show
     * always act on the latest load. It runs even when videoId is empty.
     */
    private void loadVideo() {
        atRewardVideoAd = new ATRewardVideoAd(mActivity, videoId);
        atRewardVideoAd.setAdListener(mAtRewardVideoListener);
        //load成功后，通过`atRewardVideoAd.isAdReady()`判断广告是否已经准备好。
        // 如果已经准备好，直接调`atRewardVideoAd.show()`进行展示;
        // 如果没准备好，就调`atRewardVideoAd.load()`进行load。
        atRewardVideoAd.load();
    }

    /**
     * The bottom container wraps its content and is anchored bottom-centre. addContentView places
     * it over the activity's existing content.
     */
    private void initBannerView() {
        FrameLayout.LayoutParams lpf = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view_root_banner = new FrameLayout(mActivity);
        view_root_banner.bringToFront();
        lpf.bottomMargin = 0;
        lpf.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mActivity.addContentView(view_root_banner, lpf);
    }

    private FrameLayout view_root_Topbanner;
    /**
     * The top container spans the full width and is anchored to the top.
     */
    private void initBannerViewTop() {
        FrameLayout.LayoutParams lpf = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view_root_Topbanner = new FrameLayout(mActivity);
        view_root_Topbanner.bringToFront();
        lpf.topMargin = 0;
        lpf.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        mActivity.addContentView(view_root_Topbanner, lpf);
    }

    private void initChaPing() {
        // With no placement id, mInterstitialAd stays as it was and no load starts.
        if (TextUtils.isEmpty(chapingId)) return;
        if (null != mInterstitialAd) {
            mInterstitialAd = null;
        }
        // Replaces any earlier interstitial; the shared listener and showChaPingOnLoad decide whether
        // the loaded ad is shown.
        mInterstitialAd = new ATInterstitial(mActivity, chapingId);
        // In landscape, the interstitial width is set to a third of the screen width. For example,
        // 2400 px gives 800 px.
        if(landscape){
            TTATInterstitialSetting setting = new TTATInterstitialSetting();
            setting.setInterstitialWidth(mActivity.getResources().getDisplayMetrics().widthPixels / 3);
            mInterstitialAd.addSetting(15,setting);
        }
        mInterstitialAd.setAdListener(mInterstitialListener);
        mInterstitialAd.load();
    }

    /**
     * Shows a ready ad at once. Otherwise it loads one and sets showChaPingOnLoad so
     * onInterstitialAdLoaded shows it.
     */
    public void showChaPing(JuHeAdListener juHeAdListener) {
        if (TextUtils.isEmpty(chapingId)) {
            if (juHeAdListener != null) juHeAdListener.showFailed();
            return;
        }
        // Replaces any listener from an earlier call. It is kept until the ad closes, so load
        // failures also reach it.
        this.chaPingListener = juHeAdListener;
        // Sent before the outcome is known, so it counts requests, not shows.
        if (tdEventListener != null) tdEventListener.event("chaPingLoad");
        if (null != mInterstitialAd) {
            if (mInterstitialAd.isAdReady()) {
                mInterstitialAd.show();
            } else {
                showChaPingOnLoad = true;
                mInterstitialAd.load();
            }

        } else {
            showChaPingOnLoad = true;
            initChaPing();
        }
    }

    /**
     * Bottom banner. The previous shared view is cleaned first, then a new ATBannerView is built,
     * sized and added to the bottom container before its load starts.
     */
    public void showBanner(JuHeAdListener juHeAdListener) {
        //先判断 有没有ToBanner顶部banner 有的关闭
        if (view_root_Topbanner != null) {
            // view_root_Topbanner is non-null once initOnActivity has run. closeBanner then
            // empties both containers, not only the top one.
            closeBanner();
        }

        if (TextUtils.isEmpty(bannerId)) {
            if (juHeAdListener != null) juHeAdListener.showFailed();
            return;
        }
        if (mBannerView != null) {
            mBannerView.clean();
            mBannerView = null;
        }
        // Before initOnActivity, the method returns without an event or a listener call.
        if (initEnd) {
            if (tdEventListener != null) tdEventListener.event("bannerLoad");
            canShowBanner = true;
            _log("showbanner");
            Log.e("app", "showbanner");
            // The same bannerListener field serves both banners, so the latest show call receives
            // every later callback.
            bannerListener = juHeAdListener;
            mBannerView = new ATBannerView(mActivity);
            mBannerView.setUnitId(bannerId);
            mBannerView.setBannerAdListener(atBannerListener);
            //计算宽高。
            Point point = new Point();
            mActivity.getWindowManager().getDefaultDisplay().getSize(point);
            Log.e("app:screenSize", point.x + "s" + point.y);
            // point.x / 2 is integer division, so Math.round receives a value that is already
            // whole.
            int wd = Math.round(point.x / 2);
            // The size is 80% of half the screen width, with a 4:1 ratio. For a 1080 px width, wd
            // is 540, the width is 432 and the height is (540 / 4) * 0.8 = 108.
            FrameLayout.LayoutParams lpf = new FrameLayout.LayoutParams((int) (wd * 0.8), (int) (wd / 4 * 0.8));
            lpf.gravity = Gravity.BOTTOM;
            mBannerView.setLayoutParams(lpf);
            // Emptied first, so the bottom container holds only the new banner.
            view_root_banner.removeAllViews();
            view_root_banner.addView(mBannerView);
            mBannerView.loadAd();
        }
    }

    /**
     * Top banner. Unlike showBanner, it does not empty the bottom container, but it does clean the
     * shared view first.
     */
    public void showBannerTop(JuHeAdListener juHeAdListener){
        if (TextUtils.isEmpty(bannerId)) {
            if (juHeAdListener != null) juHeAdListener.showFailed();
            return;
        }
        if (mBannerView != null) {
            mBannerView.clean();
            mBannerView = null;
        }
        if (initEnd) {
            if (tdEventListener != null) tdEventListener.event("bannerLoad");
            canShowBanner = true;
            _log("showbanner");
            Log.e("app", "showbanner");
            bannerListener = juHeAdListener;
            mBannerView = new ATBannerView(mActivity);
            mBannerView.setUnitId(bannerId);
            mBannerView.setBannerAdListener(atTopBannerListener);
            //计算宽高。
            Point point = new Point();
            mActivity.getWindowManager().getDefaultDisplay().getSize(point);
            Log.e("app:screenSize", point.x + "s" + point.y);
            int wd = Math.round(point.x / 2);
            // For a 1080 px width this starts at 540 x 135. atTopBannerListener widens it when the
            // ad loads.
            FrameLayout.LayoutParams lpf = new FrameLayout.LayoutParams(wd, wd / 4);//顶部banner宽为屏幕的一半
            lpf.gravity = Gravity.CENTER;
            mBannerView.setLayoutParams(lpf);
            view_root_Topbanner.removeAllViews();
            view_root_Topbanner.addView(mBannerView);
            mBannerView.loadAd();
        }
    }

    /**
     * 关闭底部banner
     */
    public void closeBanner() {
        if (view_root_banner != null) {
            view_root_banner.removeAllViews();
        }
        //关闭顶部banner
        if (view_root_Topbanner != null) {
            view_root_Topbanner.removeAllViews();
        }
    }

    public void showVideo(JuHeAdListener videoListener) {
        Log.d("qygad","videoID"+videoId);
        if (TextUtils.isEmpty(videoId)) {
            if (videoListener != null) videoListener.showFailed();
            return;
        }
        // canReport works as a gate. After an accepted call, later calls do nothing and call no
        // listener until a load failure, play start, play failure or close sets it back to true.
        if (canReport) {
            if (tdEventListener != null) tdEventListener.event("videoStart");
            canReport = false;
            // Reported once for each accepted request, whether the ad is ready or still has to
            // load.
            DGGameSdkTongJi.getInstance().readtry(mActivity);
            this.videoListener = videoListener;
            if (atRewardVideoAd != null && atRewardVideoAd.isAdReady()) {
                atRewardVideoAd.show();
            } else {
                //load成功后，通过`atRewardVideoAd.isAdReady()`判断广告是否已经准备好。
                loadEndShowVideo = true;
                loadVideo();
            }

        }
    }

    JuHeAdListener bannerListener;
    JuHeAdListener chaPingListener;
    private JuHeAdListener videoListener;
    /**
     * One listener is shared by every ATInterstitial that initChaPing creates, so it always acts
     * on the current mInterstitialAd.
     */
    private ATInterstitialListener mInterstitialListener = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            // showChaPingOnLoad is set only by showChaPing when no ad was ready, so preloads from init
            // or close are cached without being shown.
            if (showChaPingOnLoad) {
                showChaPingOnLoad = false;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show();
                }
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            _log("onInterstitialAdLoadFail" + adError.printStackTrace());
            // A failed preload also reaches the listener if a showChaPing call is still open.
            // After a close the listener is null, so failures there are silent.
            if (chaPingListener != null) chaPingListener.showFailed();
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            // The click report carries the network placement id and the network firm id, with the
            // id converted to a string.
            AdSourceInfo info = new AdSourceInfo();
            info.setSouceAdsId(entity.getNetworkPlacementId());
            info.setThirdUnique(entity.getNetworkFirmId() + "");
            DGGameSdkTongJi.getInstance().clickScreen(mActivity, info);
            if (tdEventListener != null) tdEventListener.event("chaPingClick");
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            if (chaPingListener != null) chaPingListener.showSuccess();
            if (tdEventListener != null) tdEventListener.event("chaPingShow");
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            // The order matters. The caller is told first, the listener is dropped so preload
            // failures don't reach it, and then the next ad is preloaded so a later showChaPing
            // can show at once.
            if (chaPingListener != null) chaPingListener.close();
            chaPingListener = null;
            showChaPingOnLoad = false;
            initChaPing();
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {

        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {

        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            _log("onInterstitialAdVideoError" + adError.printStackTrace());
        }
    };
    private boolean showChaPingOnLoad = false;

    /**
     * Callbacks for the bottom banner. Close and failure clean the shared view so the next show
     * builds a fresh one.
     */
    private ATBannerListener atBannerListener = new ATBannerListener() {
        @Override
        public void onBannerLoaded() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("app", "onBannerLoaded");
                    if (mBannerView != null) {
                        //计算宽高。
                        Point point = new Point();
                        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
                    }
                    Log.e("app", "loaded2");
                }
            });
            _log("onBannerLoaded");
        }

        @Override
        public void onBannerFailed(AdError adError) {
            _log("onBannerFailed" + adError.printStackTrace());
            if (mBannerView != null) {
                mBannerView.clean();
                mBannerView = null;
            }
            if (bannerListener != null) bannerListener.showFailed();
        }

        @Override
        public void onBannerClicked(ATAdInfo entity) {
            _log(entity.toString());
            AdSourceInfo info = new AdSourceInfo();
            info.setSouceAdsId(entity.getNetworkPlacementId());
            info.setThirdUnique(entity.getNetworkFirmId() + "");
            DGGameSdkTongJi.getInstance().clickBanner(mActivity, info);
            if (tdEventListener != null) tdEventListener.event("bannerClick");
        }

        @Override
        public void onBannerShow(ATAdInfo entity) {
            _log("onBannerShow");
            if (tdEventListener != null) tdEventListener.event("bannerShow");
            if (bannerListener != null) {
                bannerListener.showSuccess();
            }
        }

        @Override
        public void onBannerClose(ATAdInfo entity) {
            _log("onBannerClose");
            // Only the bottom container is emptied here, because this listener is set only by
            // showBanner.
            view_root_banner.removeAllViews();
            if (mBannerView != null) {
                mBannerView.clean();
                mBannerView = null;
            }
            if (bannerListener != null) bannerListener.close();

        }

        @Override
        public void onBannerAutoRefreshed(ATAdInfo entity) {

        }

        @Override
        public void onBannerAutoRefreshFail(AdError adError) {

        }
    };

    /**
     * Same as atBannerListener, except that a loaded ad is resized to the full width and a close
     * empties the top container.
     */
    private ATBannerListener atTopBannerListener = new ATBannerListener() {
        @Override
        public void onBannerLoaded() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("app", "onBannerLoaded");
                    if (mBannerView != null) {
                        //计算宽高。
                        Point point = new Point();
                        mActivity.getWindowManager().getDefaultDisplay().getSize(point);

                        // Replaces the half-width size from showBannerTop with the full width and
                        // wrapped height once the ad has content.
                        FrameLayout.LayoutParams lpf = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lpf.gravity = Gravity.CENTER;
                        mBannerView.setLayoutParams(lpf);


                    }
                    Log.e("app", "loaded2");
                }
            });
            _log("onBannerLoaded");
        }

        @Override
        public void onBannerFailed(AdError adError) {
            _log("onBannerFailed" + adError.printStackTrace());
            if (mBannerView != null) {
                mBannerView.clean();
                mBannerView = null;
            }
            if (bannerListener != null) bannerListener.showFailed();
        }

        @Override
        public void onBannerClicked(ATAdInfo entity) {
            _log(entity.toString());
            AdSourceInfo info = new AdSourceInfo();
            info.setSouceAdsId(entity.getNetworkPlacementId());
            info.setThirdUnique(entity.getNetworkFirmId() + "");
            DGGameSdkTongJi.getInstance().clickBanner(mActivity, info);
            if (tdEventListener != null) tdEventListener.event("bannerClick");
        }

        @Override
        public void onBannerShow(ATAdInfo entity) {
            _log("onBannerShow");
            if (tdEventListener != null) tdEventListener.event("bannerShow");
            if (bannerListener != null) {
                bannerListener.showSuccess();
            }
        }

        @Override
        public void onBannerClose(ATAdInfo entity) {
            _log("onBannerClose");
            view_root_Topbanner.removeAllViews();
            if (mBannerView != null) {
                mBannerView.clean();
                mBannerView = null;
            }
            if (bannerListener != null) bannerListener.close();

        }

        @Override
        public void onBannerAutoRefreshed(ATAdInfo entity) {

        }

        @Override
        public void onBannerAutoRefreshFail(AdError adError) {

        }
    };
    private boolean canShowBanner = true;

    /**
     * Callbacks for the rewarded video. Each terminal path sets canReport back to true so
     * showVideo accepts the next call.
     */
    private ATRewardVideoListener mAtRewardVideoListener = new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            // Plays only when showVideo asked for it. Preloads from init, a reward or a play
            // failure are kept ready.
            if (null != atRewardVideoAd && loadEndShowVideo) {
                loadEndShowVideo = false;
                atRewardVideoAd.show();
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            _log(adError.printStackTrace());
            // With no listener, a toast is shown only while a showVideo request is pending, which
            // is when canReport is false. A request made with a null listener reaches this case.
            if (videoListener != null) {
                videoListener.showFailed();
            } else {
                if (!canReport) Toast.makeText(mActivity, "暂无广告", Toast.LENGTH_SHORT).show();
            }
            // Reopens the gate, but no reload starts, so the next showVideo call loads again.
            canReport = true;
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            // The gate reopens as soon as playback begins, so a showVideo call during playback is
            // accepted.
            canReport = true;
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            // The caller is told, the listener is dropped and a fresh video is preloaded, which is
            // not auto-shown because the flag is cleared.
            if (videoListener != null) videoListener.showFailed();
            videoListener = null;
            loadEndShowVideo = false;
            loadVideo();
            canReport = true;
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            // Only reopens the gate. A new video is loaded on reward, not on close, so a video
            // closed without a reward is reused if it is still ready.
            canReport = true;
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {

        }

        @Override
        public void onReward(ATAdInfo entity) {
            // Reports the reward with the same placement id and firm id pair used for clicks. It
            // then notifies success and preloads the next video.
            if (tdEventListener != null) tdEventListener.event("videoEnd");
            AdSourceInfo info = new AdSourceInfo();
            info.setSouceAdsId(entity.getNetworkPlacementId());
            info.setThirdUnique(entity.getNetworkFirmId() + "");
            DGGameSdkTongJi.getInstance().read(mActivity, info);
            if (videoListener != null) videoListener.showSuccess();
            videoListener = null;
            loadEndShowVideo = false;
            loadVideo();
        }
    };
    private boolean canReport = true;
    /**
     * Set true by the first initOnApplication call, and later calls return early.
     */
    private boolean isInitEnd = false;


    /**
     * 初始化 topon sdk
     *
     * @param application
     * @param appId
     * @param appKey
     * @param regTest
     */
    public void initOnApplication(Application application, String appId, String appKey, boolean regTest) {
        if (isInitEnd) {
            Log.e("JuHeSdk", "重复初始化");
            return;
        }
        try {
            // An exception here is printed and initialisation continues.
            TT.init(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isInitEnd = true;
        // In test mode the SDK runs its integration check, and the device's ANDROID_ID is hashed
        // to upper-case MD5 hex and registered with AdRequest as a test device. The isTestDevice
        // result is stored and shown in a toast.
        ATSDK.setNetworkLogDebug(regTest);
        ATSDK.init(application, appId, appKey);
        if (regTest) {
            ATSDK.integrationChecking(application);
            String android_id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
            String testDeviceId = md5(android_id).toUpperCase();
            _log("is test device:" + testDeviceId);
            _log("is android_id:" + android_id);
            testDevice = new AdRequest.Builder().addTestDevice(testDeviceId).build().isTestDevice(application);

            if (testDevice) {
                Toast.makeText(application, "当前是测试模式，设置测试设备：成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(application, "当前是测试模式，设置测试设备：失败", Toast.LENGTH_LONG).show();
            }
        }
        // Logs false when regTest is false, because testDevice is then never assigned.
        _log("is test device:" + testDevice);
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, always 32 characters
     * long. It returns an empty string only if the MD5 algorithm is unavailable.
     */
    public final static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit bytes. For example, 0x0A gives "a", which becomes "0a", so
                // every byte adds exactly two characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }
    public void initOnApplication(Application application) {
    }
}
