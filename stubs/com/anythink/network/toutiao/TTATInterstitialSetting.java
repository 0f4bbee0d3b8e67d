/* Stand-in for the ad network SDK (not served by any registry): the width setting for interstitials. */
package com.anythink.network.toutiao;

public class TTATInterstitialSetting {
    private int interstitialWidth;

    public void setInterstitialWidth(int interstitialWidth) {
        this.interstitialWidth = interstitialWidth;
    }

    /**
     * Read by ATInterstitial; 0 (not set) keeps the dialog's own width.
     */
    public int getInterstitialWidth() {
        return interstitialWidth;
    }
}
