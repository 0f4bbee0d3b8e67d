/* Stand-in for the ad network SDK (not served by any registry): no network, a shown ad is a plain dialog. */
package com.anythink.rewardvideo.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Every callback is posted to the main looper, never made inside the call that caused it.
 */
public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String unitId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final AdError error;
        if (!ATSDK.isInitialised()) {
            error = new AdError("ATSDK not initialised");
        } else if (TextUtils.isEmpty(unitId)) {
            error = new AdError("empty unit id");
        } else {
            error = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = error == null;
                if (listener == null) return;
                if (error == null) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailed(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Does nothing unless a load succeeded since the last show. Closing the dialog counts as
     * watching the video to the end, so onReward comes before onRewardedVideoAdClosed.
     */
    public void show() {
        if (!ready) return;
        ready = false;
        final ATAdInfo info = new ATAdInfo(unitId);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the close button dismisses it, so the reward and close callbacks always come.
        dialog.setCancelable(false);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView adText = new TextView(context);
        adText.setText("广告");
        adText.setTextSize(24);
        adText.setGravity(Gravity.CENTER);
        adText.setPadding(48, 48, 48, 48);
        adText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
                    }
                });
            }
        });
        Button closeButton = new Button(context);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onReward(info);
                        if (listener != null) listener.onRewardedVideoAdClosed(info);
                    }
                });
            }
        });
        layout.addView(adText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(closeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        dialog.show();

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRewardedVideoAdPlayStart(info);
            }
        });
    }
}
