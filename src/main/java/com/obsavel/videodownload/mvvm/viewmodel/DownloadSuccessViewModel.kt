/*
 * Holds LiveData for a finished download. loadFileData turns a path into a VideoFileData with its
 * mime type and duration, or into null when the path is not a regular file. loadVideoBitmap posts
 * one frame of the video. Both set the values directly, so both must run on the main thread.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import core.common.app.tool.file.FileTool
import java.io.File

/**
 * The file a download produced and, for a video, a frame of it.
 */
class DownloadSuccessViewModel : ViewModel() {
    val fileDataLiveData = MutableLiveData<VideoFileData>()
    val bitmapLiveData = MutableLiveData<Bitmap>()

    fun loadFileData(activity: Activity, filePath: String) {
        val file = File(filePath)
        val mimeType = FileTool.mimeTypeOf(file)
        fileDataLiveData.value = if (file.isFile) FileTool.fromFile(file, mimeType, FileTool.durationOf(file, mimeType)) else null
    }

    fun loadVideoBitmap(activity: Activity, videoFileData: VideoFileData) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(videoFileData.path)
            // A null frame posts nothing, so observers keep whatever bitmap they had.
            retriever.frameAtTime?.let { bitmapLiveData.value = it }
        } catch (e: RuntimeException) {
            // No frame to show: the default cover stays.
        } finally {
            // Runs on every path, including a failed setDataSource.
            retriever.release()
        }
    }
}
