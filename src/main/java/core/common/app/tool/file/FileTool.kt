package core.common.app.tool.file

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.media.downloader.utils.DownloadPathUtil
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 文件工具: finds the media files of one kind and sorts lists of them.
 */
object FileTool {
    const val SORT_BY_DATE = 0
    const val SORT_BY_NAME = 1
    const val SORT_BY_SIZE = 2

    /**
     * Keeps the sort choice in preferences and sorts the list in place: by date newest first, by
     * name A to Z or by size largest first; reverse turns the order round.
     */
    fun saveSortedList(context: Context, sortType: Int, reverse: Boolean, list: List<VideoFileData>) {
        context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit()
            .putInt("sort_type", sortType)
            .putBoolean("sort_reverse", reverse)
            .apply()
        var comparator: Comparator<VideoFileData> = when (sortType) {
            SORT_BY_NAME -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.name ?: "" }
            SORT_BY_SIZE -> compareByDescending { it.size }
            else -> compareByDescending { it.lastModified }
        }
        if (reverse) {
            comparator = comparator.reversed()
        }
        (list as MutableList<VideoFileData>).sortWith(comparator)
    }

    /**
     * The media store's files of a kind ("video" or "image") and those in the app's download
     * folder, each file once.
     */
    fun loadFiles(context: Context, collection: Uri, kind: String): List<VideoFileData> {
        val files = LinkedHashMap<String, VideoFileData>()
        val isVideo = kind == "video"
        val projection = if (isVideo) {
            arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Video.VideoColumns.DURATION)
        } else {
            arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE)
        }
        context.contentResolver.query(collection, projection, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val path = cursor.getString(0) ?: continue
                val file = File(path)
                if (file.isFile) {
                    files[path] = fromFile(file, cursor.getString(1) ?: kind, if (isVideo) cursor.getLong(2) else 0)
                }
            }
        }
        File(DownloadPathUtil.getDownloadDir()).listFiles()?.forEach { file ->
            val mimeType = mimeTypeOf(file)
            if (file.isFile && mimeType.startsWith(kind) && !files.containsKey(file.absolutePath)) {
                files[file.absolutePath] = fromFile(file, mimeType, durationOf(file, mimeType))
            }
        }
        return ArrayList(files.values)
    }

    fun mimeTypeOf(file: File): String {
        val extension = file.extension.lowercase(Locale.ROOT)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }

    fun fromFile(file: File, mimeType: String, duration: Long): VideoFileData {
        val data = VideoFileData()
        data.name = file.name
        data.path = file.absolutePath
        // A stable id per file, so that playback history finds the file again.
        data.videoId = (file.absolutePath.hashCode().toLong() and 0xffffffffL) + 1
        data.type = mimeType
        data.size = file.length()
        data.lastModified = file.lastModified()
        data.date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(data.lastModified))
        data.duration = duration
        return data
    }

    fun durationOf(file: File, mimeType: String): Long {
        if (!mimeType.startsWith("video")) {
            return 0
        }
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
        } catch (e: RuntimeException) {
            0
        } finally {
            retriever.release()
        }
    }
}
