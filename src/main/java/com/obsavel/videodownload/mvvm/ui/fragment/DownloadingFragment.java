/*
 * Shows active downloads in a vertical list backed by a view model scoped to this fragment.
 * onViewCreated registers with EventBus, builds the adapter over downloadItems and attaches
 * observers for the view model's downloading list and for DownloadLiveDataSource, both tied to the
 * view lifecycle. loadData checks storage permission and asks the view model to refresh. It runs
 * on each resume and each time the fragment is unhidden, so the parent's hide and show switching
 * reloads the list. isShown tracks whether the fragment is resumed and not hidden.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;
import com.obsavel.videodownload.mvvm.ui.adapter.DownloadingAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadingViewModel;

import app.base.common.bean.DownloadEntity;
import app.ui.ids.ViewIds;
import app.main.download.data.source.DownloadLiveDataSource;
import app.main.download.ui.page.listener.DownloadProgressObserver;
import app.main.download.ui.page.listener.DownloadingItemListener;
import app.main.download.ui.page.listener.DownloadingListObserver;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能详细描述：下载进度界面
 */
public final class DownloadingFragment extends BaseStoragePermissionFragment {

    /**
     * Resolved on the first getViewModel call from this fragment's own ViewModelStore, so the view
     * model outlives view recreation and lasts as long as the fragment.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(DownloadingViewModel.class),
            new ViewModelStoreProvider(new FragmentOwnerGetter(this)), null);

    public boolean isShown;
    public boolean needsRefresh;

    public ArrayList<DownloadEntity> downloadItems = new ArrayList<>();
    public DownloadingAdapter adapter;
    public HashMap findViewCache;

    public static final DownloadingAdapter getAdapter(DownloadingFragment fragment) {
        return fragment.adapter;
    }

    public final DownloadingViewModel getViewModel() {
        Lazy lazy = this.viewModel$delegate;
        return (DownloadingViewModel) lazy.getValue();
    }

    @Override
    public void loadData() {
        checkStoragePermission();
        needsRefresh = true;
        getViewModel().refresh();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_downloading, viewGroup, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent myEvent) {
        // Only tag 10024 triggers a refresh; other events are ignored.
        if (myEvent.getTag() == 10024) {
            getViewModel().refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isShown is updated after loadData, so during that call it still holds the previous
        // value.
        if (!hidden) {
            loadData();
        }
        isShown = !hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShown = true;
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        isShown = false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        EventBus.getDefault().register(this);
        // The adapter receives downloadItems and the view model, and a new adapter is built each
        // time the view is recreated.
        this.adapter = new DownloadingAdapter(downloadItems, getViewModel());
        DownloadingAdapter downloadingAdapter = this.adapter;
        if (downloadingAdapter != null) {
            downloadingAdapter.setOnItemClickListener(new DownloadingItemListener(this));
        }
        FragmentActivity activity = getActivity();
        // Without an attached activity the list gets no layout manager and no adapter.
        if (activity != null) {
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rvDownloading);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
        // Both observers use the view lifecycle owner, so they stop with the destroyed view and
        // are attached again with the next one.
        getViewModel().getDownloadingLiveData().observe(getViewLifecycleOwner(), new DownloadingListObserver(this));
        DownloadLiveDataSource.get().observe(getViewLifecycleOwner(), new DownloadProgressObserver(this));
    }

    /**
     * Caches views by id; with no root view it returns null without caching.
     */
    public View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.findViewCache != null) {
            this.findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so the next view hierarchy is looked up afresh.
        clearViewCache();
    }
}
