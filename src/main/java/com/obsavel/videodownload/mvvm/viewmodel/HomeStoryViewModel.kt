/*
 * Loads a HomeStoryBean through loadHomeStory inside safeLaunch and stores it in LiveData that
 * getHomeStory exposes, while safeLaunch's second and third callbacks set the loadState inherited
 * from BaseViewModel to Error or End.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.data.repository.loadHomeStory
import core.common.app.mvvm.LoadState
import core.common.app.mvvm.safeLaunch
import com.obsavel.videodownload.mvvm.model.bean.HomeStoryBean

class HomeStoryViewModel : BaseViewModel() {

    private val TAG: String = HomeStoryViewModel::class.java.simpleName

    private val homeStory: MutableLiveData<HomeStoryBean> = MutableLiveData()

    fun getHomeStoryInfo(context: Context?) {
        // A null context skips the load entirely, so neither homeStory nor loadState changes.
        if (context == null) return
        safeLaunch({
            val bean = loadHomeStory()
            homeStory.value = bean
        }, {
            loadState.value = LoadState.Error()
        }, {
            loadState.value = LoadState.End()
        })
    }

    fun getHomeStory() = homeStory

}
