/*
 * Wraps a list of EdgeXXXX child edges, each holding one NodeXXXX.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeSidecarToChildren(
    val edges: List<EdgeXXXX>
)
