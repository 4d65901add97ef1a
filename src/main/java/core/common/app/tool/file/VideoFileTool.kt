/*
 * Lists video files from the external video media store plus the app's download folder, through
 * FileTool.loadFiles with the kind video.
 */
package core.common.app.tool.file

import android.content.Context
import android.provider.MediaStore
import com.obsavel.ijkplayer_ui.bean.VideoFileData

object VideoFileTool {
    fun loadVideoFiles(context: Context): List<VideoFileData> =
        FileTool.loadFiles(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video")
}
