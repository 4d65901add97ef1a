/*
 * Carries just an Int count; comment contents are not modelled.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdgeMediaToComment(
        val count: Int
)
