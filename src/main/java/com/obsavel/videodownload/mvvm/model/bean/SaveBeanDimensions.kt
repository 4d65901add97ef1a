/*
 * Pairs an integer height and width; no units or range checks apply.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanDimensions(
        val height: Int,
        val width: Int
)
