/*
 * Holds one Int count, the same shape as SaveBeanEdgeLikedBy.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdgeMediaPreviewLike(
        val count: Int
)
