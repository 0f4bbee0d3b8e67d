/*
 * Fetches the system AudioManager when constructed; the shown code only stores it.
 */
package com.example.carson_ho.webview_demo;

import android.content.Context;
import android.media.AudioManager;

/**
 * 游戏音乐管理
 */
public class AudioMngHelper {
    private AudioManager audioManager;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
