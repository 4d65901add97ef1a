package com.obsavel.videodownload.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import core.common.app.mvvm.LoadState

/**
 * ViewModel基类: the load state that a screen shows as progress.
 */
open class BaseViewModel : ViewModel() {
    val loadState = MutableLiveData<LoadState>()
}
