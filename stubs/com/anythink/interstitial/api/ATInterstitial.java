/* Stand-in for the ad network SDK (not served by any registry): no network, a shown ad is a plain dialog. */
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATDialogAd;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATInterstitialSetting;

public class ATInterstitial extends ATDialogAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String unitId) {
        super(context, unitId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * networkFirmId is ignored here, whereas the real SDK applies the setting to that network.
     */
    public void addSetting(int networkFirmId, TTATInterstitialSetting setting) {
        width = setting.getInterstitialWidth();
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadFailed(AdError error) {
        if (listener != null) listener.onInterstitialAdLoadFail(error);
    }

    @Override
    protected void onShown(ATAdInfo info) {
        if (listener != null) listener.onInterstitialAdShow(info);
    }

    @Override
    protected void onClicked(ATAdInfo info) {
        if (listener != null) listener.onInterstitialAdClicked(info);
    }

    @Override
    protected void onClosed(ATAdInfo info) {
        if (listener != null) listener.onInterstitialAdClose(info);
    }
}
