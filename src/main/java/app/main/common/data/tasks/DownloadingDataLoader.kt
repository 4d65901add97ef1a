package app.main.common.data.tasks

import app.main.component.entity.DownloadItem
import common.data.db.sqlite.util.SqlUtils
import kotlinx.coroutines.CoroutineScope

/**
 * The downloads that file.db holds as started and not finished (download_type 0), as the block of
 * a withContext call.
 */
fun DownloadingDataLoader(): suspend CoroutineScope.() -> ArrayList<DownloadItem> = {
    val items = ArrayList<DownloadItem>()
    for (row in SqlUtils.query("select download_url, file_path from file_info where download_type = ?", arrayOf("0"))) {
        items.add(DownloadItem(row[0], row[1]))
    }
    items
}
