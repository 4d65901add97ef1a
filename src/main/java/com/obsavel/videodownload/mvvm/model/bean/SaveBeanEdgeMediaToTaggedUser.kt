/*
 * Keeps edges as List<Any>, leaving each entry's element type unchecked.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdgeMediaToTaggedUser(
        val edges: List<Any>
)
