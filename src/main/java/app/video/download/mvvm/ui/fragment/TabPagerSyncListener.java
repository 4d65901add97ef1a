/*
 * Keeps the pager in step with the tabs by showing, on each selection, the page whose index equals
 * the tab's position.
 */
package app.video.download.mvvm.ui.fragment;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

/**
 * Shows the page of the tab the user selects.
 */
public final class TabPagerSyncListener implements TabLayout.OnTabSelectedListener {
    private final PlayFragment fragment;
    private final CustomViewPager viewPager;

    public TabPagerSyncListener(PlayFragment fragment, CustomViewPager viewPager) {
        this.fragment = fragment;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions map straight to page indexes, so the tab order must match the pager's page
        // order.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
