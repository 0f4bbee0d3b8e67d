/*
 * Receives the outcome of DGGameSdkTongJi.init: the channel id and user id, or the failure
 * message.
 */
package com.elvilia.toponlib;

public interface InitCallback {
    void onSuccess(int channelId, String userId);

    void onFailed(String errorMsg);
}
