/*
 * Holds one global search hit; the adapter treats id plus type as its identity.
 */
package com.renmevan.app.ui.home

data class GlobalSearchResult(
    val id: Long,
    val type: SearchItemType,
    val title: String,
    val snippet: String,
    val isLocked: Boolean = false,
    val originalObject: Any? = null
)
