/*
 * Shows favorite videos in a two-column staggered grid with pull-to-refresh, a loading dialog and
 * delete feedback. onCreateView starts the first load and registers once with EventBus.
 * onViewCreated wires the swipe layout, the adapter over videoList and its click listeners, then
 * observes the view model's video list, delete result and load state. The list observer copies
 * each new list into videoList and redraws, while the load state observer opens the dialog during
 * loading and closes it with the refresh spinner afterwards. A MyEvent tagged 10027 or a
 * successful delete reloads the list.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.adapter.FavoriteAdapter;
import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel;

import app.main.common.util.ToastUtil;
import app.ui.ids.ViewIds;
import core.common.app.mvvm.LoadState;
import app.main.download.ui.page.listener.FavoriteItemChildClickListener;
import app.main.download.ui.page.listener.FavoriteItemClickListener;
import app.main.download.ui.page.listener.FavoriteRefreshListener;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能详细描述：我的收藏
 */
public final class FavoriteFragment extends BaseFragment {

    /**
     * Resolved on first use from this fragment's own ViewModelStore, so the view model survives
     * view recreation.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(FavoriteViewModel.class),
            new ViewModelStoreProvider(new FragmentOwnerGetter(this)), null);

    public FavoriteAdapter adapter;

    public List<VideoFileData> videoList = new ArrayList();
    public Dialog loadingDialog;

    public final String tag = FavoriteFragment.class.getSimpleName();
    public HashMap findViewCache;

    /**
     * Static accessors that let code outside the class reach the dialog and the view model.
     */
    public static final Dialog getLoadingDialog(FavoriteFragment fragment) {
        return fragment.loadingDialog;
    }

    public static final FavoriteViewModel viewModelOf(FavoriteFragment fragment) {
        return fragment.getViewModel();
    }

    public final FavoriteViewModel getViewModel() {
        Lazy lazy = this.viewModel$delegate;
        return (FavoriteViewModel) lazy.getValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView, which skips registering again when the view is
        // created a second time before onDestroy.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent myEvent) {
        if (myEvent.getTag() == 10027) {
            // Reloads with the same false flag that every loadData call in this class passes.
            getViewModel().loadData(getContext(), false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.srlRefresh)).setColorSchemeResources(R.color.color_theme);
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.srlRefresh)).setOnRefreshListener(new FavoriteRefreshListener(this));
        this.adapter = new FavoriteAdapter(this.videoList);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.rvRecyclerView);
        recyclerView.setAdapter(this.adapter);
        // Two spans stacked vertically; fixed size tells the RecyclerView that item changes do not
        // alter its own size.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ((RecyclerView) findCachedViewById(ViewIds.rvRecyclerView)).setHasFixedSize(true);
        if (this.adapter != null) {
            // The empty layout shows while videoList is empty, and only the collection icon in
            // each item reports child clicks.
            this.adapter.setEmptyView(R.layout.layout_favorite_empty);
            this.adapter.setOnItemClickListener(new FavoriteItemClickListener(this));
            this.adapter.addChildClickViewIds(R.id.ivItemMyFavoriteCollection);
            this.adapter.setOnItemChildClickListener(new FavoriteItemChildClickListener(this));
        }
        getViewModel().getVideoList().observe(getViewLifecycleOwner(), (Observer<List<VideoFileData>>) new Observer<List<VideoFileData>>() {
            @Override
            public void onChanged(List<VideoFileData> list) {
                // A null list leaves the old items in place but still redraws.
                if (list != null) {
                    FavoriteFragment.this.videoList.clear();
                    FavoriteFragment.this.videoList.addAll(list);
                }
                RecyclerView.Adapter listAdapter = FavoriteFragment.this.adapter;
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
        getViewModel().getDeleteResult().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                // 0 shows the failure toast, 1 shows success and reloads the list, and any other
                // value, null included, shows the third message without reloading.
                if (num != null && num.intValue() == 0) {
                    ToastUtil.INSTANCE.showToast(FavoriteFragment.this.getContext(), R.string.str_favorite_delete_fail);
                } else if (num != null && num.intValue() == 1) {
                    ToastUtil.INSTANCE.showToast(FavoriteFragment.this.getContext(), R.string.str_favorite_delete_success);
                    FavoriteFragment.this.getViewModel().loadData(FavoriteFragment.this.getContext(), false);
                } else {
                    ToastUtil.INSTANCE.showToast(FavoriteFragment.this.getContext(), R.string.str_favorite_delete_already_save);
                }
            }
        });
        LiveData<LoadState> loadState = getViewModel().getLoadState();
        // When the view model offers no load state, the dialog and spinner are never driven from
        // here.
        if (loadState != null) {
            loadState.observe(getViewLifecycleOwner(), (Observer<LoadState>) new Observer<LoadState>() {

                @Override
                public void onChanged(LoadState loadStateValue) {
                    // Success and Error both clear the dialog and the refresh spinner.
                    if (loadStateValue instanceof LoadState.Loading) {
                        Context context = FavoriteFragment.this.getContext();
                        // The returned dialog is stored back so later loads reuse it and the
                        // finishing branch can dismiss it; a null context stores null.
                        loadingDialog = show(context, loadingDialog);
                    } else {
                        // Load states other than Loading, Success and Error leave the dialog and
                        // spinner as they are.
                        if (loadStateValue instanceof LoadState.Success || loadStateValue instanceof LoadState.Error) {
                            Dialog dialog = loadingDialog;
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(ViewIds.srlRefresh);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            });
        }
    }

    // Shows the loading dialog, creating it on first use; returns null when there is no context.
    private static final Dialog show(Context context, Dialog dialog) {
        if (context == null) {
            return null;
        }
        // The dialog is built once and is cancelable, so the user can dismiss it with back before
        // loading ends.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.loading_dialog_style);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.setCancelable(true);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Caches views by id; with no root view it returns null without caching, and a null result is
     * looked up again next time.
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

    public void clearViewCache() {
        if (this.findViewCache != null) {
            this.findViewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The load starts before the view exists; the list observer added in onViewCreated still
        // gets the latest value once it subscribes.
        getViewModel().loadData(getContext(), false);
        // onCreateView runs again for each new view while the only unregister happens in
        // onDestroy, and EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.layout_recycler_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so the next view hierarchy is looked up afresh.
        clearViewCache();
    }
}
