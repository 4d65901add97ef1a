/*
 * Paging state: whether another page exists, and an untyped end cursor.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class PageInfoXXXXXXXX(
    val end_cursor: Any,
    val has_next_page: Boolean
)
