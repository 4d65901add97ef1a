/*
 * Hosts the PIN entry step of the safe-box setup: onCreate sets up the toolbar, focuses the
 * PingEditView and hands it a PinInputFinishListener bound to this activity. The activity stays
 * subscribed to the default EventBus for its whole life and closes when a MyEvent with tag 10016
 * arrives, which both email screens post after saving.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;
import com.obsavel.videodownload.mvp.ui.view.PingEditView;

import app.ui.ids.ViewIds;
import app.core.video.mvp.ui.listener.PinInputFinishListener;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SetPinActivity extends BaseActivity {
    public static final Launcher launcher = new Launcher(null);
    public HashMap viewCache;

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Starts the screen with no extras, and does nothing for a null context.
         */
        public final void start(Context context) {
            Intent intent = new Intent(context, SetPinActivity.class);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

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
        setContentView(R.layout.activity_set_pin);
        // This registration is paired with unregister in onDestroy; without it onEvent never runs
        // and this screen would stay open behind the safe list after setup.
        EventBus.getDefault().register(this);
        Toolbar toolbar = (Toolbar) findCachedView(ViewIds.toolBarSetPin);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.str_safe_box);
        }
        PingEditView pingEditView = (PingEditView) findCachedView(ViewIds.etPassword);
        pingEditView.requestFocus();
        ((PingEditView) findCachedView(ViewIds.etPassword)).setInputFinishListener(new PinInputFinishListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish runs where Android expects it; events with any other
     * tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent myEvent) {
        Intrinsics.checkNotNullParameter(myEvent, "event");
        if (myEvent.getTag() == 10016) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only this item id is handled here; every item still goes on to the base class
        // afterwards.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
