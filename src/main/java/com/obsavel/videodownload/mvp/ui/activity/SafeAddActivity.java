/*
 * Lets the user pick files and copy them into the app's private safe folder. On create it fills
 * items in the background through SafeAddSource and SafeAddSubscriber, shows them through
 * SafeAddAdapter, and sets the toolbar title to the number of selected positions, refreshed on
 * event 10017. Tapping add checks a size limit for non-VIP users, copies each selected file under
 * filesDir/safe, records it in hide_info, removes its file_info row, posts event 10018 and closes.
 * The EventBus registration in onCreate is paired with unregistering in onDestroy.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.widget.RobotoBoldButton;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

import app.video.common.db.HideDatabase;
import app.video.common.db.SafeAddItem;
import com.obsavel.maincomponent.utils.AppConfig;
import app.video.common.util.FileUtils;
import app.ui.ids.ViewIds;
import app.video.download.mvp.ui.adapter.SafeAddAdapter;
import app.media.downloader.mvvm.ui.dialog.DialogUtils;
import app.video.download.mvp.ui.listener.SafeAddSource;
import app.video.download.mvp.ui.listener.SafeAddSubscriber;
import app.video.download.stats.Analytics;
import app.video.download.storage.paths.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.billing.vip.prefs.VipSharePreference;
import common.data.db.sqlite.util.SqlUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class SafeAddActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Created in onCreate over items, so adapter and activity share one list; its
     * selectedPositions holds indexes into that list.
     */
    public SafeAddAdapter adapter;
    /**
     * Filled by the background load; the adapter's selected positions are used as indexes here, so
     * the list must not be reordered while a selection exists.
     */
    public ArrayList<SafeAddItem> items = new ArrayList<>();
    /**
     * Kept so onDestroy can dismiss the VIP dialog if it is still showing.
     */
    public Dialog limitDialog;
    public HashMap viewCache;
    public static final SafeAddLauncher launcher = new SafeAddLauncher();

    /**
     * Static accessor that hands out the live items list, not a copy.
     */
    public static final ArrayList getItems(SafeAddActivity activity) {
        return activity.items;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_safe_add);
        EventBus.getDefault().register(this);
        setSupportActionBar((Toolbar) getCachedView(ViewIds.toolBarSafeAdd));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        this.adapter = new SafeAddAdapter(this.items);
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.rvSafeAdd);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(this.adapter);
        if (actionBar != null) {
            CharSequence[] charSequenceArr = new CharSequence[3];
            SafeAddAdapter safeAddAdapter = this.adapter;
            HashSet<Integer> hashSet= safeAddAdapter != null ? safeAddAdapter.selectedPositions : null;
            // The title reads count, space, select string: with 2 positions selected it becomes "2
            // " followed by str_select; a null selection set would print the word null.
            charSequenceArr[0] =  String.valueOf(hashSet != null ? Integer.valueOf(hashSet.size()) : null);
            charSequenceArr[1] = " ";
            charSequenceArr[2] = getResources().getString(R.string.str_select);
            actionBar.setTitle(TextUtils.concat(charSequenceArr));
        }
        ((RobotoBoldButton) getCachedView(ViewIds.btnSafeAdd)).setOnClickListener(this);
        // The source runs on an io thread and results arrive on the main thread; subscribeOn
        // applies to the source wherever it appears in the chain.
        Observable.create(SafeAddSource.instance).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SafeAddSubscriber(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.limitDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent myEvent) {
        // Only tag 10017 is handled, and the title is rebuilt exactly as in onCreate.
        if (myEvent.getTag() == 10017) {

            Analytics.getInstance(this).logEvent("SAFE_BOX_CLICK_SELECT","保险箱点击选择");
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                CharSequence[] charSequenceArr = new CharSequence[3];
                SafeAddAdapter safeAddAdapter = this.adapter;
                HashSet<Integer> hashSet = safeAddAdapter != null ? safeAddAdapter.selectedPositions : null;
                charSequenceArr[0] = String.valueOf(hashSet != null ? Integer.valueOf(hashSet.size()) : null);
                charSequenceArr[1] = " ";
                charSequenceArr[2] = getResources().getString(R.string.str_select);
                actionBar.setTitle(TextUtils.concat(charSequenceArr));
            }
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
        int i;
        if (view.getId() == R.id.btnSafeAdd) {
            Analytics.getInstance(this).logEvent("SAFE_BOX_CLICK_ADD","保险箱点击添加");
            SafeAddAdapter safeAddAdapter = this.adapter;
            // With nothing selected the user gets a toast and the database is not touched.
            if (safeAddAdapter.selectedPositions.size() <= 0) {
                if (VideoDownApplication.Companion.getInstance() != null) {
                    Toast.makeText(VideoDownApplication.Companion.getInstance(), R.string.str_add_no_tip, 0).show();
                }
            } else {
                try {
                    // Counts rows already in hide_info; if the query fails, the catch block sets
                    // the count to 0, which also lets the limit check below pass.
                    Cursor rawQuery = HideDatabase.getInstance().getReadableDatabase().rawQuery("select count(*) from hide_info", null);
                    rawQuery.moveToFirst();
                    i = rawQuery.getInt(0);
                    rawQuery.close();
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (AppConfig.isDebug && message != null) {
                        Log.d("Thread.currentThread()", message + " | ");
                    }
                    i = 0;
                }
                SafeAddAdapter safeAddAdapter2 = this.adapter;
                // For example, 3 rows already hidden plus 4 selected gives a size of 7.
                int size = safeAddAdapter2.selectedPositions.size() + i;
                // Without VIP the safe box holds a limited number of files
                if (!VipSharePreference.isVip(this) && i > 0 && size > 5) {
                    // Example: not VIP, 3 already hidden and 3 selected gives 6, above 5, so the
                    // dialog opens and nothing is copied. With 0 hidden the check is skipped, so a
                    // first batch of any size is accepted.
                    this.limitDialog = DialogUtils.showVipDialog(this, 4);
                    return;
                }
                SafeAddAdapter safeAddAdapter3 = this.adapter;
                // Iteration follows the HashSet's order, not list order; each position indexes
                // items.
                for (Integer pos : safeAddAdapter3.selectedPositions) {
                    SafeAddItem safeAddItem = this.items.get(pos);
                    File filesDir = getFilesDir();
                    String absolutePath = filesDir.getAbsolutePath();
                    PathUtils.ensureDirectory();
                    // The target is filesDir/safe/ followed by the file name. A same-named file
                    // hidden from another folder sends this copy to a numbered folder (safe/1/...).
                    String hidePath = absolutePath + File.separator + "safe" + File.separator + safeAddItem.file.getName();
                    // Trace: if safe/a.mp4 is held by another source, n = 1 tries safe/1/a.mp4,
                    // then safe/2/a.mp4, until no other file_path owns the path. A path owned by
                    // this same source does not count, so re-adding a file reuses its earlier
                    // target.
                    for (int n = 1; SqlUtils.exists("select id from hide_info where hide_path = ? and file_path != ?",
                            new String[]{hidePath, safeAddItem.file.getPath()}); n++) {
                        hidePath = absolutePath + File.separator + "safe" + File.separator + n + File.separator + safeAddItem.file.getName();
                    }
                    // Database rows change only after a successful copy; a failed copy leaves both
                    // tables as they were and the loop goes on to the next file.
                    if (FileUtils.copyFile(safeAddItem.file.getPath(), hidePath)) {
                        String[] strArr = new String[1];
                        strArr[0] = safeAddItem.file.getPath();
                        // An existing hide_info row for this source is kept as it is, so a second
                        // add neither duplicates the row nor updates its hide_path.
                        if (!SqlUtils.exists("select id from hide_info where file_path = ?", strArr)) {
                            Object[] objArr = new Object[4];
                            objArr[0] = safeAddItem.file.getPath();
                            objArr[1] = hidePath;
                            objArr[2] = safeAddItem.downloadUrl;
                            objArr[3] = safeAddItem.downloadType;
                            SqlUtils.execute("insert into hide_info(file_path,hide_path,download_url,download_type) values(?,?,?,?)", objArr);
                        }
                        String[] strArr2 = new String[1];
                        String path = safeAddItem.file.getPath();
                        strArr2[0] = path;
                        // Drops the source's file_info row once its copy exists.
                        SqlUtils.execute("delete from file_info where file_path = ?", (Object[]) strArr2);
                    }
                }
                if (VideoDownApplication.Companion.getInstance() != null) {
                    Toast.makeText(VideoDownApplication.Companion.getInstance(), R.string.str_add_success, 0).show();
                }
                // SafeListActivity reloads its list when it receives tag 10018; this screen then
                // closes.
                EventBus.getDefault().post(new MyEvent(10018, null));
                finish();
            }
        }
    }

    // Looks up views by id once and keeps them for later calls.
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Used by the add button in SafeListActivity to open this screen.
     */
    public static final class SafeAddLauncher {

        public SafeAddLauncher() {
        }

        public final void start( Context context) {
            Intent intent = new Intent(context, SafeAddActivity.class);
            if (context != null) {
               context.startActivity(intent);
            }
        }
    }
}
