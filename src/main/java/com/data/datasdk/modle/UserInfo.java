/*
 * Immutable pair of user id and channel id, built by DGGameSdk.init from the server's data object.
 */
package com.data.datasdk.modle;

public class UserInfo {
    private String uid;
    private int channelId;

    public UserInfo(String uid, int channelId) {
        this.uid = uid;
        this.channelId = channelId;
    }

    public String getUid() {
        return uid;
    }

    public int getChannelId() {
        return channelId;
    }
}
