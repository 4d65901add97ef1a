/*
 * Builds the list a media player screen shows from video and image files on the device, and
 * publishes it through videoList. getVideoList loads both kinds of file, sortList works on a list
 * the caller already has, and changShowPlayType only changes the row type. Each one passes its
 * list, a sort type and a row type to buildDisplayList inside safeLaunch. It sets loadState to
 * Loading when asked, to Error on failure and to End at the finish. Any sort type or row type a
 * call does not receive is read from the "video_download_info" shared preferences.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.base.BaseViewModel
import core.common.app.mvvm.LoadState
import core.common.app.mvvm.safeLaunch
import core.common.app.tool.file.FileTool
import core.common.app.tool.file.ImageFileTool
import core.common.app.tool.file.VideoFileTool
import app.download.base.util.DebugUtil
import kotlinx.coroutines.async

class PlayerViewModel: BaseViewModel() {
    //文件列表
    private val _videoList = MutableLiveData<List<VideoFileData>>()

    init {
        MutableLiveData<Any>()
    }

    /**
     * Exposes the same MutableLiveData as the private field, so callers can write to it as well as
     * observe it.
     */
    val videoList: MutableLiveData<List<VideoFileData>>
        get() = _videoList

    /**
     * 加载视频和图片文件，构建显示列表
     */
    fun getVideoList(
        context: Context?,
        showLoading: Boolean,
        sortType: Int,
        saveShowType: Boolean,
        playVideoListType: Int
    ) {
        // A null context ends the call silently, without any change to the load state.
        if (context == null) {
            return
        }
        safeLaunch({
            if (showLoading) {
                loadState.value = LoadState.Loading()
            }
            // Both loads start before either is awaited, so the video scan and the image scan can
            // overlap.
            val videoFileDataVideoListDefer = async { VideoFileTool.loadVideoFiles(context) }
            val videoFileDataImageListDefer = async { ImageFileTool.loadImageFiles(context) }
            val list = ArrayList<VideoFileData>()
            val videoFileList = videoFileDataVideoListDefer.await()
            val imageFileList = videoFileDataImageListDefer.await()
            // Videos come before images in the combined list; a null or empty result from either
            // loader is simply left out.
            if(!videoFileList.isNullOrEmpty()){
                list.addAll(videoFileList)
            }
            if(!imageFileList.isNullOrEmpty()){
                list.addAll(imageFileList)
            }
            // Runs on the same list with the caller's sort type and flag before buildDisplayList
            // uses that list.
            FileTool.saveSortedList(context, sortType, saveShowType, list)
            //构建完整的显示列表
            videoList.value =
                buildDisplayList(list, sortType, playVideoListType)
        }
            , {
                //错误
                loadState.value = LoadState.Error(it.message)
            }
            , {
                //结束
                loadState.value = LoadState.End()
            })

    }

    /**
     * 更新排序
     */
    fun sortList(
        context: Context?,
        list: List<VideoFileData>?,
        showLoading: Boolean,
        sortType: Int,
        saveShowType: Boolean
    ) {
        if (context == null) {
            return
        }
        // A null or empty list returns without touching videoList, so the list on screen stays as
        // it was.
        if (list.isNullOrEmpty()) {
            return
        }

        safeLaunch({
            if(showLoading) {
                loadState.value = LoadState.Loading()
            }
            FileTool.saveSortedList(context, sortType, saveShowType, list)
            // Stays 1 both when the key is missing and when reading the preferences throws; the
            // exception is only logged in debug builds.
            var playVideoListType = 1
            try {
                val mPlayPreferences = context.getSharedPreferences(
                    "video_download_info",
                    Context.MODE_PRIVATE
                )
                playVideoListType = mPlayPreferences.getInt("item_type", 1)
            } catch (e: Exception) {
                val message = e.toString()
                if (DebugUtil.isDebug && message != null) {
                    Log.e("PlayerViewModel", message + " | " + Thread.currentThread().name)
                }
            }
            videoList.value =  buildDisplayList(list, sortType, playVideoListType)
        }
            , {
                loadState.value = LoadState.Error(it.message)
            }
            , {
                loadState.value = LoadState.End()
            })


    }

    /**
     * 切换视频列表，变更最后显示的类型
     */
    fun changShowPlayType(
        context: Context?,
        playVideoList: List<VideoFileData>?,
        showLoading: Boolean,
        playVideoListType: Int
    ) {
        if (context == null) {
            return
        }
        if (playVideoList.isNullOrEmpty()) {
            return
        }
        safeLaunch({
            if(showLoading) {
                loadState.value = LoadState.Loading()
            }
            //读取排序类型
            var sortType = 0
            // The sort type stays 0 when the key is missing or the read fails, which makes
            // buildDisplayList group the files by date.
            try {
                val mPlayPreferences = context.getSharedPreferences(
                    "video_download_info",
                    Context.MODE_PRIVATE
                )
                sortType = mPlayPreferences.getInt("sort_type", 0)
            } catch (e: Exception) {
                val message = e.toString()
                if (DebugUtil.isDebug && message != null) {
                    Log.e("PlayerViewModel", message + " | " + Thread.currentThread().name)
                }
            }

            videoList.value = buildDisplayList(playVideoList, sortType, playVideoListType)
        }
            , {
                loadState.value = LoadState.Error(it.message)
            }
            , {
                loadState.value = LoadState.End()
            })


    }

    /**
     * 构建显示列表
     */
    fun buildDisplayList(
        playVideoList: List<VideoFileData>?,
        sortType: Int,
        playVideoListType: Int
    ): List<VideoFileData> {
        // Always returns a new list, which is empty for null or empty input. The entries are still
        // the caller's own objects, and their itemType is overwritten in place.
        val showPlayVideoList = ArrayList<VideoFileData>()
        if (!playVideoList.isNullOrEmpty()) {
            //将同一天的分为一组添加时间节点
            if (sortType == 0) {
                // With sort type 0, a header entry with itemType 2 is inserted whenever a file's
                // date differs from the last entry added, and it copies that file's date and
                // lastModified. Dates A, A, B give header A, file, file, header B, file. Only the
                // previous entry is compared, so files with the same date that are not next to
                // each other get separate headers.
                for (videoFile in playVideoList) {
                    // Files with a null or blank path are skipped before any date comparison, so
                    // they never start a new header.
                    if (videoFile.path.isNullOrBlank()) {
                        continue
                    }
                    //视频文件
                    val showItem = if (showPlayVideoList.isNotEmpty()) {
                        //相同时间的
                        if (videoFile.date == showPlayVideoList[showPlayVideoList.size - 1].date) {
                            videoFile.itemType = playVideoListType
                            showPlayVideoList.add(videoFile)
                            // The continue skips the shared add at the end of the loop, because
                            // this file was already added here.
                            continue
                        } else {
                            //时间节点
                            val videoItem = VideoFileData()
                            videoItem.date = videoFile.date
                            videoItem.lastModified = videoFile.lastModified
                            videoItem.itemType = 2
                            showPlayVideoList.add(videoItem)
                            //视频
                            videoFile.itemType = playVideoListType
                            videoFile
                        }
                    } else {
                        //时间节点
                        val videoItem = VideoFileData()
                        videoItem.date = videoFile.date
                        videoItem.lastModified = videoFile.lastModified
                        videoItem.itemType = 2
                        showPlayVideoList.add(videoItem)
                        //视频
                        videoFile.itemType = playVideoListType
                        videoFile
                    }
                    showPlayVideoList.add(showItem)
                }
            } else {
                // Any other sort type gives a flat list with no headers, kept in input order.
                for (videoFile in playVideoList) {
                    if (videoFile.path.isNullOrBlank()) {
                        continue
                    }
                    //视频文件
                    val videoItem = videoFile
                    videoItem.itemType = playVideoListType
                    showPlayVideoList.add(videoItem)
                }
            }
        }
        return showPlayVideoList
    }

}
