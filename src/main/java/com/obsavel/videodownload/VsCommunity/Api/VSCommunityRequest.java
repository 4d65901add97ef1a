/*
 * Sends one request to the app's server off the main thread and reports back on it. The Builder
 * gathers the parameter object, the activity and the callback. sendRequest starts a new thread
 * running send and returns at once. send posts the parameter to the community base URL joined with
 * its actionId, as Gson JSON in UTF-8. It parses a 200 reply into BaseResonseParam, and the reply
 * or any exception reaches the callback on the activity's UI thread.
 */
package com.obsavel.videodownload.VsCommunity.Api;

import android.app.Activity;

import com.google.gson.Gson;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.VsCommunity.entity.BaseRequestParam;
import com.obsavel.videodownload.VsCommunity.entity.BaseResonseParam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The app's server client: posts a request's fields as JSON to the base URL plus its actionId and
 * hands the reply to the callback on the main thread.
 */
public final class VSCommunityRequest {
    public interface Callback {
        void onResponse(BaseResonseParam response);

        void onFailure(Exception e);
    }

    private final BaseRequestParam param;
    private final Activity activity;
    private final Callback callback;

    private VSCommunityRequest(BaseRequestParam param, Activity activity, Callback callback) {
        this.param = param;
        this.activity = activity;
        this.callback = callback;
    }

    public static final class Builder {
        private BaseRequestParam param;
        private Activity activity;
        private Callback callback;

        /**
         * Set all three before sendRequest: send uses the activity for the URL and the UI thread,
         * and the callback for either result.
         */
        public Builder putParam(BaseRequestParam param, Activity activity, Callback callback) {
            this.param = param;
            this.activity = activity;
            this.callback = callback;
            return this;
        }

        public VSCommunityRequest sendRequest() {
            VSCommunityRequest request = new VSCommunityRequest(param, activity, callback);
            // The call runs on a new thread because Android does not allow network access on the
            // main thread.
            new Thread(request::send).start();
            return request;
        }
    }

    private void send() {
        try {
            // The URL is the base string followed directly by the actionId, with no separator
            // added.
            String url = activity.getString(R.string.community_base_url) + param.getActionId();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(param).getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 becomes an IOException that reaches onFailure with the
            // code in its message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            BaseResonseParam response = new Gson().fromJson(body, BaseResonseParam.class);
            activity.runOnUiThread(() -> callback.onResponse(response));
        } catch (Exception e) {
            // Network errors and Gson parse errors both end up here, and the callback runs on the
            // UI thread, so it may touch views.
            activity.runOnUiThread(() -> callback.onFailure(e));
        }
    }
}
