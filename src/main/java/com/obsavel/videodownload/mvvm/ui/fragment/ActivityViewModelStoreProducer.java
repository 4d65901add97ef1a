/*
 * Supplies the host activity's ViewModelStore when invoked, so a view model created through it
 * lives in the activity's store rather than in the fragment's.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 提供宿主Activity的ViewModelStore
 */
public final class ActivityViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    public final Fragment $this_activityViewModels;

    @Override
    public ViewModelStore invoke() {
        ComponentActivity requireActivity = $this_activityViewModels.requireActivity();
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        return viewModelStore;
    }

    /**
     * super(0) gives the Lambda an arity of zero, which matches the no-argument invoke.
     */
    public ActivityViewModelStoreProducer(Fragment fragment) {
        super(0);
        $this_activityViewModels = fragment;
    }
}
