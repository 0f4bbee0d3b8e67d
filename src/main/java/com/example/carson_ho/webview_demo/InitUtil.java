/*
 * Runs the two SDK startup stages at most once each, guarded by static flags. initFirstActivity
 * starts the statistics SDK with the DGGameSdk values and, on success, initializes the ad SDK on
 * the application and sets MainApplication.initSdkEnd. initAppActivity reports an activation and
 * binds the ad unit ids to the current activity. Both read MainApplication.currentActivity, so
 * callers must set it first.
 */
package com.example.carson_ho.webview_demo;

import android.util.Log;

import com.data.datasdk.DGGameSdk;
import com.elvilia.toponlib.DGGameSdkTongJi;
import com.elvilia.toponlib.InitCallback;
import com.elvilia.toponlib.JuHeAdSdk;
import com.elvilia.toponlib.SDKParams;

import java.util.HashMap;
import java.util.Map;

public class InitUtil {

    static boolean initEnd;
    static boolean initEndAppActivity;
    public static void initFirstActivity(final  InitEndCallback callback){
        Log.d("qygad", "jin11111111111111");
        if (!initEnd){
            Log.d("qygad", "22222222222222222222222");
            // The flag is set before the SDK call, so a later call, even while the first init is
            // pending or after onFailed, goes straight to the callback.
            initEnd = true;
            SDKParams sdkParams = new SDKParams(Constant.DGGameSdk_Aid,Constant.DGGameSdk_site,Constant.DGGameSdk_key);
            //初始化数据统计
            DGGameSdkTongJi.getInstance().init(sdkParams, MainApplication.currentActivity, new InitCallback() {
                @Override
                public void onSuccess(int channelId, String userId) {
                    Log.e("DGGameSdkTongJi", "channel_id:" + channelId);
                    // Only channel 504 has its id handed to the ad SDK, as a string such as "504",
                    // and this happens before initOnApplication.
                    if (channelId == 504) {
                        Map map = new HashMap();
                        map.put("channel_id", "" + channelId);
                        JuHeAdSdk.getInstance().initCustomMap(map);
                    }

                    //初始化Sdk (参数1:application,参数2:聚合后台获取的appID,参数3:聚合后台获取的appKey,参数4:debug模式开关 false为关闭,true为打开)
                    JuHeAdSdk.getInstance().initOnApplication(MainApplication.application, Constant.juHeAppid, Constant.juHeAppKey, MainApplication.debug);

                    // Set only on the success path, after the ad SDK init call has returned.
                    MainApplication.initSdkEnd = true;
                }

                @Override
                public void onFailed(String errorMsg) {
                    Log.e("DGGameSdkTongJi", "onFailed:" + errorMsg);
                }
            });

            // The callback runs synchronously once init has been requested, whether or not the SDK
            // later succeeds.
            if (callback!=null){
                callback.initEnd();
            }
        }else {
            Log.d("qygad", "lnnnnnnnn");
            if (callback!=null){
                callback.initEnd();
            }
        }
    }

    public static void initAppActivity(final  InitEndCallback callback){
        Log.d("qygad", "initAppActivity--=======");
        // Later calls do nothing, so the activation is reported and ad units bound at most once.
        if (!initEndAppActivity){
            initEndAppActivity = true;

            //游戏开屏数据统计
            DGGameSdk.getInstance().uploadActive();

            //初始化广告
            JuHeAdSdk.getInstance().initOnActivity(MainApplication.currentActivity, Constant.juHeBannerId, Constant.juHeChapingId, Constant.juHeVideoId);
        }
    }

    /**
     * Implemented by the launch screens to continue once initFirstActivity has handed off to the
     * SDK; it is called on the caller's thread.
     */
    public interface InitEndCallback{
        void initEnd();
    }
}
