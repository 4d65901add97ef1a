/*
 * Lists image files from the external image media store plus the app's download folder, through
 * FileTool.loadFiles with the kind image.
 */
package core.common.app.tool.file

import android.content.Context
import android.provider.MediaStore
import com.obsavel.ijkplayer_ui.bean.VideoFileData

object ImageFileTool {
    fun loadImageFiles(context: Context): List<VideoFileData> =
        FileTool.loadFiles(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image")
}
