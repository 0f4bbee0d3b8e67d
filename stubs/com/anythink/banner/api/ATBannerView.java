/* Stand-in for the ad network SDK (not served by any registry): no network, a loaded banner is a plain placeholder. */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

/**
 * Every callback is posted to the main looper, never made inside the call that caused it.
 */
public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String unitId;
    private ATBannerListener listener;
    private View placeholder;
    // Bumped by loadAd and clean, so a load posted before clean() delivers nothing.
    private int loadCount;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * The real SDK fetches a banner over the network. This one only consults ATSDK.loadError and,
     * on the next main-looper turn, shows a local placeholder view.
     */
    public void loadAd() {
        final int load = ++loadCount;
        final AdError error = ATSDK.loadError(unitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (load != loadCount) return;
                if (error != null) {
                    if (listener != null) listener.onBannerFailed(error);
                    return;
                }
                if (listener != null) listener.onBannerLoaded();
                // onBannerLoaded may have cleaned the banner.
                if (load != loadCount) return;
                ATAdInfo info = new ATAdInfo(unitId);
                showPlaceholder(info);
                if (listener != null) listener.onBannerShow(info);
            }
        });
    }

    /**
     * Removes the placeholder and drops the listener, so no further callbacks are made.
     */
    public void clean() {
        // Bumping the counter makes any load already posted drop its callbacks.
        loadCount++;
        listener = null;
        removePlaceholder();
    }

    private void showPlaceholder(final ATAdInfo info) {
        removePlaceholder();
        Context context = getContext();
        FrameLayout layout = new FrameLayout(context);

        TextView adText = new TextView(context);
        adText.setText("广告");
        adText.setTextColor(Color.BLACK);
        adText.setBackgroundColor(Color.rgb(255, 224, 130));
        adText.setGravity(Gravity.CENTER);
        adText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onBannerClicked(info);
                    }
                });
            }
        });
        layout.addView(adText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button closeButton = new Button(context);
        closeButton.setText("×");
        closeButton.setMinWidth(0);
        closeButton.setMinimumWidth(0);
        closeButton.setMinHeight(0);
        closeButton.setMinimumHeight(0);
        closeButton.setPadding(8, 0, 8, 0);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onBannerClose(info);
                    }
                });
            }
        });
        layout.addView(closeButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeholder = layout;
    }

    private void removePlaceholder() {
        if (placeholder != null) {
            removeView(placeholder);
            placeholder = null;
        }
    }
}
