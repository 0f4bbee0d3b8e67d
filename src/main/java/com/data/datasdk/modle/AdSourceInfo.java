/*
 * Holds the two ad-source ids that uploadAdEvent copies into an ad report's souce_ads_id and
 * third_unique fields; both are null until set.
 */
package com.data.datasdk.modle;

public class AdSourceInfo {
    private String souceAdsId;
    private String thirdUnique;

    public String getSouceAdsId() {
        return souceAdsId;
    }

    public void setSouceAdsId(String souceAdsId) {
        this.souceAdsId = souceAdsId;
    }

    public String getThirdUnique() {
        return thirdUnique;
    }

    public void setThirdUnique(String thirdUnique) {
        this.thirdUnique = thirdUnique;
    }
}
