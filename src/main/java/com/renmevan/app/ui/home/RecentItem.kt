/*
 * Models the two kinds of row the recent list shows: group headers and wrapped files.
 */
package com.renmevan.app.ui.home

import com.renmevan.app.data.models.RecentFileEntity

sealed class RecentItem {
    data class Header(val title: String, val count: Int) : RecentItem()
    data class File(val entity: RecentFileEntity) : RecentItem()
}
