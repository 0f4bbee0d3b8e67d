/* Stand-in for the ad network SDK (not served by any registry): no network, a shown video is a plain dialog. */
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATDialogAd;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd extends ATDialogAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String unitId) {
        super(context, unitId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        if (listener != null) listener.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void onShown(ATAdInfo info) {
        if (listener != null) listener.onRewardedVideoAdPlayStart(info);
    }

    @Override
    protected void onClicked(ATAdInfo info) {
        if (listener != null) listener.onRewardedVideoAdPlayClicked(info);
    }

    /**
     * Closing counts as watching the video to the end, so onReward comes first.
     */
    @Override
    protected void onClosed(ATAdInfo info) {
        if (listener == null) return;
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}
