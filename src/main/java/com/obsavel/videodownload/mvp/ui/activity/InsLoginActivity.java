/*
 * Shows a web login page in a WebView and reports the outcome to the caller. The page is the
 * address in url by default, or an http(s) address passed in the "url" extra. onCreate configures
 * the WebView, attaches InsLoginWebViewClient, shows a loading dialog and then starts the load.
 * Back presses and the toolbar home item share one flow: go back through WebView history first,
 * then offer a retention dialog once if no cookie is stored under "current_user_cookie", and
 * otherwise close through onCloseClicked. Views are looked up through findCachedView, which
 * memoizes findViewById results in the views map.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

import app.ui.ids.ViewIds;
import app.modules.download.mvp.ui.activity.InsLoginWebViewClient;
import app.media.common.utils.SharedPrefUtil;
import app.media.downloader.mvvm.ui.dialog.CustomDialog;
import app.video.download.stats.Analytics;

import java.util.HashMap;


import kotlin.jvm.internal.Intrinsics;

import callbacks.DelayedDialogTask;
import callbacks.RetentionButtonListener;

/**
 * Ins login page
 *
 */
public final class InsLoginActivity extends BaseActivity {

    /**
     * Starting address; onCreate replaces it only when the "url" extra has an http or https
     * scheme.
     */
    public String url = "https://www.instagram.com";

    /**
     * Cache from view id to the View found for it, created lazily by findCachedView.
     */
    public HashMap views;
    /**
     * Loading dialog shown while the first page loads; null until onCreate builds it, and reused
     * if it is already set.
     */
    public Dialog loadingDialog;
    /**
     * Becomes true once the retention dialog has been shown, so a later back or home press closes
     * the page instead of offering the dialog again.
     */
    public boolean dialogShown;

    public final String tag = InsLoginActivity.class.getSimpleName();

    /**
     * The result is RESULT_OK (-1) only when a non-empty cookie string is stored, so the caller
     * can tell a completed login from a plain close, whose result stays at the default.
     */
    public final void onCloseClicked() {
        if (!TextUtils.isEmpty(SharedPrefUtil.getString(this, "current_user_cookie"))) {
            this.setResult(-1);
        }

        Analytics.getInstance(this).logEvent("LOGIN_WEB_CLICK_CLOSE", "登录网页点击关闭");
        this.finish();
    }

    /**
     * Does not call super, so the activity closes only through onCloseClicked, which logs the
     * close event before finishing.
     */
    public void onBackPressed() {
        WebView webView = (WebView) this.findCachedView(ViewIds.webView);
        // The WebView takes back presses while it has history, for example a form page opened from
        // the start page.
        if (webView != null && webView.canGoBack()) {
            webView = (WebView) this.findCachedView(ViewIds.webView);
            webView.goBack();
        } else if (TextUtils.isEmpty(SharedPrefUtil.getString(this, "current_user_cookie"))) {
            // The retention dialog is offered only once before closing
            if (!this.dialogShown) {
                this.dialogShown = true;
                Dialog dialog = new CustomDialog(this, R.layout.dialog_ins_login_retention);
                AppCompatButton button = (AppCompatButton) dialog.findViewById(ViewIds.btnInsLoginRetentionLogin);
                // The login button gets mode 0 and the close button mode 1 of the shared listener,
                // which also receives the dialog and this activity.
                button.setOnClickListener(new RetentionButtonListener(0, dialog, this));
                button = (AppCompatButton) dialog.findViewById(ViewIds.btnInsLoginRetentionClose);
                button.setOnClickListener(new RetentionButtonListener(1, dialog, this));
                // A touch outside does not dismiss it, so the user has to pick one of the two
                // buttons.
                dialog.setCanceledOnTouchOutside(false);
                Analytics.getInstance(this).logEvent("LOGIN_WEB_DETAIN_SHOW", "登录网页挽留页展示");
                dialog.show();
            } else {
                this.onCloseClicked();
            }
        } else {
            this.onCloseClicked();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ins_login);
        String urlExtra = this.getIntent().getStringExtra("url");
        // The "url" extra is required, because this check throws if the intent carries none.
        Intrinsics.checkNotNullExpressionValue(urlExtra, "intent.getStringExtra(\"url\")");
        if (isWebUrl(urlExtra)) {
            this.url = urlExtra;
        }
        this.setSupportActionBar((Toolbar) this.findCachedView(ViewIds.toolBariInsLoginTop));
        ((Toolbar) this.findCachedView(ViewIds.toolBariInsLoginTop)).setNavigationIcon(R.drawable.ic_titlebar_back);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle((CharSequence) "");
        }

        // Reset on each creation, so a recreated activity may offer the retention dialog once
        // more.
        this.dialogShown = false;
        WebView webView = (WebView) this.findCachedView(ViewIds.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        WebSettings webSettings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "webSettings");
        // Scripts and DOM storage are on for the site, while file access stays off and
        // LOAD_NO_CACHE makes each load skip the HTTP cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");


        webView = (WebView) this.findCachedView(ViewIds.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        // The client is set before loadUrl below, so it also sees the first page load.
        webView.setWebViewClient(new InsLoginWebViewClient(this));
        String loadingStr = this.getResources().getString(R.string.str_loading);
        Intrinsics.checkNotNullExpressionValue(loadingStr, "resources.getString(R.string.str_loading)");
        Dialog loadingDialog = this.loadingDialog;
        Dialog shownDialog;
        // On a fresh activity loadingDialog is null, so this branch builds the dialog; the other
        // branch only reuses a dialog that is already kept.
        if (loadingDialog == null) {
            shownDialog = new Dialog(this, R.style.loading_dialog_style);
            shownDialog.setContentView(R.layout.dialog_loading);
            TextView loadingText = (TextView) shownDialog.findViewById(ViewIds.tv_loading_des);
            Intrinsics.checkNotNullExpressionValue(loadingText, "dialog.tv_loading_des");
            loadingText.setText(loadingStr);
            // The dialog cannot be cancelled by the user. The task posted for 20000 ms (20 s) gets
            // mode 0 here and mode 1 for a reused dialog.
            shownDialog.setCancelable(false);
            Dialog dialog = (Dialog) shownDialog;
            dialog.show();
            (new Handler()).postDelayed(new DelayedDialogTask(0, dialog, this), 20000L);
        } else {
            shownDialog = loadingDialog;
            Dialog dialog = shownDialog;
            dialog.show();
            (new Handler()).postDelayed(new DelayedDialogTask(1, dialog, this), 20000L);
        }

        // Kept in the field so a later pass reuses this dialog instead of creating another.
        this.loadingDialog = shownDialog;
        webView = (WebView) this.findCachedView(ViewIds.webView);
        webView.loadUrl(this.url);
        Analytics.getInstance(this).logEvent("LOGIN_WEB_SHOW", "登录页面展示");

    }

    /**
     * Handles only the home item, with the same cookie check and one-shot retention dialog as
     * onBackPressed. Every item, home included, still goes on to super, whose result is returned,
     * and a null item gives a null id and skips the logic.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Integer itemId = item != null ? item.getItemId() : null;
        if (itemId != null && itemId == android.R.id.home) {
            if (TextUtils.isEmpty(SharedPrefUtil.getString(this, "current_user_cookie"))) {
                if (!this.dialogShown) {
                    this.dialogShown = true;
                    Dialog dialog = new CustomDialog(this, R.layout.dialog_ins_login_retention);
                    AppCompatButton button = (AppCompatButton) dialog.findViewById(ViewIds.btnInsLoginRetentionLogin);
                    button.setOnClickListener(new RetentionButtonListener(0, dialog, this));
                    button = (AppCompatButton) dialog.findViewById(ViewIds.btnInsLoginRetentionClose);
                    button.setOnClickListener(new RetentionButtonListener(1, dialog, this));
                    dialog.setCanceledOnTouchOutside(false);
                    Analytics.getInstance(this).logEvent("LOGIN_WEB_DETAIN_SHOW", "登录网页挽留页展示");
                    dialog.show();
                } else {
                    this.onCloseClicked();
                }
            } else {
                this.onCloseClicked();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private static boolean isWebUrl(String value) {
        String scheme = Uri.parse(value).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * On a miss this calls findViewById and stores the result. A null result is stored too and
     * searched again on the next call, so a view absent from the layout is looked up each time
     * rather than cached.
     */
    public View findCachedView(int id) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view;
        if ((View) this.views.get(id) == null) {
            view = this.findViewById(id);
            this.views.put(id, view);
        } else {
            view = (View) this.views.get(id);
        }

        if (view == null) {
            view = this.findViewById(id);
            this.views.put(id, view);
        }

        return view;
    }

}
