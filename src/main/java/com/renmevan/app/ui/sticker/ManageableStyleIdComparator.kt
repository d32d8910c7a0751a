package com.renmevan.app.ui.sticker

import kotlin.comparisons.compareValues

// Orders styles by their position in activeIds; styles not in the list sort last.
class ManageableStyleIdComparator(val activeIds: List<String>) : Comparator<ManageableStyle> {
    override fun compare(a: ManageableStyle, b: ManageableStyle): Int {
        // Ids that are not found (-1) map to 999 so they sort after listed ones. For example,
        // indexes 0, 2 and not-found compare as 0, 2, 999.
        val indexA = activeIds.indexOf(a.id).let { if (it == -1) 999 else it }
        val indexB = activeIds.indexOf(b.id).let { if (it == -1) 999 else it }
        return compareValues(indexA, indexB)
    }
}
