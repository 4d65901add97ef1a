/*
 * Serves pages from a list of fragments made in advance, one for each position, with only the
 * current page resumed.
 */
package com.obsavel.ijkplayer_ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The preview pager's pages: a video or a picture each.
 */
public class VideoPhotoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public VideoPhotoPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        // Pages next to the current one are started but not resumed, so work tied to onResume runs
        // only for the page that is visible.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
