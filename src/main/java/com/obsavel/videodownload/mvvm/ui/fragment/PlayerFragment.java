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

import app.download.base.util.DebugUtil;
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
        // The owner is this fragment itself, so the PlayerViewModel is scoped to this fragment,
        // not to the activity.
        ParentFragmentProducer ownerProducer = new ParentFragmentProducer(this);
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(PlayerViewModel.class),
                new OwnerViewModelStoreProducer(ownerProducer), null);
        // Kept as the same list instance for the adapter's lifetime; the observer refills it in
        // place instead of replacing it.
        videoFiles = new ArrayList<>();
    }

    public HashMap _$_findViewCache;

    public final PlayerViewModel getViewModel() {
        return (PlayerViewModel) viewModelLazy.getValue();
    }

    /**
     * 对当前列表重新排序
     */
    public final void loadVideos(boolean fromDB, int sortType, boolean sortReverse) {
        getViewModel()
                .sortList(getContext(), videoFiles, fromDB, sortType,
                        sortReverse);
    }

    /**
     * 对视频按方式重新加载
     */
    public static final void reloadWithSort(PlayerFragment playerFragment,
            boolean fromDB, int sortType, boolean reverse, int itemType) {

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
        // Each preference read has its own fallback: sort type 0, not reversed, item type 1; a
        // failure or missing context keeps the default.
        int sortType = 0;
        try {
            Context context = getContext();
            sortType = context == null ? 0 : context
                    .getSharedPreferences("video_download_info", 0)
                    .getInt("sort_type", 0);
        } catch (Exception e) {
            String message = e.toString();
            if (DebugUtil.isDebug && message != null) {
                Thread currentThread = Thread.currentThread();
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                sb.append(" | ");
                // The message is built only in debug builds and then discarded.
                sb.append("ThreadId=" + currentThread.getId());
            }
        }
        boolean sortReverse = false;
        try {
            sortReverse = (getContext() == null) ? false : getContext()
                    .getSharedPreferences("video_download_info", 0).getBoolean("sort_reverse", false);
        } catch (Exception e) {
            String message = e.toString();
            if (DebugUtil.isDebug && message != null) {
                Thread currentThread = Thread.currentThread();
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                sb.append(" | ");
                sb.append("ThreadId=" + currentThread.getId());
            }
        }
        int itemType = 1;
        try {
            Context context = getContext();
            itemType = context == null ? 1 : context
                    .getSharedPreferences("video_download_info", 0)
                    .getInt("item_type", 1);

        } catch (Exception e) {
            String message = e.toString();
            if (DebugUtil.isDebug && message != null) {
                Thread currentThread = Thread.currentThread();
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                sb.append(" | ");
                sb.append("ThreadId=" + currentThread.getId());
            }
        }
        // Loading starts before the view is inflated; results arrive through the LiveData observed
        // in onViewCreated, which replays the latest value.
        getViewModel().getVideoList(getContext(), true, sortType,
                sortReverse,
                itemType);
        return inflater.inflate(R.layout.layout_recycler_view_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((SwipeRefreshLayout) _$_findCachedViewById(ViewIds.srlRefresh))
                .setColorSchemeResources(R.color.color_theme);

        ((SwipeRefreshLayout) _$_findCachedViewById(ViewIds.srlRefresh)).setOnRefreshListener(new RefreshListener(this));

        adapter = new PlayerAdapter(videoFiles);
        int itemType = 1;
        try {
            Context context = getContext();
            itemType = context == null ? 1 : context
                    .getSharedPreferences("video_download_info", 0)
                    .getInt("item_type", 1);
        } catch (Exception e) {
            String message = e.toString();
            if (DebugUtil.isDebug && message != null) {
                Thread currentThread = Thread.currentThread();
                StringBuilder sb = new StringBuilder();
                sb.append(message);
                sb.append(" | ");
                sb.append("ThreadId=" + currentThread.getId());
            }
        }

        // Item type 0 selects a single-column list; any other value, including the default 1,
        // selects a two-column grid.
        if (itemType == 0) {
            RecyclerView rvRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rvRecyclerView);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            RecyclerView rvRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rvRecyclerView);
            rvRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            PlayerAdapter playerAdapter = adapter;
            if (playerAdapter != null) {
                // The grid-specific listener is attached only for the grid layout.
                playerAdapter.setGridSpanSizeLookup(new GridItemClickListener(this));
            }
        }

        RecyclerView rvRecyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rvRecyclerView);
        rvRecyclerView.setAdapter(adapter);
        RecyclerView rvRecyclerView3 = (RecyclerView) _$_findCachedViewById(ViewIds.rvRecyclerView);
        ViewCompat.setNestedScrollingEnabled(rvRecyclerView3, true);

        ((RecyclerView) _$_findCachedViewById(ViewIds.rvRecyclerView)).setHasFixedSize(true);

        PlayerAdapter playerAdapter3 = adapter;
        if (playerAdapter3 != null) {
            playerAdapter3.setOnItemClickListener(new ItemClickListener(this));
        }

        PlayerAdapter playerAdapter4 = adapter;
        if (playerAdapter4 != null) {
            // These ids register child views inside each item as individually clickable.
            playerAdapter4.addChildClickViewIds(R.id.llItemShare);
        }

        PlayerAdapter playerAdapter5 = adapter;
        if (playerAdapter5 != null) {
            playerAdapter5.addChildClickViewIds(R.id.llItemMore);
        }

        PlayerAdapter playerAdapter6 = adapter;
        if (playerAdapter6 != null) {
            playerAdapter6.addChildClickViewIds(R.id.llItemPlayerViewMore);
        }

        PlayerAdapter playerAdapter7 = adapter;
        if (playerAdapter7 != null) {
            ItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);
            playerAdapter7.setOnItemChildClickListener(itemLongClickListener);
            playerAdapter7.setOnItemLongClickListener(itemLongClickListener);
        }

        // Bound to the view lifecycle so callbacks stop when the view is destroyed, even if the
        // fragment instance survives.
        getViewModel().getVideoList().observe(getViewLifecycleOwner(), new Observer<List<VideoFileData>>() {
            @Override
            public void onChanged(List<VideoFileData> videoFileData) {
                PlayerFragment playerFragment;
                List<VideoFileData> list = videoFileData;
                // A null emission leaves the current list untouched but still refreshes the
                // adapter below.
                if (list != null) {
                    playerFragment = PlayerFragment.this;
                    playerFragment.videoFiles.clear();
                    playerFragment.videoFiles.addAll(list);

                    boolean z = true;
                    if (playerFragment.videoFiles != null && !playerFragment.videoFiles.isEmpty()) {
                        z = false;
                    }
                    // The layout is chosen from the item type of the second entry, not the first;
                    // with fewer than two entries, including empty, the grid is used.
                    if (!z && playerFragment.videoFiles.size() >= 2
                            && playerFragment.videoFiles.get(1).getItemType() == 0) {
                        RecyclerView rvRecyclerView = (RecyclerView) playerFragment._$_findCachedViewById(ViewIds.rvRecyclerView);
                        rvRecyclerView.setLayoutManager(new LinearLayoutManager(playerFragment.getContext()));
                    } else {
                        RecyclerView rvRecyclerView = (RecyclerView) playerFragment._$_findCachedViewById(ViewIds.rvRecyclerView);
                        rvRecyclerView.setLayoutManager(new GridLayoutManager(playerFragment.getContext(), 2));

                        PlayerAdapter playerAdapter2 = playerFragment.adapter;
                        if (playerAdapter2 != null) {
                            // The adapter is reset on the RecyclerView after switching to grid so
                            // it rebinds with the new layout manager.
                            playerAdapter2.setGridSpanSizeLookup(new GridItemClickListener(playerFragment));
                        }
                        RecyclerView rvRecyclerView2 = (RecyclerView) playerFragment._$_findCachedViewById(ViewIds.rvRecyclerView);
                        rvRecyclerView2.setAdapter(playerFragment.adapter);
                    }

                }
                // Always runs after an emission, since the list is mutated in place and the
                // adapter holds the same list.
                PlayerAdapter playerAdapter22 = adapter;
                if (playerAdapter22 != null) {
                    playerAdapter22.notifyDataSetChanged();
                }
            }
        });
        LiveData loadState = getViewModel().getLoadState();
        // Without a load state, the progress indicator and refresh spinner are never updated by
        // this fragment.
        if (loadState != null) {
            loadState.observe(getViewLifecycleOwner(), new Observer<LoadState>() {
                @Override
                public void onChanged(LoadState loadState2) {
                    LoadState loadState3 = loadState2;
                    // Idle changes nothing; only End hides the progress and stops the
                    // pull-to-refresh spinner.
                    if (loadState3 instanceof LoadState.Loading) {
                        ProgressWheel pwRecyclerViewProgress = (ProgressWheel) _$_findCachedViewById(ViewIds.pwRecyclerViewProgress);
                        pwRecyclerViewProgress.setVisibility(View.VISIBLE);

                    } else if (loadState3 instanceof LoadState.Idle) {

                    } else if (loadState3 instanceof LoadState.End) {
                        SwipeRefreshLayout srlRefresh = (SwipeRefreshLayout) _$_findCachedViewById(ViewIds.srlRefresh);
                        srlRefresh.setRefreshing(false);
                        ProgressWheel pwRecyclerViewProgress3 = (ProgressWheel) _$_findCachedViewById(ViewIds.pwRecyclerViewProgress);
                        pwRecyclerViewProgress3.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View findViewById = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            findViewById = view.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = _$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache lets a recreated view be looked up fresh.
        _$_clearFindViewByIdCache();
    }
}
