/*
 * Two helpers for simple HTTP GETs. buildQuery turns a map into a URL-encoded query string to
 * append to a URL. get fetches a URL on a new background thread and hands the body back on the
 * main thread.
 */
package com.obrevex.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetUtil {

    public interface NetCallback {
        void onResult(String result);
    }

    public static String buildQuery(Map<String, String> params) {
        // An empty string lets callers append the result to a URL unchanged.
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The first pair gets "?" and later ones "&", in the map's iteration order, e.g.
                // {a=1, b="x y"} becomes "?a=1&b=x+y".
                builder.append(builder.length() == 0 ? "?" : "&")
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            // A failure, such as a null key or value reaching URLEncoder.encode, ends the loop,
            // and the pairs appended so far are returned.
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * GET off the main thread. The body, or null on any failure, goes to the callback on the main
     * thread.
     */
    public static void get(final String url, final NetCallback callback) {
        // The handler is bound to the main looper, so the callback runs on the main thread
        // whichever thread called get.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // A status outside 200–299 leaves result null, and the body is never read.
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        in.close();
                        result = out.toString("UTF-8");
                    }
                    connection.disconnect();
                } catch (Throwable throwable) {
                    // Timeouts (10 s to connect, 10 s to read) and any other error also end up
                    // here, leaving the result null.
                    throwable.printStackTrace();
                }
                // A final copy, because the posted runnable can only capture final locals.
                final String body = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(body);
                    }
                });
            }
        }).start();
    }
}
