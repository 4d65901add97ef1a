/*
 * Wraps the single SaveBeanUser nested under the graphql field of SaveBean.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBeanGraphql(
        val user: SaveBeanUser
)
