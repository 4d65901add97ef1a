/*
 * Holds one media item's record as immutable values, with no behaviour of its own. It builds on
 * the other bean types for its dimensions, its like, caption, comment and tag edges, its owner,
 * its sharing info and its thumbnail list.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * Every property is non-null. Fields typed Any hold whatever object they receive, so reading them
 * needs a cast. Equality and copy cover all the listed fields.
 */
data class SaveBeanNode(
    val __typename: String,
    val accessibility_caption: String,
    val comments_disabled: Boolean,
    val dimensions: SaveBeanDimensions,
    val display_url: String,
    val edge_liked_by: SaveBeanEdgeLikedBy,
    val edge_media_preview_like: SaveBeanEdgeMediaPreviewLike,
    val edge_media_to_caption: SaveBeanEdgeMediaToCaption,
    val edge_media_to_comment: SaveBeanEdgeMediaToComment,
    val edge_media_to_tagged_user: SaveBeanEdgeMediaToTaggedUser,
    val fact_check_information: Any,
    val fact_check_overall_rating: Any,
    val gating_info: Any,
    val id: String,
    val is_video: Boolean,
    val location: Any,
    val media_overlay_info: Any,
    val media_preview: Any,
    val owner: SaveBeanOwner,
    val sharing_friction_info: SaveBeanSharingFrictionInfo,
    val shortcode: String,
    val taken_at_timestamp: Int,
    val thumbnail_resources: List<SaveBeanThumbnailResource>,
    val thumbnail_src: String
)
