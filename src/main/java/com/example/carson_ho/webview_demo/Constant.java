/*
 * Holds the identifiers and keys that InitUtil hands to the statistics SDK and the ad SDK at
 * startup; they are mutable statics, read at the moment each init runs.
 */
package com.example.carson_ho.webview_demo;

public class Constant {
    /**
     * The three DGGameSdk values go into one SDKParams in the order Aid, site, key.
     */
    public static String DGGameSdk_Aid = "YOUR_DGGAMESDK_AID";
    public static String DGGameSdk_key = "YOUR_DGGAMESDK_KEY";
    public static String DGGameSdk_site = "wmdl_hykb";

    public static String juHeAppid = "YOUR_JUHE_APP_ID";    //应用id
    public static String juHeAppKey = "YOUR_JUHE_APP_KEY";    //key
    public static String juHeBannerId = "YOUR_JUHE_BANNER_ID";  //Banner广告ID
    public static String juHeChapingId = "YOUR_JUHE_INTERSTITIAL_ID";  //插屏广告ID
    public static String juHeVideoId = "YOUR_JUHE_VIDEO_ID";    //视频广告id

}
