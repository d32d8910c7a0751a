package com.renmevan.app.data.models

import java.io.Serializable

/**
 * Omitting lastOpenedAt stamps the current time when the object is built.
 */
data class RecentFileEntity(
    val id: Long = 0,
    val fileType: String,
    val referenceId: Long,
    val title: String,
    val subtitle: String,
    var location: String = "Main Facility",
    var category: String = "General",
    var lastOpenedAt: Long = System.currentTimeMillis()
) : Serializable
