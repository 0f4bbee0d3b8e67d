/*
 * Stand-in for the ad network SDK (not served by any registry): what the interstitial and the
 * rewarded video share. No network; a shown ad is a plain dialog with 广告 and a close button.
 * Every callback is posted to the main looper, never made inside the call that caused it.
 */
package com.anythink.core.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ATDialogAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String unitId;
    private boolean ready;
    /** The dialog's width; 0 keeps its own. */
    protected int width;

    protected ATDialogAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void load() {
        final AdError error = ATSDK.loadError(unitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = error == null;
                if (error == null) {
                    onLoaded();
                } else {
                    onLoadFailed(error);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Does nothing unless a load succeeded since the last show.
     */
    public void show() {
        if (!ready) return;
        ready = false;
        final ATAdInfo info = new ATAdInfo(unitId);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the close button dismisses it, so the close callbacks always come.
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
                        onClicked(info);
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
                        onClosed(info);
                    }
                });
            }
        });
        layout.addView(adText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(closeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        dialog.show();
        if (width > 0) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                onShown(info);
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(AdError error);

    protected abstract void onShown(ATAdInfo info);

    protected abstract void onClicked(ATAdInfo info);

    protected abstract void onClosed(ATAdInfo info);
}
