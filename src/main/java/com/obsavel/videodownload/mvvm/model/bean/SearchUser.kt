/*
 * Holds one User account in its user field and nothing else.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SearchUser(
    val user: User
)
