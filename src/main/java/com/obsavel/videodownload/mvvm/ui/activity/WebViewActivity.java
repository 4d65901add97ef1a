/*
 * Shows the page at the "url" extra under the "title" extra, with a back button that closes the
 * screen.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obsavel.videodownload.R;

import app.ui.ids.ViewIds;

/**
 * A web page with a title, such as the privacy policy.
 */
public final class WebViewActivity extends BaseActivity {

    public static void start(Context context, String url, String title) {
        // Both extras are read back in onCreate; a null title leaves the header empty.
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tvWebViewTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(ViewIds.ibWebViewBack).setOnClickListener(v -> finish());
        WebView webView = findViewById(ViewIds.webView);
        // A plain WebViewClient makes links open inside this WebView instead of in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
