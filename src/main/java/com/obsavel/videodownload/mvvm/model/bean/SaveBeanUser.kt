package com.obsavel.videodownload.mvvm.model.bean

/**
 * The signed-in user's saved posts.
 */
data class SaveBeanUser(
    val edge_saved_media: EdgeSavedMedia
)
