/*
 * Shows the list of other apps from MoreAppsManager in a vertical RecyclerView, under a toolbar
 * with the str_more_app title and an up button. Every close goes through the overridden finish,
 * which notifies MoreAppsManager before the activity finishes. Views are memoized by
 * findCachedView.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.MoreAppListAdapter;

import app.ui.ids.ViewIds;
import app.modules.download.data.apps.MoreAppsManager;

import java.util.HashMap;


import kotlin.jvm.internal.Intrinsics;

/**
 * More apps page
 */
public final class MoreAppsActivity extends BaseActivity {

    /**
     * Built once in onCreate from the manager's app list and attached to the RecyclerView.
     */
    public MoreAppListAdapter adapter;
    public HashMap views;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_more_apps);
        this.setSupportActionBar((Toolbar)this.findCachedView(ViewIds.toolBarMoreApps));
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
        }

        supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.str_more_app);
        }

        this.adapter = new MoreAppListAdapter(MoreAppsManager.Companion.getAppList());
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.rvMoreApps);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvMoreApps");
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the false argument keeps the list in
        // its normal order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView = (RecyclerView)this.findCachedView(ViewIds.rvMoreApps);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvMoreApps");
        recyclerView.setAdapter(this.adapter);
        
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item throws here, before any id is read.
        if (item == null) {
            Intrinsics.checkNotNullParameter(item, "item");
            throw null;
        }
        // The up button finishes the activity, and the item still reaches super.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Overridden so any call to finish, from the up button or elsewhere, first calls
     * MoreAppsManager.onActivityFinish with this activity.
     */
    public void finish() {
        MoreAppsManager.Companion.onActivityFinish(this);
        super.finish();
    }

    /**
     * A miss or a stored null result calls findViewById again and stores the result, so a found
     * view is searched for only once.
     */
    public View findCachedView(int id) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        View view;
        if ((View)this.views.get(id) == null) {
            view = this.findViewById(id);
            this.views.put(id, view);
        } else {
            view = (View)this.views.get(id);
        }

        if (view == null) {
            view = this.findViewById(id);
            this.views.put(id, view);
        }

        return view;
    }
}
