/*
 * Always returns the fragment passed to its constructor, so a view model lazy built on it uses
 * that fragment as its own ViewModelStoreOwner.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 返回Fragment自身，作为ViewModelStoreOwner
 */
public final class ParentFragmentProducer extends Lambda<Fragment> implements Function0<Fragment> {

    public final Fragment $this_viewModels;

    @Override
    public Fragment invoke() {
        return $this_viewModels;
    }

    public ParentFragmentProducer(Fragment fragment) {
        super(0);
        $this_viewModels = fragment;
    }
}
