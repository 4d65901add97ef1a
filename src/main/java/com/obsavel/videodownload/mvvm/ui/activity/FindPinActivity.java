/*
 * Sends the saved PIN to the user's saved email address once the user retypes that address. The
 * "next" menu action compares the typed address with the one stored under "email_info". On a match
 * it shows a loading dialog and sends the PIN stored under "pin_info", with device, package,
 * channel and locale details, through VSCommunityRequest; SendEmailCallback handles the reply. On
 * a mismatch it shows an error toast. Launcher opens the screen from a given context.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videodownload.VsCommunity.entity.SendEmailParam;

import app.media.common.utils.SharedPrefUtil;
import app.base.download.mvvm.ui.activity.SendEmailCallback;
import callbacks.DelayedDialogTask;
import com.obsavel.enjoystatisticssdk.b.DeviceIdUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Locale;

public final class FindPinActivity extends BaseActivity {

    public Dialog loadingDialog;
    /**
     * Shared entry point for opening this screen; its constructor argument is ignored.
     */
    public static final Launcher LAUNCHER = new Launcher(null);
    public HashMap viewCache;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pin);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolBarFindPin));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) supportActionBar.setHomeButtonEnabled(true);
        // The toolbar's back arrow arrives as android.R.id.home and is handled in
        // onOptionsItemSelected.
        if (supportActionBar != null) supportActionBar.setTitle(R.string.str_safe_box);
        ((EditText) findCachedView(R.id.etEmail)).requestFocus();
    }


    @Override public boolean onCreateOptionsMenu(Menu menu) {

        this.getMenuInflater().inflate(R.menu.menu_pin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_next) {
            EditText etEmail = (EditText) findCachedView(R.id.etEmail);
            String email = etEmail.getText().toString();
            String savedEmail = SharedPrefUtil.getString(this, "email_info");
            // Requires an exact, case-sensitive match. areEqual is null-safe, but a trailing space
            // or different letter case counts as a mismatch and shows the toast.
            if (Intrinsics.areEqual(email, savedEmail)) {
                String string = this.getResources().getString(R.string.str_loading);
                Dialog dialog = this.loadingDialog;
                // The dialog is created once, made non-cancelable and reused on later taps. Either
                // way a DelayedDialogTask is posted 20 seconds later on this thread's looper, with
                // a first argument of 0 for a new dialog and 1 for a reused one.
                if (dialog == null) {
                    dialog = new Dialog(this, R.style.loading_dialog_style);
                    dialog.setContentView(R.layout.dialog_loading);
                    TextView tvLoadingDes = (TextView) dialog.findViewById(R.id.tv_loading_des);
                    tvLoadingDes.setText(string);
                    dialog.setCancelable(false);
                    dialog.show();
                    new Handler().postDelayed(new DelayedDialogTask(0, dialog, this), 20000L);
                } else {
                    dialog.show();
                    new Handler().postDelayed(new DelayedDialogTask(1, dialog, this), 20000L);
                }
                this.loadingDialog = dialog;
                // The stored PIN goes in the request's password field, alongside the typed email
                // and the device id.
                final String pin = SharedPrefUtil.getString(this, "pin_info");
                SendEmailParam param = new SendEmailParam();
                param.setActionId("/downloader/sendMail.html");
                param.setEmail(email);
                param.setPassword(pin);
                param.setUuId(DeviceIdUtils.getDeviceId(this));
                param.setPkgName("com.obsavel.videodownload");
                param.setChannelName("GOOGLEPLAY");
                // Joins language and country with a hyphen, so en and US give en-US. With no
                // country the result ends in a hyphen.
                param.setLang(TextUtils.concat(
                        Locale.getDefault().getLanguage(), "-", Locale.getDefault().getCountry()).toString());
                new VSCommunityRequest.Builder().putParam(param, this, new SendEmailCallback(this)).sendRequest();
            } else {
                Context appContext = VideoDownApplication.Companion.getInstance();
                if (appContext != null) {
                    Toast.makeText(appContext, R.string.str_email_error_tip, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Every item, including handled ones, returns the superclass result.
        return super.onOptionsItemSelected(menuItem);
    }


    public static final class Launcher {
        public final void start(Context context) {
            Intent intent = new Intent(context, FindPinActivity.class);
            // startActivity runs only for a non-null context.
            if (context != null) {
                context.startActivity(intent);
            }
        }

        public Launcher(DefaultConstructorMarker marker) {
        }

    }

    /**
     * Same lazy id-to-view cache as in DownloadSuccessActivity: findViewById runs once per id
     * unless the result was null.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }
}
