/*
 * Hosts one DownloadInfoFragment, opened at the tab passed to start, and runs the record list's
 * choose mode from the toolbar. It finds the DownloadRecordFragment among that fragment's
 * children. While that fragment's chooseMode is on, the title shows the chosen count, the
 * delete-selected item appears and Back leaves choose mode. The record fragment drives these
 * changes by posting MyEvent tag 10008, which this activity receives over EventBus between
 * onCreate and onDestroy.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载列表: the downloads in progress (tab 0) and the download records (tab 1).
 */
public final class DownloadInfoActivity extends BaseActivity {

    /**
     * Opens on the first tab, 0.
     */
    public static void start(Context context) {
        start(context, 0);
    }

    public static void start(Context context, int tabPos) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DownloadInfoActivity.class);
        intent.putExtra("tabPos", tabPos);
        // A context that is not an Activity, such as the application, has no task to start in, so
        // Android needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_info);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarDownloadInfo));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.str_download_list);
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would put a second copy in flDownloadInfo.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flDownloadInfo, DownloadInfoFragment.Companion.newInstance(getIntent().getIntExtra("tabPos", 0)))
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Returns null when no fragment sits in flDownloadInfo, or when its child manager holds none
     * tagged "DownloadRecordFragment".
     */
    public DownloadRecordFragment getRecordFragment() {
        Fragment info = getSupportFragmentManager().findFragmentById(R.id.flDownloadInfo);
        return info == null ? null
                : (DownloadRecordFragment) info.getChildFragmentManager().findFragmentByTag("DownloadRecordFragment");
    }

    private boolean isChoosing() {
        DownloadRecordFragment records = getRecordFragment();
        return records != null && records.chooseMode;
    }

    /** The number of records chosen (10008). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyEvent event) {
        // For example, if the fragment posts num 3 while choosing, the title becomes str_selected
        // formatted with 3. Outside choose mode the title goes back to the list name, whatever num
        // is.
        if (event.getTag() == 10008) {
            int num = event.getBundle().getInt("num");
            setTitle(isChoosing() ? getString(R.string.str_selected, num) : getString(R.string.str_download_list));
            // This re-runs onCreateOptionsMenu, so the delete item's visibility follows
            // chooseMode.
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_info, menu);
        menu.findItem(R.id.action_record_delete_selected).setVisible(isChoosing());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_record_delete_selected) {
            // The item is visible only while isChoosing is true, and that requires the record
            // fragment to have been found.
            getRecordFragment().deleteSelected();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In choose mode, Back only leaves choose mode. setChooseMode(false) posts 10008, and that
        // resets the title and menu here.
        if (isChoosing()) {
            getRecordFragment().setChooseMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
