/*
 * Signs data-server requests and shows short toasts. The signature reads the game key from
 * DGGameSdk, so it only matches once init has stored that key.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.widget.Toast;

import com.data.datasdk.DGGameSdk;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SDKUtil {
    /**
     * The request's signature: MD5 of the parameters sorted by name ("k=v&..."), the sign type and
     * the game's key.
     */
    public static String createWZSign(Map<String, String> params, String type) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap sorts the keys in case-sensitive String order, so the text does not depend on
        // HashMap order: {b=2, a=1} with type "SDK" and key k gives "a=1&b=2&SDK=k".
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append(type).append('=').append(DGGameSdk.getInstance().getKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // The %032x format pads with leading zeros, which BigInteger drops, so the result is
            // always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the signature is the empty string.
            return "";
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
