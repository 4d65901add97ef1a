/*
 * Keeps one shared download queue. addTasks wraps each URL in a WAITING task, and startQueue
 * enqueues waiting tasks in list order until maxTaskCount are downloading. One listener shared by
 * all tasks copies progress into each entity and posts it to DownloadLiveDataSource; when a task
 * ends, it marks the task DONE or FAILED and calls startQueue to fill the freed slot. Entries stay
 * listed until remove.
 */
package app.media.downloader.utils

import android.net.Uri
import app.base.common.bean.DownloadEntity
import app.main.download.data.source.DownloadLiveDataSource
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.DownloadListenerBunch
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import common.data.db.sqlite.util.SqlUtils
import java.io.File

/**
 * 下载队列: runs at most maxTaskCount downloads at once; the others wait in the order they came.
 */
class DownloadTaskManager private constructor() {
    /**
     * Insertion order is queue order; finished and failed entries stay here until remove.
     */
    private val entities = ArrayList<TaskEntity>()
    private val listeners = HashMap<Int, DownloadListener>()
    private var maxTaskCount = 1

    /**
     * Clamped to at least 1, so 0 or -3 give 1; this starts nothing itself, so callers follow it
     * with startQueue.
     */
    fun setMaxTaskCount(count: Int) {
        maxTaskCount = maxOf(1, count)
    }

    @Synchronized
    fun addTasks(urls: List<String>, parentPath: String, listener: DownloadListener) {
        for (url in urls) {
            val task = DownloadTask.Builder(url, File(parentPath)).build()
            val entity = TaskEntity()
            entity.task = task
            entity.status = DownloadEntity.STATUS_WAITING
            // First guess at the file: parentPath/b.mp4 for a URL ending in /a/b.mp4, or the task
            // id when the URL has no path; progress replaces it with the task's real file.
            entity.file = File(parentPath, Uri.parse(url).lastPathSegment ?: task.id.toString())
            listeners[task.id] = listener
            entities.add(entity)
        }
        startQueue()
    }

    /** Starts waiting downloads while fewer than maxTaskCount run. */
    @Synchronized
    fun startQueue() {
        // Counted before the loop, so only the free slots start: with a limit of 2, one running
        // and three waiting, only the first waiting entry starts.
        var running = entities.count { it.status == DownloadEntity.STATUS_DOWNLOADING }
        for (entity in entities) {
            if (running >= maxTaskCount) {
                break
            }
            if (entity.status == DownloadEntity.STATUS_WAITING) {
                entity.status = DownloadEntity.STATUS_DOWNLOADING
                running++
                val task = entity.task
                task.enqueue(DownloadListenerBunch.Builder().append(listeners[task.id]).append(queueListener).build())
            }
        }
    }

    /** This session's downloads that have not finished: waiting, running or failed. */
    @Synchronized
    fun getDownloadingTasks(): List<TaskEntity> = entities.filter { it.status != DownloadEntity.STATUS_DONE }

    @Synchronized
    fun hasRunningTasks(): Boolean = entities.any {
        it.status == DownloadEntity.STATUS_WAITING || it.status == DownloadEntity.STATUS_DOWNLOADING
    }

    @Synchronized
    fun retry(entity: TaskEntity) {
        // Only FAILED entries are requeued; they keep their list position, so they start ahead of
        // waiting entries added later.
        if (entity.status == DownloadEntity.STATUS_FAILED) {
            entity.status = DownloadEntity.STATUS_WAITING
            startQueue()
        }
    }

    /** Stops a download and forgets it, with its unfinished row and partial file. */
    @Synchronized
    fun remove(entity: TaskEntity) {
        // The entry is taken off the list first, so the end callback from cancel finds no entity
        // and neither marks it nor restarts the queue for it.
        entities.remove(entity)
        entity.task.cancel()
        SqlUtils.execute("delete from file_info where download_url = ? and download_type = 0", arrayOf(entity.task.url))
        entity.task.file?.delete()
        startQueue()
    }

    /**
     * Matched by identity, not by URL, so two entries for the same URL stay apart.
     */
    private fun entityOf(task: DownloadTask): TaskEntity? = synchronized(this) { entities.find { it.task === task } }

    private val queueListener = object : DownloadListener1() {
        override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}

        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}

        override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
            progress(task, currentOffset, totalLength)
        }

        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
            val entity = entityOf(task) ?: return
            task.file?.let { entity.file = it }
            entity.currentOffset = currentOffset
            entity.totalLength = totalLength
            // Long arithmetic comes before the cast: 30 of 120 bytes gives 25, and an unknown or
            // zero total gives 0.
            entity.progress = if (totalLength > 0) (currentOffset * 100 / totalLength).toInt() else 0
            DownloadLiveDataSource.get().postValue(entity)
        }

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
            val entity = entityOf(task) ?: return
            entity.cause = cause
            entity.realCause = realCause
            // Any end other than COMPLETED becomes FAILED, which retry accepts.
            entity.status = if (cause == EndCause.COMPLETED) DownloadEntity.STATUS_DONE else DownloadEntity.STATUS_FAILED
            DownloadLiveDataSource.get().postValue(entity)
            startQueue()
        }
    }

    companion object {
        @JvmStatic
        val instance = DownloadTaskManager()
    }
}
