/*
 * Wraps one node with a mutable isSelected flag, false by default.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdge(
        var isSelected: Boolean = false,
        val node: SaveBeanNode
)
