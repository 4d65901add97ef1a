/*
 * Top-level model: graphql wraps the user, alongside three Boolean flags and two fields typed Any.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveBean(
        val graphql: SaveBeanGraphql,
        val logging_page_id: String,
        val profile_pic_edit_sync_props: Any,
        val show_follow_dialog: Boolean,
        val show_suggested_profiles: Boolean,
        val show_view_shop: Boolean,
        val toast_content_on_load: Any
)
