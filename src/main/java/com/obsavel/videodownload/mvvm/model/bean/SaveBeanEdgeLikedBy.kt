/*
 * Carries a single Int count; no other fields are modelled here.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanEdgeLikedBy(
        val count: Int
)
