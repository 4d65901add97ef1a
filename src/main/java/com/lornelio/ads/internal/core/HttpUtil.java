/*
 * Three blocking network helpers. post sends a UTF-8 JSON body and returns the reply as text.
 * decode passes a reply on only if it parses as a JSON object. getBitmap decodes an image read
 * from a URL.
 */
package com.lornelio.ads.internal.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's requests: JSON bodies both ways.
 */
public final class HttpUtil {
    public static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each for connecting and for reading, so a stalled server ends in a
            // SocketTimeoutException rather than a thread that waits forever.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws an IOException for HTTP error statuses, so only a successful
            // reply's body is ever returned.
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including a thrown IOException, so no connection is left open.
            connection.disconnect();
        }
    }

    /** The answer as JSON text, or null when it is none. */
    public static String decode(String result) {
        if (result == null) {
            return null;
        }
        try {
            // Parsed only to check it: a JSON array or plain text throws and gives null, while
            // valid object text is returned unchanged.
            new JSONObject(result);
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    public static Bitmap getBitmap(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null rather than throwing when the bytes are not an image, so
            // callers get null for such a URL.
            return BitmapFactory.decodeStream(in);
        }
    }
}
