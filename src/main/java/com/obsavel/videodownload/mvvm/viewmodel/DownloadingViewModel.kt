package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.common.bean.DownloadEntity
import app.media.downloader.utils.DownloadTaskManager

/**
 * 下载中列表: the downloads of the queue that have not finished.
 */
class DownloadingViewModel : ViewModel() {
    val downloadingLiveData = MutableLiveData<List<DownloadEntity>>()

    fun refresh() {
        downloadingLiveData.value = ArrayList<DownloadEntity>(DownloadTaskManager.instance.getDownloadingTasks())
    }
}
