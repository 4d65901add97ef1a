/*
 * Reads favorite paths from favorite_info, newest id first, keeps those still present as files and
 * maps each one to a VideoFileData for videoList. loadState reports loading, success or the
 * error's message. deleteFavorite removes every row with the given path and reports 1 or 0.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.base.BaseViewModel
import common.data.db.sqlite.util.SqlUtils
import core.common.app.mvvm.LoadState
import core.common.app.mvvm.safeLaunch
import core.common.app.tool.file.FileTool
import java.io.File

/**
 * 我的收藏: the files kept in the favorite_info table that still exist.
 */
class FavoriteViewModel : BaseViewModel() {
    val videoList = MutableLiveData<List<VideoFileData>>()

    /** 0 not removed, 1 removed. */
    val deleteResult = MutableLiveData<Int>()

    fun loadData(context: Context?, showLoading: Boolean) {
        // A null context skips the load and leaves loadState unchanged.
        if (context == null) {
            return
        }
        safeLaunch({
            if (showLoading) {
                // Passing false skips the loading state for a quiet reload; success is still
                // posted.
                loadState.value = LoadState.Loading()
            }
            val paths = SqlUtils.query("select file_path from favorite_info order by id desc", null).map { it[0] }
            // Missing files are left out of the list, but their rows stay in the table.
            videoList.value = paths.map { File(it) }.filter { it.isFile }
                .map { FileTool.mimeTypeOf(it).let { type -> FileTool.fromFile(it, type, FileTool.durationOf(it, type)) } }
            loadState.value = LoadState.Success()
        }, {
            loadState.value = LoadState.Error(it.message)
        }, {})
    }

    fun deleteFavorite(videoFileData: VideoFileData) {
        deleteResult.value = try {
            SqlUtils.execute("delete from favorite_info where file_path = ?", arrayOf(videoFileData.path))
            1
        } catch (e: RuntimeException) {
            0
        }
    }
}
