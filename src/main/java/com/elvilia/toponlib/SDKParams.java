/*
 * Immutable holder of the aid, site and key that DGGameSdkTongJi.init passes to DGGameSdk, which
 * signs requests with the key.
 */
package com.elvilia.toponlib;

public class SDKParams {
    private String aid;
    private String site;
    private String key;

    public SDKParams(String aid, String site, String key) {
        this.aid = aid;
        this.site = site;
        this.key = key;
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
}
