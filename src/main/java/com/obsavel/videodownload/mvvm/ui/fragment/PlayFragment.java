/*
 * Hosts a two-page pager with a matching tab strip, a favorites page and a player page, plus two
 * sort buttons. Once the view exists, onActivityCreated builds the pages and wires up the adapter,
 * tabs and listeners, finding every view through findCachedViewById, which stores lookups in
 * findViewCache. onDestroyView empties that cache, so the next view hierarchy is looked up again
 * instead of stale views being returned. The constructor prepares a FollowingViewModel lazy scoped
 * to the host activity.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel;

import app.ui.ids.ViewIds;
import app.video.download.mvvm.ui.fragment.TabPagerSyncListener;
import app.video.download.mvvm.ui.fragment.SortListClickListener;
import app.video.download.mvvm.ui.fragment.SortViewClickListener;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 播放界面
 * 包含两个页面：收藏列表和播放器列表。
 */
public final class PlayFragment extends BaseFragment {

    /**
     * Maps a view id to the View found for it in the current view; it is valid only until
     * onDestroyView clears it.
     */
    public HashMap findViewCache;
    public TabLayout.Tab followingTab;
    public TabLayout.Tab playerTab;
    public MainPagerAdapter pagerAdapter;

    public PlayFragment() {
        // The store and the factory both come from the host activity, so the FollowingViewModel is
        // the one held in the activity's store, not an instance private to this fragment.
        FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FollowingViewModel.class),
                new ActivityViewModelStoreProducer(this), new ActivityViewModelFactoryProducer(this));
    }

    /**
     * Kept across view recreations because it belongs to the fragment instance; the order of
     * adding fixes the page indexes, with favorites at 0 and player at 1.
     */
    public List<Fragment> pages = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the view exists, so every findCachedViewById call below returns a view;
        // called before onCreateView finished, they would return null.
        super.onActivityCreated(savedInstanceState);
        // 允许viewPager滑动
        ((CustomViewPager) findCachedViewById(ViewIds.viewPagerPlayFragment)).setCanScroll(
                true);

        // Pages are added once; when the view is created again the same two pages are kept.
        if (pages.isEmpty()) {
            pages.add(new FavoriteFragment());
            pages.add(new PlayerFragment());
        }

        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), pages);
        CustomViewPager viewPagerPlayFragment =
                (CustomViewPager) findCachedViewById(ViewIds.viewPagerPlayFragment);
        viewPagerPlayFragment.setAdapter(pagerAdapter);

        // With only two pages, this limit keeps the page that is off screen retained instead of
        // torn down on each switch.
        viewPagerPlayFragment.setOffscreenPageLimit(2);

        // The tabs are added in page order, favorites first and player second, because
        // TabLayoutOnPageChangeListener selects the tab at the same index as the current page.
        followingTab = ((TabLayout) findCachedViewById(ViewIds.tabLayoutPlayFragment)).newTab();
        followingTab.setText(R.string.str_my_favorite);
        playerTab = ((TabLayout) findCachedViewById(ViewIds.tabLayoutPlayFragment)).newTab();
        playerTab.setText(R.string.str_player);
        ((TabLayout) findCachedViewById(ViewIds.tabLayoutPlayFragment))
                .addTab(followingTab);
        ((TabLayout) findCachedViewById(ViewIds.tabLayoutPlayFragment))
                .addTab(playerTab);
        // viewPager和TabLayout进行关联
        ((CustomViewPager) findCachedViewById(ViewIds.viewPagerPlayFragment)).addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(
                        (TabLayout) findCachedViewById(ViewIds.tabLayoutPlayFragment))
        );
        // TabLayout选中监听
        ((TabLayout) findCachedViewById(ViewIds.tabLayoutPlayFragment)).addOnTabSelectedListener(
                new TabPagerSyncListener(this,
                        (CustomViewPager) findCachedViewById(ViewIds.viewPagerPlayFragment)));
        // 排序按钮点击事件
        ((ImageView) findCachedViewById(ViewIds.ivPlayFragmentSortList))
                .setOnClickListener(new SortListClickListener(this));
        ((ImageView) findCachedViewById(ViewIds.ivPlayFragmentSortView))
                .setOnClickListener(new SortViewClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play, container, false);
    }

    /**
     * Checks the cache first and falls back to the current root view. Before the view exists it
     * returns null and caches nothing. A null result from findViewById is stored, but it is looked
     * up again on the next call because get returns null.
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
        // Clearing after super stops later lookups from returning views of the destroyed hierarchy
        // once a new view is created.
        clearFindViewByIdCache();
    }
}
