/*
 * Supplies the host activity's default ViewModelProvider.Factory when invoked, for use as the
 * factory producer of an activity-scoped view model lazy; nothing is read until invoke runs.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 提供宿主Activity默认的ViewModel工厂
 */
public final class ActivityViewModelFactoryProducer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    public final Fragment $this_activityViewModels;

    @Override
    public ViewModelProvider.Factory invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so invoke
        // must run only while it is attached.
        ComponentActivity requireActivity = $this_activityViewModels.requireActivity();
        ViewModelProvider.Factory defaultViewModelProviderFactory = requireActivity.getDefaultViewModelProviderFactory();
        return defaultViewModelProviderFactory;
    }

    public ActivityViewModelFactoryProducer(Fragment fragment) {
        super(0);
        $this_activityViewModels = fragment;
    }

}
