package com.obsavel.videodownload.mvvm.model.bean

/**
 * The signed-in user and the accounts they follow that have stories.
 */
data class HomeStoryBean(
    val user: User?,
    val tray: List<User>
)
