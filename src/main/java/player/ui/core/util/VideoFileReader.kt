/*
 * Builds a VideoFileData for a file. It looks up the MIME type once and passes it to both the
 * duration lookup and the record builder.
 */
package player.ui.core.util

import com.obsavel.ijkplayer_ui.bean.VideoFileData
import core.common.app.tool.file.FileTool
import java.io.File

object VideoFileReader {
    fun read(file: File): VideoFileData {
        val mimeType = FileTool.mimeTypeOf(file)
        return FileTool.fromFile(file, mimeType, FileTool.durationOf(file, mimeType))
    }
}
