/*
 * Row models for IndexListAdapter: area folders keyed by name, and files that wrap one
 * IndexEntity.
 */
package com.renmevan.app.ui.index

import com.renmevan.app.data.models.IndexEntity

sealed class IndexListItem {
    data class FolderItem(
        val areaName: String,
        val count: Int,
        val lastModified: Long
    ) : IndexListItem()

    data class FileItem(
        val entity: IndexEntity
    ) : IndexListItem()
}
