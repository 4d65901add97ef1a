/*
 * Collects an email address for the safe box after a PIN was chosen, and on a valid address stores
 * both values in the "video_download_info" preferences. Launcher.start passes the PIN in the
 * "pinStr" extra, and onCreate builds the toolbar and focuses the email field. The menu's
 * action_next item runs the check in onOptionsItemSelected. A successful save opens
 * SafeListActivity, posts a MyEvent with tag 10016 so that SetPinActivity, which subscribes to
 * that tag, closes itself, and then finishes this screen.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

import app.ui.ids.ViewIds;
import app.core.video.mvp.ui.listener.PolicyClickListener;
import app.video.download.stats.Analytics;

import java.util.HashMap;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class SetEmailActivity extends BaseActivity {
    public static final Launcher launcher = new Launcher(null);
    public HashMap viewCache;

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * The PIN must be non-null or the check throws before any intent is built; a null context
         * is tolerated and simply starts nothing.
         */
        public final void start(Context context, String str) {
            Intrinsics.checkNotNullParameter(str, "pinStr");
            Intent intent = new Intent(context, SetEmailActivity.class);
            intent.putExtra("pinStr", str);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Looks up each view once and keeps it in viewCache keyed by id, creating the map on first
     * use. A null result from findViewById is stored too, but since get then returns null, the
     * lookup is retried on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_email);
        Toolbar toolbar = (Toolbar) findCachedView(ViewIds.toolBarSetEmail);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.str_safe_box);
        }
        EditText editText = (EditText) findCachedView(ViewIds.etEmail);
        editText.requestFocus();
        RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) findCachedView(ViewIds.tvSetEmailPolicy);
        robotoRegularTextView.setOnClickListener(new PolicyClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // This first id only closes the screen; any item other than action_next falls through to
        // the base class unchanged.
        if (menuItem.getItemId() == 16908332) {
            finish();
            return super.onOptionsItemSelected(menuItem);
        } else if (menuItem.getItemId() != R.id.action_next) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            EditText editText = (EditText) findCachedView(ViewIds.etEmail);
            Intrinsics.checkNotNullExpressionValue(editText, "etEmail");
            String obj = editText.getText().toString();
            String stringExtra = getIntent().getStringExtra("pinStr");
            Intrinsics.checkNotNullParameter(obj, "emailStr");
            if (Pattern.matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", obj)) {
                // Throws if the screen was started without the pinStr extra, before anything is
                // written.
                Intrinsics.checkNotNullExpressionValue(stringExtra, "pinStr");
                Intrinsics.checkNotNullParameter(stringExtra, "value");
                getSharedPreferences("video_download_info", 0).edit().putString("pin_info", stringExtra).apply();
                Intrinsics.checkNotNullParameter(obj, "value");
                getSharedPreferences("video_download_info", 0).edit().putString("email_info", obj).apply();
                Analytics.getInstance(this).logEvent("SET_SAFE_BOX_SUC", "保险箱设置密码成功");
                SafeListActivity.launcher.start(this);
                EventBus eventBus = EventBus.getDefault();
                // Tag 10016 is the one SetPinActivity.onEvent finishes on, so the PIN screen below
                // is closed as well.
                eventBus.post(new MyEvent(10016, null));
                finish();
                return super.onOptionsItemSelected(menuItem);
            } else if (VideoDownApplication.Companion.getAppContext() != null) {
                Toast.makeText(VideoDownApplication.Companion.getAppContext(), R.string.str_set_email_error_tip, 0).show();
                return super.onOptionsItemSelected(menuItem);
            } else {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }
}
