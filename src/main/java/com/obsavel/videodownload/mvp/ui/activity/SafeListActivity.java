/*
 * Shows the safe box contents and lets the user restore or delete each hidden file.
 * loadHiddenFiles runs HiddenFilesLoader on an io thread and, on the main thread, swaps the
 * results into items, creating and attaching the adapter on the first load and only notifying it
 * afterwards. The list reloads at creation, on events 10018 and 10020, and after an unlock. The
 * add button opens SafeAddActivity, and showItemMenu offers unlock, which copies the hidden file
 * back and moves its row from hide_info to file_info, and delete, which asks for confirmation in a
 * dialog.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

import app.video.common.db.HiddenFileEntity;
import app.video.common.util.FileUtils;
import app.ui.ids.ViewIds;
import app.video.download.mvp.ui.adapter.SafeListAdapter;
import app.media.downloader.mvvm.ui.dialog.CustomDialog;
import app.video.download.mvp.ui.dialog.DialogCancelListener;
import app.video.download.mvp.ui.dialog.DialogConfirmListener;
import app.video.download.mvp.ui.listener.SafeListClickListener;
import app.video.download.mvp.ui.listener.SafeListItemListener;
import app.video.download.stats.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import common.data.db.sqlite.util.SqlUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class SafeListActivity extends BaseActivity implements
        View.OnClickListener {

    public SafeListAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    public ArrayList<HiddenFileEntity> items = new ArrayList<>();
    public HashMap viewCache;
    public static final SafeListLauncher launcher = new SafeListLauncher();

    public final void loadHiddenFiles() {
        Observable.create(HiddenFilesLoader.instance).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<List<HiddenFileEntity>>() {
            // onSubscribe, onError and onComplete do nothing; HiddenFilesLoader catches its own
            // exceptions and still emits a list, so onNext carries all the work.
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<HiddenFileEntity> list) {

                // Contents are replaced in place because the adapter holds a reference to this
                // same list.
                SafeListActivity.this.items.clear();

                SafeListActivity.this.items.addAll(list);

                // First result: build the adapter with its item and click listeners and attach it
                // with a vertical layout; the early return skips the notify below.
                if (SafeListActivity.getAdapter(SafeListActivity.this) == null) {
                    SafeListActivity activity = SafeListActivity.this;
                    activity.adapter = new SafeListAdapter(activity.items);
                    if (activity.adapter != null) {
                        activity.adapter.itemListener = new SafeListItemListener(activity);
                        activity.adapter.clickListener = new SafeListClickListener(activity);
                    }
                    RecyclerView recyclerView = (RecyclerView) activity.getCachedView(ViewIds.rvSafe);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    recyclerView.setAdapter(activity.adapter);
                    return;
                }
                // Later results only redraw the existing adapter over the refilled list.
                RecyclerView.Adapter listAdapter = SafeListActivity.getAdapter(SafeListActivity.this);
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Static accessor used by the observer in loadHiddenFiles to tell a first load from a reload.
     */
    public static final SafeListAdapter getAdapter(SafeListActivity safeListActivity) {
        return safeListActivity.adapter;
    }

    /**
     * Reloads the list; the unlock handler calls it after changing the database.
     */
    public static final void reloadHiddenFiles(SafeListActivity safeListActivity) {
        safeListActivity.loadHiddenFiles();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_safe_list);
        // Registered here and unregistered in onDestroy, so events 10018 and 10020 reach onEvent
        // only while the screen exists.
        EventBus.getDefault().register(this);
        setSupportActionBar((Toolbar) getCachedView(ViewIds.toolBarSafe));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.str_safe_box);
        }
        ((ImageButton) getCachedView(ViewIds.ibSafeAdd)).setOnClickListener(this);
        loadHiddenFiles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent myEvent) {
        int tag = myEvent.getTag();
        // Tag 10018 is posted by SafeAddActivity after files are added; both tags trigger the same
        // full reload.
        if (tag == 10018) {
            loadHiddenFiles();
        } else if (tag == 10020) {
            loadHiddenFiles();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ibSafeAdd) {
            SafeAddActivity.launcher.start(this);
        }
    }

    /**
     * Builds a two-item popup anchored below and at the end of view; the entity is captured for
     * the click handler.
     */
    public final void showItemMenu(View view, HiddenFileEntity hiddenFileEntity) {
        PopupMenu popupMenu = new PopupMenu(this, view, Gravity.BOTTOM | Gravity.END);
        Menu menu = popupMenu.getMenu();
        menu.add(R.string.str_unlock);
        menu.add(R.string.str_del);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                CharSequence title = menuItem.getTitle();
                // Items carry no ids, so they are matched by title text against the same string
                // resources used to add them.
                if (Objects.equals(title, SafeListActivity.this.getResources().getString(R.string.str_del))) {
                    Analytics.getInstance(SafeListActivity.this).logEvent("SAFE_BOX_CLICK_DELETE", "保险箱点击删除");
                    AppCompatActivity activity = SafeListActivity.this;
                    String string = activity.getResources().getString(R.string.str_del_choose);
                    HiddenFileEntity dataEntity = hiddenFileEntity;
                    if (activity != null) {
                        // The confirm listener receives the dialog, the entity and the activity;
                        // the cancel listener receives only the dialog.
                        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_choose);
                        TextView titleView = (TextView) dialog.findViewById(ViewIds.tvTitle);
                        titleView.setText(string);
                        ((TextView) dialog.findViewById(ViewIds.tvNo)).setOnClickListener(new DialogCancelListener(dialog));
                        ((TextView) dialog.findViewById(ViewIds.tvYes))
                                .setOnClickListener(new DialogConfirmListener(dialog, dataEntity, activity));
                        dialog.show();
                    }
                } else if (Objects.equals(title, SafeListActivity.this.getResources().getString(R.string.str_unlock))) {
                    Analytics.getInstance(SafeListActivity.this).logEvent("SAFE_BOX_CLICK_UNLOCK", "保险箱点击解锁");
                    // Restore the hidden file to its original location
                    if (FileUtils.copyFile(hiddenFileEntity.hidePath, hiddenFileEntity.filePath)) {
                        // A file_info row is added only when none exists for this path, so
                        // repeated unlocks do not create duplicates.
                        if (!SqlUtils.exists("select id from file_info where file_path = ?", new String[]{hiddenFileEntity.filePath})) {
                            Object[] objArr = new Object[3];
                            objArr[0] = hiddenFileEntity.filePath;
                            objArr[1] = hiddenFileEntity.downloadUrl;
                            objArr[2] = hiddenFileEntity.downloadType;
                            SqlUtils.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)", objArr);
                        }
                        // Removing the hide_info row is what drops the entry from the reloaded
                        // list; this handler does not touch the hidden copy on disk.
                        SqlUtils.execute("delete from hide_info where file_path = ?", (Object[]) new String[]{hiddenFileEntity.filePath});
                        SafeListActivity.reloadHiddenFiles(SafeListActivity.this);
                    }
                }
                return false;
            }
        });
        popupMenu.show();
    }

    public static final class SafeListLauncher {

        public SafeListLauncher() {
        }

        public final void start( Context context) {
            Intent intent = new Intent(context, SafeListActivity.class);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

    // Looks up views by id once and keeps them for later calls.
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // Null lookups are stored as null, so a missing id triggers findViewById again on each
        // call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
