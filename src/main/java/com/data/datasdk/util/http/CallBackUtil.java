package com.data.datasdk.util.http;

public class CallBackUtil {
    /**
     * A request's answer as text, on the main thread.
     */
    public interface CallBackString {
        void onFailure(int errorCode, String e);

        void onResponse(String response);
    }
}
