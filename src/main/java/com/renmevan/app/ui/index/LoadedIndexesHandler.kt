package com.renmevan.app.ui.index

import com.renmevan.app.data.models.IndexEntity

/**
 * Stores the loaded indexes on the activity and re-renders the list.
 */
internal class LoadedIndexesHandler(
    private val activity: IndexListActivity
) {
    /**
     * The list is stored before re-rendering, and rendering runs on every load, including an empty
     * one.
     */
    fun handle(list: List<IndexEntity>) {
        activity.allLoadedIndexes = list
        activity.renderIndexList()
    }
}
