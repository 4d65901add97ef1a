package app.main.component.entity

/**
 * A download that was started and did not finish.
 */
data class DownloadItem(val downloadUrl: String, val file: String)
