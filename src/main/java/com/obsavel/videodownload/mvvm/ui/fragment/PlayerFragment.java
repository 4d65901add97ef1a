/*
 * Shows the saved video list in a RecyclerView, either as a one-column list or as a two-column
 * grid, fed by a PlayerViewModel kept in this fragment's own ViewModelStore. onCreateView reads
 * the sort and layout preferences and asks the view model to load. onViewCreated builds the
 * adapter over videoFiles and observes the view model's list and load state for the lifetime of
 * the view. Each list update is copied into videoFiles in place, so the adapter keeps reading the
 * same list object, and the public reload methods send sort choices back to the view model.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter;
import com.obsavel.videodownload.mvvm.ui.view.ProgressWheel;
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel;

import app.ui.ids.ViewIds;
import core.common.app.mvvm.LoadState;
import app.video.download.mvvm.ui.fragment.RefreshListener;
import app.video.download.mvvm.ui.fragment.GridItemClickListener;
import app.video.download.mvvm.ui.fragment.ItemClickListener;
import app.video.download.mvvm.ui.fragment.ItemLongClickListener;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 播放列表
 */
public final class PlayerFragment extends BaseFragment {

    public final String tag = PlayerFragment.class.getSimpleName();

    public PlayerAdapter adapter;

    public final Lazy viewModelLazy;

    public List<VideoFileData> videoFiles;

    public PlayerFragment() {
        // The producer returns this fragment, and passing null as the factory producer leaves the
        // fragment's default factory in use, so each PlayerFragment gets its own PlayerViewModel.
        ParentFragmentProducer ownerProducer = new ParentFragmentProducer(this);
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(PlayerViewModel.class),
                new OwnerViewModelStoreProducer(ownerProducer), null);
        // The adapter is built over this exact list, so the list must be changed in place and
        // never reassigned.
        videoFiles = new ArrayList<>();
    }

    public HashMap findViewCache;

    public final PlayerViewModel getViewModel() {
        // The view model is created on the first call, which here happens in onCreateView.
        return (PlayerViewModel) viewModelLazy.getValue();
    }

    /**
     * 对当前列表重新排序
     */
    public final void loadVideos(boolean fromDB, int sortType, boolean sortReverse) {
        // Hands the list currently displayed to the view model, together with the sort type, the
        // reverse flag and the fromDB flag.
        getViewModel()
                .sortList(getContext(), videoFiles, fromDB, sortType,
                        sortReverse);
    }

    /**
     * 对视频按方式重新加载
     */
    public static final void reloadWithSort(PlayerFragment playerFragment,
            boolean fromDB, int sortType, boolean reverse, int itemType) {

        // Unlike loadVideos, this asks for the whole list again and also passes a layout type;
        // because it is static, it takes the fragment as an explicit argument.
        playerFragment.getViewModel().getVideoList(playerFragment.getContext(),
                fromDB, sortType, reverse, itemType);
    }

    /**
     * 重新刷新列表
     */
    public final void reloadVideos(int sortType) {
        getViewModel()
                .changShowPlayType(getContext(), videoFiles, true, sortType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Each preference is read from the private "video_download_info" file in its own try
        // block, so one failing read only falls back to its own default. For example, a sort_type
        // stored as something other than an int makes getInt throw; sortType stays 0, and
        // sort_reverse and item_type are still read.
        int sortType = 0;
        try {
            Context context = getContext();
            sortType = context == null ? 0 : context
                    .getSharedPreferences("video_download_info", 0)
                    .getInt("sort_type", 0);
        } catch (Exception e) {
        }
        boolean sortReverse = false;
        try {
            sortReverse = (getContext() == null) ? false : getContext()
                    .getSharedPreferences("video_download_info", 0).getBoolean("sort_reverse", false);
        } catch (Exception e) {
        }
        // The default of 1 selects the grid, matching the non-zero branch in onViewCreated.
        int itemType = 1;
        try {
            Context context = getContext();
            itemType = context == null ? 1 : context
                    .getSharedPreferences("video_download_info", 0)
                    .getInt("item_type", 1);

        } catch (Exception e) {
        }
        // The load is requested before the view is inflated; LiveData delivers its latest value to
        // the observer registered later in onViewCreated, so the result is not lost.
        getViewModel().getVideoList(getContext(), true, sortType,
                sortReverse,
                itemType);
        return inflater.inflate(R.layout.layout_recycler_view_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((SwipeRefreshLayout) findCachedViewById(ViewIds.srlRefresh))
                .setColorSchemeResources(R.color.color_theme);

        ((SwipeRefreshLayout) findCachedViewById(ViewIds.srlRefresh)).setOnRefreshListener(new RefreshListener(this));

        adapter = new PlayerAdapter(videoFiles);
        // item_type is read again here so the first layout manager matches the saved choice before
        // any data arrives: 0 gives a single-column list and any other value gives a two-column
        // grid.
        int itemType = 1;
        try {
            Context context = getContext();
            itemType = context == null ? 1 : context
                    .getSharedPreferences("video_download_info", 0)
                    .getInt("item_type", 1);
        } catch (Exception e) {
        }

        if (itemType == 0) {
            RecyclerView rvRecyclerView = (RecyclerView) findCachedViewById(ViewIds.rvRecyclerView);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            RecyclerView rvRecyclerView = (RecyclerView) findCachedViewById(ViewIds.rvRecyclerView);
            rvRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            if (adapter != null) {
                // The span lookup is installed only for the grid, because the linear manager does
                // not use spans.
                adapter.setGridSpanSizeLookup(new GridItemClickListener(this));
            }
        }

        RecyclerView rvRecyclerView = (RecyclerView) findCachedViewById(ViewIds.rvRecyclerView);
        rvRecyclerView.setAdapter(adapter);
        ViewCompat.setNestedScrollingEnabled(rvRecyclerView, true);

        ((RecyclerView) findCachedViewById(ViewIds.rvRecyclerView)).setHasFixedSize(true);

        if (adapter != null) {
            adapter.setOnItemClickListener(new ItemClickListener(this));
            // Taps on these three child views go to the child-click listener instead of the item
            // click listener.
            adapter.addChildClickViewIds(R.id.llItemShare);
            adapter.addChildClickViewIds(R.id.llItemMore);
            adapter.addChildClickViewIds(R.id.llItemPlayerViewMore);
            // A single listener instance handles both child clicks and long clicks.
            ItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
            adapter.setOnItemChildClickListener(itemLongClickListener);
            adapter.setOnItemLongClickListener(itemLongClickListener);
        }

        // Bound to the view lifecycle, so the observer is removed in onDestroyView and a new one
        // is added with each new view.
        getViewModel().getVideoList().observe(getViewLifecycleOwner(), new Observer<List<VideoFileData>>() {
            @Override
            public void onChanged(List<VideoFileData> list) {
                PlayerFragment playerFragment;
                if (list != null) {
                    playerFragment = PlayerFragment.this;
                    // Copied in place rather than reassigned, so the adapter built over videoFiles
                    // sees the new items.
                    playerFragment.videoFiles.clear();
                    playerFragment.videoFiles.addAll(list);

                    boolean isEmpty = true;
                    if (playerFragment.videoFiles != null && !playerFragment.videoFiles.isEmpty()) {
                        isEmpty = false;
                    }
                    // The list layout is chosen only when there are at least two items and the
                    // item at index 1 has type 0. An empty list or a single item always takes the
                    // grid branch, whatever the item_type preference says.
                    if (!isEmpty && playerFragment.videoFiles.size() >= 2
                            && playerFragment.videoFiles.get(1).getItemType() == 0) {
                        RecyclerView rvRecyclerView = (RecyclerView) playerFragment.findCachedViewById(ViewIds.rvRecyclerView);
                        rvRecyclerView.setLayoutManager(new LinearLayoutManager(playerFragment.getContext()));
                    } else {
                        RecyclerView rvRecyclerView = (RecyclerView) playerFragment.findCachedViewById(ViewIds.rvRecyclerView);
                        rvRecyclerView.setLayoutManager(new GridLayoutManager(playerFragment.getContext(), 2));

                        if (playerFragment.adapter != null) {
                            playerFragment.adapter.setGridSpanSizeLookup(new GridItemClickListener(playerFragment));
                        }
                        // Only the grid branch attaches the adapter again; the list branch keeps
                        // the adapter already set.
                        rvRecyclerView.setAdapter(playerFragment.adapter);
                    }

                }
                // Runs even for a null list, refreshing the adapter without changing videoFiles.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        LiveData loadState = getViewModel().getLoadState();
        if (loadState != null) {
            loadState.observe(getViewLifecycleOwner(), new Observer<LoadState>() {
                @Override
                public void onChanged(LoadState state) {
                    // Idle changes nothing; only End hides the progress and stops the
                    // pull-to-refresh spinner.
                    if (state instanceof LoadState.Loading) {
                        // The wheel stays visible until an End state arrives.
                        ProgressWheel pwRecyclerViewProgress = (ProgressWheel) findCachedViewById(ViewIds.pwRecyclerViewProgress);
                        pwRecyclerViewProgress.setVisibility(View.VISIBLE);

                    } else if (state instanceof LoadState.Idle) {

                    } else if (state instanceof LoadState.End) {
                        SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) findCachedViewById(ViewIds.srlRefresh);
                        srlRefresh.setRefreshing(false);
                        ProgressWheel pwRecyclerViewProgress = (ProgressWheel) findCachedViewById(ViewIds.pwRecyclerViewProgress);
                        pwRecyclerViewProgress.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * Works the same way as in PlayFragment: it returns null before the view exists and caches
     * views by id afterwards, until onDestroyView clears them.
     */
    public View findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that views cached from the destroyed hierarchy are never returned once a new
        // view is inflated.
        clearFindViewByIdCache();
    }
}
