/*
 * Thin layer over DGGameSdk for the app: init turns the SDK's string callback into InitCallback,
 * and four ad methods report ad events under fixed type names. The init result carries the channel
 * id, which comes from the user DGGameSdk stores before it calls back.
 */
package com.elvilia.toponlib;

import android.app.Activity;

import com.data.datasdk.DGGameSdk;
import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.util.http.CallBackUtil;

/**
 * 数据统计: the data SDK's init and the ad events it reports.
 */
public class DGGameSdkTongJi {
    /**
     * Created on first getInstance() call and then shared.
     */
    private static DGGameSdkTongJi instance;

    private DGGameSdkTongJi() {
    }

    public static DGGameSdkTongJi getInstance() {
        if (instance == null) {
            instance = new DGGameSdkTongJi();
        }
        return instance;
    }

    public void init(SDKParams sdkParams, Activity activity, final InitCallback callback) {
        DGGameSdk.getInstance().init(activity, sdkParams.getAid(), sdkParams.getSite(), sdkParams.getKey(),
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(int errorCode, String e) {
                        // The SDK's error code is dropped; only the message reaches the caller.
                        callback.onFailed(e);
                    }

                    @Override
                    public void onResponse(String userId) {
                        // Safe to read here because DGGameSdk assigns userInfo before it calls
                        // onResponse.
                        callback.onSuccess(MiniDataApplication.userInfo.getChannelId(), userId);
                    }
                });
    }

    //视频广告请求
    public void readtry(Activity activity) {
        // No ad info, so the report carries only the type; like the others, the activity argument
        // is not used.
        DGGameSdk.getInstance().uploadAdEvent("video_try", null);
    }

    //视频广告奖励
    public void read(Activity activity, AdSourceInfo info) {
        // Reported as "video_reward" with the ad's source ids.
        DGGameSdk.getInstance().uploadAdEvent("video_reward", info);
    }

    //插屏点击
    public void clickScreen(Activity activity, AdSourceInfo info) {
        DGGameSdk.getInstance().uploadAdEvent("screen_click", info);
    }

    //Banner点击
    public void clickBanner(Activity activity, AdSourceInfo info) {
        DGGameSdk.getInstance().uploadAdEvent("banner_click", info);
    }
}
