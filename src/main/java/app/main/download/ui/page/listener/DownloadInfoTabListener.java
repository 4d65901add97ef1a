/*
 * Switches the download page's child screen when a tab is picked: position 0 names
 * "DownloadingFragment" and any other position names "DownloadRecordFragment".
 */
package app.main.download.ui.page.listener;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadInfoFragment;

/**
 * Tab 0 shows the downloads in progress, tab 1 the download records.
 */
public final class DownloadInfoTabListener implements TabLayout.OnTabSelectedListener {
    private final DownloadInfoFragment fragment;

    public DownloadInfoTabListener(DownloadInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        DownloadInfoFragment.switchFragment(fragment, tab.getPosition() == 0 ? "DownloadingFragment" : "DownloadRecordFragment");
    }

    /**
     * Leaving or reselecting a tab does nothing, so the shown screen switches only on a new
     * selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
