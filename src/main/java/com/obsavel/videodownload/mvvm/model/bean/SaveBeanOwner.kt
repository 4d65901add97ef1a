/*
 * Identifies the owner of a SaveBeanNode by a non-null id and username.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanOwner(
    val id: String,
    val username: String
)
