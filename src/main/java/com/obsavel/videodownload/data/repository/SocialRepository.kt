package com.obsavel.videodownload.data.repository

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.download.data.model.DownloadSource
import com.google.gson.Gson
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.R
import com.obsavel.videodownload.mvvm.model.bean.HomeStoryBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * A post read from its page: who posted it, its caption, its pictures and videos, and where it is
 * from.
 */
class Post(val author: String, val caption: String, val media: ArrayList<VideoFileData>, val source: DownloadSource) {
    /** Asks the main screen to download the media (it queues them from VideoPhotoDownloadEvent). */
    fun requestDownload() {
        EventBus.getDefault().post(VideoPhotoDownloadEvent(Bundle().apply {
            putParcelableArrayList("event_video_photo_download", media)
            putInt("video_Photo_Data_From", source.ordinal)
        }))
    }
}

/**
 * The site's address for a link to an Instagram or Facebook post (the sites are settings of the
 * app), or null for any other link.
 */
fun sitePageUrl(context: Context, link: String): String? {
    val uri = Uri.parse(link.trim())
    val host = uri.host ?: return null
    val path = uri.encodedPath ?: return null
    return when {
        host.endsWith("instagram.com") && Regex("^/(p|reel|tv)/[^/]+/?$").containsMatchIn(path) ->
            context.getString(R.string.instagram_base_url) + path
        (host.endsWith("facebook.com") || host == "fb.watch") && path.contains("/videos/") ->
            context.getString(R.string.facebook_base_url) + path.substring(path.indexOf("/videos/"))
        link.startsWith(context.getString(R.string.instagram_base_url)) || link.startsWith(context.getString(R.string.facebook_base_url)) -> link.trim()
        else -> null
    }
}

/** Reads a post from its page; throws when the page is missing or has no media. */
fun readPost(context: Context, link: String): Post {
    val page = sitePageUrl(context, link) ?: throw IOException("not a post link: $link")
    val html = get(page, null)
    fun meta(property: String) = Regex("<meta property=\"$property\" content=\"([^\"]*)\"").findAll(html)
        .map { it.groupValues[1].replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&") }.toList()
    val media = ArrayList<VideoFileData>()
    Regex("<meta property=\"og:(image|video)\" content=\"([^\"]*)\"").findAll(html).forEach { match ->
        media.add(VideoFileData().apply {
            path = match.groupValues[2]
            name = Uri.parse(path).lastPathSegment
            type = if (match.groupValues[1] == "video") "video/mp4" else "image/jpeg"
        })
    }
    if (media.isEmpty()) {
        throw IOException("no media on $page")
    }
    val source = when {
        page.contains("/reel/") || page.contains("/tv/") -> DownloadSource.IGTV
        media.all { it.type.startsWith("image") } -> DownloadSource.IMAGE
        else -> DownloadSource.FEED
    }
    return Post(meta("og:title").firstOrNull() ?: "", meta("og:description").firstOrNull() ?: "", media, source)
}

/** The signed-in user and the story tray of the accounts they follow. */
suspend fun loadHomeStory(): HomeStoryBean = withContext(Dispatchers.IO) {
    val context = VideoDownApplication.getAppContext()!!
    Gson().fromJson(get(context.getString(R.string.instagram_base_url) + "/api/feed/reels_tray/", cookie(context)), HomeStoryBean::class.java)
}

/** The stories of one account. */
fun loadStories(context: Context, pk: String): ArrayList<VideoFileData> {
    val items = JSONObject(get(context.getString(R.string.instagram_base_url) + "/api/feed/user/$pk/story/", cookie(context)))
        .getJSONArray("items")
    val stories = ArrayList<VideoFileData>()
    for (i in 0 until items.length()) {
        val item = items.getJSONObject(i)
        stories.add(VideoFileData().apply {
            path = item.getString("url")
            name = Uri.parse(path).lastPathSegment
            type = if (item.getString("type") == "video") "video/mp4" else "image/jpeg"
        })
    }
    return stories
}

/** Whether the stored cookie still signs in: true or false, null when the site can't be reached. */
fun isSignedIn(context: Context): Boolean? = try {
    get(context.getString(R.string.instagram_base_url) + "/api/accounts/current_user/", cookie(context))
    true
} catch (e: IOException) {
    if (e.message?.startsWith("HTTP 401") == true) false else null
}

private fun cookie(context: Context) =
    context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getString("current_user_cookie", "")

private fun get(url: String, cookie: String?): String {
    val connection = URL(url).openConnection() as HttpURLConnection
    try {
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        if (!cookie.isNullOrEmpty()) {
            connection.setRequestProperty("Cookie", cookie)
        }
        if (connection.responseCode != 200) {
            throw IOException("HTTP ${connection.responseCode} for $url")
        }
        return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
    } finally {
        connection.disconnect()
    }
}
