/*
 * Hosts a tab bar with two child pages, the downloading list at position 0 and the download record
 * at position 1, and switches between them by hiding one child fragment and showing or adding the
 * other. The requested start tab travels as the "tabPos" argument from newInstance to
 * onViewCreated, which attaches a tab listener and then calls selectTab. selectTab either switches
 * the child page itself or selects the tab so the listener reacts. showFragmentByTag keeps at most
 * one child per tag in the child fragment manager. Views are looked up through a cache that
 * onDestroyView clears.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.base.BaseStoragePermissionFragment;

import app.ui.ids.ViewIds;
import app.main.download.ui.page.listener.DownloadInfoTabListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能详细描述:下载/下载记录
 */
public final class DownloadInfoFragment extends BaseStoragePermissionFragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Stores the start tab under "tabPos"; values other than 0 and 1 match neither child tag
         * in selectTab.
         */
        public final Fragment newInstance(int i) {
            Fragment fragment = new DownloadInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tabPos", i);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    public HashMap findViewCache;

    public static final void switchFragment(DownloadInfoFragment fragment, String str) {
        fragment.showFragmentByTag(str);
    }

    public final void selectTab(int i) {
        try {
            TabLayout tabLayout = (TabLayout) findCachedViewById(ViewIds.tbLDownloadInfo);
            // Selecting the tab that is already selected does not report a new selection to the
            // tab listener, so this branch shows the child itself and posts a MyEvent tagged 10025
            // carrying the position; for example, start tab 0 on a freshly inflated tab bar takes
            // this path.
            if (i == tabLayout.getSelectedTabPosition()) {
                if (i == 0) {
                    showFragmentByTag("DownloadingFragment");
                } else if (i == 1) {
                    showFragmentByTag("DownloadRecordFragment");
                }
                Bundle bundle = new Bundle();
                bundle.putInt("tabPos", i);
                EventBus.getDefault().post(new MyEvent(10025, bundle));
                return;
            }
            // For any other position, selecting the tab leaves the page switch to the listener
            // added in onViewCreated.
            TabLayout.Tab tabAt = ((TabLayout) findCachedViewById(ViewIds.tbLDownloadInfo)).getTabAt(i);
            if (tabAt != null) {
                tabAt.select();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showFragmentByTag(String str) {
        Fragment curFragment = null;
        Fragment hideFragment;
        String recordTag = "DownloadRecordFragment";
        String downloadingTag = "DownloadingFragment";
        // Each known tag names its counterpart to hide; an unknown tag finds nothing to hide, show
        // or create.
        if (str.equals(downloadingTag)) {
            curFragment = getChildFragmentManager().findFragmentByTag(str);
            hideFragment = getChildFragmentManager().findFragmentByTag(recordTag);
        } else if (str.equals(recordTag)) {
            curFragment = getChildFragmentManager().findFragmentByTag(str);
            hideFragment = getChildFragmentManager().findFragmentByTag(downloadingTag);
        } else {
            hideFragment = null;
        }
        if (hideFragment != null) {
            // Hide and show run as separate transactions committed with state loss allowed, so a
            // call made after the state is saved does not throw.
            getChildFragmentManager().beginTransaction().hide(hideFragment).commitAllowingStateLoss();
        }
        if (curFragment != null) {
            getChildFragmentManager().beginTransaction().show(curFragment).commitAllowingStateLoss();
            return;
        }
        // On the first visit the child is created and added under the same tag, so the lookups
        // above find it on later calls.
        if (str.equals(downloadingTag)) {
            curFragment = new DownloadingFragment();
        } else if (str.equals(recordTag)) {
            curFragment = new DownloadRecordFragment();
        }
        if (curFragment != null) {
            getChildFragmentManager().beginTransaction().add(R.id.fLDownloadInfoChild, curFragment, str).commitAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_download_info, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Integer num = null;

        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            num = Integer.valueOf(arguments.getInt("tabPos"));
        }
        // With no arguments the first tab, position 0, is used.
        if (num == null) {
            num = 0;
        }
        ((TabLayout) findCachedViewById(ViewIds.tbLDownloadInfo)).addOnTabSelectedListener(new DownloadInfoTabListener(this));
        // The listener is attached before selectTab, so a tab change made there reaches it.
        selectTab(num.intValue());
    }

    /**
     * Looks up each id once and caches the view; with no root view it returns null without
     * caching, and a null lookup result is retried on the next call because a cached null reads as
     * missing.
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
        // Clearing the cache keeps a recreated view hierarchy from being handed views of the
        // destroyed one.
        clearViewCache();
    }
}
