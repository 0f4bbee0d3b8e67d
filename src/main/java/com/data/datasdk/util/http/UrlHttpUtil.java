/*
 * Sends form-encoded POST requests on a new background thread per call and hands the outcome back
 * on the main thread. A system property can redirect every request to another server while keeping
 * the path. Only HTTP 200 counts as success; any other status, or an I/O error, goes to onFailure.
 */
package com.data.datasdk.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UrlHttpUtil {
    /**
     * A system property; when set (e.g. "http://127.0.0.1:8080"), requests go there in place of the
     * URL's own scheme and host.
     */
    public static final String SERVER_PROPERTY = "datasdk.server";

    /**
     * A form POST off the main thread; the callback runs on the main thread.
     */
    public static void post(final String url, final Map<String, String> params, final CallBackUtil.CallBackString callBack) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called post.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    URL target = new URL(url);
                    String server = System.getProperty(SERVER_PROPERTY);
                    if (server != null) {
                        target = new URL(server + target.getFile());
                    }
                    HttpURLConnection conn = (HttpURLConnection) target.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // Connecting and reading each time out after 10 seconds, which surfaces as an
                    // IOException.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    StringBuilder form = new StringBuilder();
                    // Keys and values are URL-encoded as UTF-8 and joined with '&', in the map's
                    // own iteration order.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (form.length() > 0) form.append('&');
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    code = conn.getResponseCode();
                    // Statuses from 400 up are read from the error stream, so the server's error
                    // body still reaches onFailure.
                    body = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
                } catch (IOException e) {
                    // Code -1 marks a request that never got a status; the exception text becomes
                    // the message.
                    code = -1;
                    body = e.toString();
                }
                // Final copies, because the main-thread runnable can only capture final locals.
                final int errorCode = code;
                final String response = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any other status, even a 2xx such as 201, is reported as a failure with
                        // its code and body.
                        if (errorCode == HttpURLConnection.HTTP_OK) {
                            callBack.onResponse(response);
                        } else {
                            callBack.onFailure(errorCode, response);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when there is no body; that case yields an empty string.
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads in 4096-byte chunks until end of stream, then decodes the bytes as UTF-8.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
