package com.obsavel.videodownload.mvp.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.videodownload.R;

import app.ui.ids.ViewIds;
import app.modules.download.mvp.ui.adapter.MoreAppsAdapter;
import app.modules.download.data.apps.MoreAppsManager;

import java.util.HashMap;

import l.a.k.a;

import o.i.b.i;

/**
 * More apps page
 */
public final class MoreAppsActivity extends BaseActivity {

    public MoreAppsAdapter adapter;
    public HashMap views;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_more_apps);
        this.a((Toolbar)this.findCachedView(ViewIds.toolBarMoreApps));
        a supportActionBar = this.j();
        if (supportActionBar != null) {
            supportActionBar.c(true);
        }

        supportActionBar = this.j();
        if (supportActionBar != null) {
            supportActionBar.d(true);
        }

        supportActionBar = this.j();
        if (supportActionBar != null) {
            supportActionBar.a(R.string.str_more_app);
        }

        this.adapter = new MoreAppsAdapter(MoreAppsManager.Companion.getAppList());
        RecyclerView recyclerView = (RecyclerView)this.findCachedView(ViewIds.rvMoreApps);
        i.a(recyclerView, "rvMoreApps");
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        recyclerView = (RecyclerView)this.findCachedView(ViewIds.rvMoreApps);
        i.a(recyclerView, "rvMoreApps");
        recyclerView.setAdapter(this.adapter);
        
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            i.a("item");
            throw null;
        }
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            
        }

        return super.onOptionsItemSelected(item);
    }

    public void finish() {
        MoreAppsManager.Companion.onActivityFinish(this);
        super.finish();
    }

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
