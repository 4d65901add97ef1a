package com.obsavel.videodownload.mvvm.model.bean

/**
 * An Instagram account; latest_reel_media is the time of its last story, in seconds.
 */
data class User(
    val pk: String,
    val username: String,
    val full_name: String?,
    val profile_pic_url: String?,
    val latest_reel_media: Long
)
