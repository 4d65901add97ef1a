/*
 * Asks the user to type the safe-box email a second time and accepts it only when it equals the
 * "emailStr" intent extra. On a match it stores the "pinStr" extra and the email under the same
 * preference keys SetEmailActivity uses, logs the same analytics event, opens SafeListActivity and
 * posts tag 10016 so SetPinActivity closes. A mismatch leaves the screen open with a tip.
 */
package com.obsavel.videodownload.mvp.ui.activity;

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
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

import app.ui.ids.ViewIds;
import app.video.download.stats.Analytics;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class SetEmailAgainActivity extends BaseActivity {
    public HashMap viewCache;

    /**
     * Same per-id view cache as the other screens: a null lookup is stored, but it is not treated
     * as found and is retried on the next call.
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
        setContentView(R.layout.activity_set_email_again);
        Toolbar toolbar = (Toolbar) findCachedView(ViewIds.toolBarSetEmailAgain);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.str_safe_box);
        }
        EditText editText = (EditText) findCachedView(ViewIds.etEmail);
        editText.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // This id closes the screen; items other than action_next go straight to the base class.
        if (menuItem.getItemId() == 16908332) {
            finish();
            return super.onOptionsItemSelected(menuItem);
        } else if (menuItem.getItemId() != R.id.action_next) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            EditText editText = (EditText) findCachedView(ViewIds.etEmail);
            Intrinsics.checkNotNullExpressionValue(editText, "etEmail");
            String obj = editText.getText().toString();
            String email = getIntent().getStringExtra("emailStr");
            String pin = getIntent().getStringExtra("pinStr");
            // areEqual tolerates nulls, and the typed text is never null, so a missing emailStr
            // extra always counts as a mismatch rather than throwing.
            if (Intrinsics.areEqual(obj, email)) {
                // If pinStr is missing but the email matches, this check throws before either
                // value is written.
                Intrinsics.checkNotNullExpressionValue(pin, "pinStr");
                Intrinsics.checkNotNullParameter(pin, "value");
                getSharedPreferences("video_download_info", 0).edit().putString("pin_info", pin).apply();
                Intrinsics.checkNotNullParameter(email, "value");
                // The stored value is the extra, which at this point equals the typed text.
                getSharedPreferences("video_download_info", 0).edit().putString("email_info", email).apply();
                Analytics.getInstance(this).logEvent("SET_SAFE_BOX_SUC", "保险箱设置密码成功");
                SafeListActivity.launcher.start(this);
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new MyEvent(10016, null));
                finish();
                return super.onOptionsItemSelected(menuItem);
            } else if (VideoDownApplication.Companion.getAppContext() != null) {
                Toast.makeText(VideoDownApplication.Companion.getAppContext(), R.string.str_set_email_match_tip, 0).show();
                return super.onOptionsItemSelected(menuItem);
            } else {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }
}
