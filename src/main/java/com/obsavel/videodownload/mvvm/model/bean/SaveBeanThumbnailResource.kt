/*
 * A thumbnail: the address of its image with its configured height and width.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanThumbnailResource(
    val config_height: Int,
    val config_width: Int,
    val src: String
)
