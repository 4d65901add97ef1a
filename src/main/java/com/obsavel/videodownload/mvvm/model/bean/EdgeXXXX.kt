/*
 * One edge in a children list; it carries only its NodeXXXX.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeXXXX(
    val node: NodeXXXX
)
