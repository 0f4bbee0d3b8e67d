/* Stand-in for the ad network SDK (not served by any registry): the info passed to ad callbacks. */
package com.anythink.core.api;

public class ATAdInfo {
    private final String networkPlacementId;
    private final int networkFirmId;

    /**
     * Firm id 0 means no network: the stand-in ads never come from one.
     */
    public ATAdInfo(String networkPlacementId) {
        this.networkPlacementId = networkPlacementId;
        this.networkFirmId = 0;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{networkPlacementId=" + networkPlacementId + ", networkFirmId=" + networkFirmId + "}";
    }
}
