package com.obsavel.videodownload.mvvm.model.bean

/**
 * One caption of a post.
 */
data class EdgeX(
    val node: EdgeXNode
)

data class EdgeXNode(
    val text: String
)
