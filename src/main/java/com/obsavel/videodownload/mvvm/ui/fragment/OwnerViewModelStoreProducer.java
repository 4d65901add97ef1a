/*
 * Wraps another producer of a ViewModelStoreOwner; on each invoke it asks that producer for the
 * owner and returns the owner's ViewModelStore, so the owner is found only when the store is
 * needed.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 从owner中取出ViewModelStore
 */
public final class OwnerViewModelStoreProducer extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    public final Function0<? extends ViewModelStoreOwner> $ownerProducer;

    @Override
    public ViewModelStore invoke() {
        ViewModelStore viewModelStore = $ownerProducer.invoke().getViewModelStore();
        return viewModelStore;
    }

    public OwnerViewModelStoreProducer(Function0<? extends ViewModelStoreOwner> ownerProducer) {
        super(0);
        $ownerProducer = ownerProducer;
    }
}
