/*
 * Lists the rows of the file_info table, newest first, as TaskEntity records, and lets each row be
 * opened, shared, downloaded again or deleted. loadData rebuilds the list from the table. It runs
 * again on pull-to-refresh, when the fragment is shown again, after a granted storage request and
 * when MyEvent tag 10001 arrives. Choose mode lives in chooseMode and in the adapter's selection,
 * and each change to it posts MyEvent 10008 so DownloadInfoActivity updates its title and menu.
 * Deleting removes the table rows and their files, then reloads.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter;
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.download.listener.DownloadTaskListener;
import app.media.download.ui.history.listener.HistoryItemClickHandler;
import app.media.downloader.utils.DownloadPathUtil;
import app.media.downloader.utils.DownloadTaskManager;
import app.ui.ids.ViewIds;
import app.video.download.mvvm.ui.fragment.ItemClickListener;
import app.video.download.mvvm.ui.fragment.ItemLongClickListener;
import common.data.db.sqlite.util.SqlUtils;
import core.common.app.tool.file.FileTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载记录: the downloads kept in file.db, finished ones and those to download again.
 */
public final class DownloadRecordFragment extends BaseStoragePermissionFragment
        implements HistoryAdapter.OnItemActionListener, HistoryItemClickHandler {
    /**
     * The adapter is built over this list, so loadData refills it in place rather than replacing
     * it.
     */
    public final ArrayList<TaskEntity> records = new ArrayList<>();
    public HistoryAdapter adapter;
    /**
     * DownloadInfoActivity reads this for its title, menu and Back. Change it only through
     * setChooseMode so the adapter and the activity follow.
     */
    public boolean chooseMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new HistoryAdapter(records, false);
        adapter.setListener(this);
        RecyclerView recyclerView = view.findViewById(ViewIds.rvHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        ((SwipeRefreshLayout) view.findViewById(ViewIds.srlHistory)).setOnRefreshListener(this::loadData);
        // Registered once per view; the base class's onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    public void loadData() {
        records.clear();
        // Each row holds file path, download URL and download type, in that order, and ordering by
        // id desc puts the latest first.
        for (String[] row : SqlUtils.query("select file_path, download_url, download_type from file_info order by id desc", null)) {
            File file = new File(row[0]);
            int downloadType = Integer.parseInt(row[2]);
            // Type 1 rows whose file is gone are left out of the list but stay in the table. Other
            // types are listed without a file check.
            if (downloadType == 1 && !file.isFile()) {
                continue;
            }
            String mimeType = FileTool.INSTANCE.mimeTypeOf(file);
            VideoFileData videoFileData = FileTool.INSTANCE.fromFile(file, mimeType,
                    downloadType == 1 ? FileTool.INSTANCE.durationOf(file, mimeType) : 0);
            videoFileData.downloadUrl = row[1];
            videoFileData.downloadType = downloadType;
            TaskEntity entity = new TaskEntity();
            entity.file = file;
            entity.setFilePath(row[0]);
            entity.setDownloadType(downloadType);
            entity.videoFileData = videoFileData;
            records.add(entity);
        }
        // The adapter is null until onViewCreated builds it, and records is still filled then.
        // setRefreshing(false) stops the pull-to-refresh spinner.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            ((SwipeRefreshLayout) requireView().findViewById(ViewIds.srlHistory)).setRefreshing(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment is shown again, since the table may have changed while it was
        // hidden.
        if (!hidden) {
            loadData();
        }
    }

    /** A download started, ended or failed (10001). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyEvent event) {
        if (event.getTag() == 10001) {
            loadData();
        }
    }

    @Override
    public void onItemClick(View view, int position, VideoFileData videoFileData) {
        int id = view.getId();
        if (id == R.id.rlItemHistoryImage) {
            // Only type 1 rows open the file; tapping the image of any other type does nothing.
            if (videoFileData.downloadType == 1) {
                ItemClickListener.open(getActivity(), videoFileData);
            }
        } else if (id == R.id.llItemShare) {
            ItemLongClickListener.share(requireContext(), videoFileData);
        } else if (id == R.id.llItemDownload) {
            // Queues the record's URL again into the download folder and starts
            // DownloadObserveService as a foreground service.
            DownloadTaskManager.getInstance().addTasks(Collections.singletonList(videoFileData.downloadUrl),
                    DownloadPathUtil.getDownloadDir(), new DownloadTaskListener(null));
            ContextCompat.startForegroundService(requireContext(), new Intent(requireContext(), DownloadObserveService.class));
        } else if (id == R.id.llItemMore) {
            PopupMenu popupMenu = new PopupMenu(requireContext(), view);
            popupMenu.inflate(R.menu.menu_download_record_more);
            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.action_record_select) {
                    setChooseMode(true);
                } else {
                    // Any menu item other than select deletes this one row.
                    delete(Collections.singletonList(position));
                }
                return true;
            });
            popupMenu.show();
        }
    }

    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
        // The selection is cleared both when entering and when leaving, so choose mode begins with
        // none chosen.
        adapter.getSelectedPositions().clear();
        adapter.setChooseMode(chooseMode);
        Bundle bundle = new Bundle();
        bundle.putInt("num", 0);
        // Posting num 0 lets DownloadInfoActivity reset its title to zero chosen, or to the list
        // name, and redraw its menu.
        EventBus.getDefault().post(new MyEvent(10008, bundle));
    }

    /** Deletes the chosen records with their files and leaves choose mode. */
    public void deleteSelected() {
        // Copies the positions so delete walks its own list, not the adapter's collection that
        // setChooseMode clears next.
        delete(new ArrayList<>(adapter.getSelectedPositions()));
        setChooseMode(false);
    }

    private void delete(List<Integer> positions) {
        for (int position : positions) {
            // records does not change inside the loop, so each position still points at its
            // original entity. For example, positions [0, 2] remove the first and third records,
            // and loadData rebuilds the list only after the loop.
            TaskEntity entity = records.get(position);
            SqlUtils.execute("delete from file_info where file_path = ?", new Object[]{entity.filePath});
            entity.file.delete();
        }
        loadData();
    }
}
