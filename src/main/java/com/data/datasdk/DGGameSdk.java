/*
 * Reports this device to a data server: init posts the device fields to sdk/init, and a successful
 * answer stores the user in MiniDataApplication. Every later report (the active report and the ad
 * events) goes through report, which adds the uid and a signature and only logs the reply. Nothing
 * is sent before init has succeeded, except the active report, which is held back and sent once
 * the user is known.
 */
package com.data.datasdk;

import android.content.Context;

import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.modle.UserInfo;
import com.data.datasdk.util.CommonParmas;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The data SDK: device init, the active report and the ad events, sent to the data server.
 */
public class DGGameSdk {
    /**
     * Each request path is appended to this base; UrlHttpUtil can swap its scheme and host through
     * a system property and keep the path.
     */
    private static final String HOST = "https://api.sdk.example/wz/";
    /**
     * Created on first getInstance() call; every caller shares this one object.
     */
    private static DGGameSdk instance;
    /**
     * Empty until init; CommonParmas reads aid and site, and SDKUtil reads key, through
     * getInstance() rather than being passed them.
     */
    private String aid = "";
    private String site = "";
    private String key = "";
    /**
     * Set when uploadActive runs before the user is known; init's success path reads it to send
     * the active report late.
     */
    private boolean activePending = false;

    private DGGameSdk() {
    }

    public static DGGameSdk getInstance() {
        if (instance == null) {
            instance = new DGGameSdk();
        }
        return instance;
    }

    /**
     * Asks the data server for this device's user; callBack gets the user id, or the reason it failed.
     */
    public void init(Context context, String aid, String site, String key, final CallBackUtil.CallBackString callBack) {
        // The application context lives as long as the process, so keeping it in a static field
        // does not hold the activity.
        MiniDataApplication.context = context.getApplicationContext();
        this.aid = aid;
        this.site = site;
        this.key = key;
        // Must come after the three assignments above, because the common fields and the signature
        // read aid, site and key back from this instance.
        HashMap<String, String> mParams = CommonParmas.getCommonDeviceInfo(context);
        // The signature covers every field already in the map; "sign" itself is added only after
        // it is computed.
        mParams.put("sign", SDKUtil.createWZSign(mParams, "SDK"));
        UrlHttpUtil.post(HOST + "sdk/init", mParams, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int errorCode, String e) {
                callBack.onFailure(errorCode, e);
            }

            @Override
            public void onResponse(String response) {
                JSONObject data;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    data = jsonObject.optJSONObject("data");
                    // A nonzero code or a missing data object fails with the server's own code and
                    // message; for example {"code":0} with no data gives onFailure(0, "").
                    if (jsonObject.optInt("code") != 0 || data == null) {
                        callBack.onFailure(jsonObject.optInt("code"), jsonObject.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    // Unparseable JSON is reported as code -1 with the exception text.
                    callBack.onFailure(-1, e.toString());
                    return;
                }
                // Assigned before the callback so that isInit() is already true inside it and the
                // caller can read the channel id from userInfo.
                MiniDataApplication.userInfo = new UserInfo(data.optString("uid"), data.optInt("channel_id"));
                // Called outside the try, so an exception thrown by the caller's callback is not
                // turned into a parse failure.
                callBack.onResponse(MiniDataApplication.userInfo.getUid());
                // Sends the active report that was asked for before this answer arrived.
                if (activePending) {
                    uploadActive();
                }
            }
        });
    }

    public boolean isInit() {
        // True only after a successful init response; a failed init leaves userInfo null.
        return MiniDataApplication.userInfo != null;
    }

    public String getAid() {
        return aid;
    }

    public String getSite() {
        return site;
    }

    public String getKey() {
        return key;
    }

    /**
     * 激活上报. Before the init has answered, it is sent once the user is known.
     */
    public void uploadActive() {
        // Before init this is true and report drops the request; once init succeeds it calls
        // uploadActive again, the flag becomes false and the report is sent once.
        activePending = !isInit();
        report("log/active", new HashMap<String, String>());
    }

    public void uploadAdEvent(String type, AdSourceInfo info) {
        HashMap<String, String> mParams = new HashMap<String, String>();
        mParams.put("type", type);
        // With no info (as for "video_try") the report carries only the type.
        if (info != null) {
            mParams.put("souce_ads_id", info.getSouceAdsId());
            mParams.put("third_unique", info.getThirdUnique());
        }
        report("log/ad", mParams);
    }

    private void report(final String path, HashMap<String, String> params) {
        // Other events sent before init are dropped, not queued.
        if (!isInit()) {
            Debug.d("not init, " + path + " not sent");
            return;
        }
        HashMap<String, String> mParams = CommonParmas.getCommonDeviceInfo(MiniDataApplication.context);
        // A caller's key overrides a common field with the same name; uid and sign are written
        // after, so they always win.
        mParams.putAll(params);
        mParams.put("uid", MiniDataApplication.userInfo.getUid());
        // Signed last, over the common fields, the caller's fields and the uid together.
        mParams.put("sign", SDKUtil.createWZSign(mParams, "SDK"));
        UrlHttpUtil.post(HOST + path, mParams, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(int errorCode, String e) {
                Debug.d(path + " failed: " + e);
            }

            @Override
            public void onResponse(String response) {
                Debug.d(path + ": " + response);
            }
        });
    }
}
