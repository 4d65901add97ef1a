/*
 * Shows the safe box PIN entry screen: a toolbar with an up button and the safe box title, a PIN
 * field that takes focus and hands completed input to PinInputListener, and a forget link. Tapping
 * the link logs an analytics event, opens FindPinActivity and finishes this screen, so back does
 * not return to it. Views are fetched through getCachedView, which keeps each findViewById result
 * in viewCache by id. Other code opens the screen through the static launcher.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;
import com.obsavel.videodownload.mvvm.ui.activity.FindPinActivity;
import com.obsavel.videodownload.mvp.ui.view.PingEditView;

import app.ui.ids.ViewIds;
import app.video.download.mvp.ui.listener.PinInputListener;
import app.video.download.stats.Analytics;

import java.util.HashMap;

public final class PutPinActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Created lazily by getCachedView; maps a view id to the view found for it.
     */
    public HashMap viewCache;
    public static final PutPinLauncher launcher = new PutPinLauncher();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_pin);

        // The toolbar is installed first so that getSupportActionBar below returns this bar, which
        // then gets the up button and title.
        setSupportActionBar((Toolbar) getCachedView(ViewIds.toolBarPutPin));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.str_safe_box);
        }

        ((PingEditView) getCachedView(ViewIds.etPassword)).requestFocus();
        ((PingEditView) getCachedView(ViewIds.etPassword)).setInputFinishListener(new PinInputListener(this));

        ((RobotoRegularTextView) getCachedView(ViewIds.tvPutPinForget)).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button only closes this screen; every item still falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The listener was attached to the view fetched through ViewIds.tvPutPinForget, so that
        // view's id must equal R.id.tvPutPinForget for this branch to run.
        if (v.getId() == R.id.tvPutPinForget) {
            Analytics.getInstance(this).logEvent("SAFE_CLICK_FORGET","保险箱点击忘记密码");
            FindPinActivity.LAUNCHER.start(this);
            finish();
        }
    }

    // Looks up views by id once and keeps them for later calls.
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // A null lookup is stored too, so an id absent from the layout is searched again on every
        // call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    public static final class PutPinLauncher {

        public PutPinLauncher () {
        }

        /**
         * Builds an explicit intent for this activity; the null check guards only the
         * startActivity call.
         */
        public final void start( Context context) {
            Intent intent = new Intent(context, PutPinActivity.class);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
