/*
 * Holds the caption edges as a list of EdgeX entries.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdgeMediaToCaption(
        val edges: List<EdgeX>
)
