/*
 * Sorts folder items by area name, ignoring case, so "beta" precedes "Gamma".
 */
package com.renmevan.app.ui.index

class FolderItemAreaComparator : Comparator<IndexListItem.FolderItem> {
    override fun compare(a: IndexListItem.FolderItem, b: IndexListItem.FolderItem): Int =
        compareValues(a.areaName.lowercase(), b.areaName.lowercase())
}
