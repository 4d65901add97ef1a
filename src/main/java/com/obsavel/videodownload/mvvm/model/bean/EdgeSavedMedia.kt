/*
 * Holds a count, a list of saved-media edges and paging info.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeSavedMedia(
    val count: Int,
    val edges: List<SaveBeanEdge>,
    val page_info: PageInfoXXXXXXXX
)
