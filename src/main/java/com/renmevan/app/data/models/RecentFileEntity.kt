/*
 * Defines a serializable Room row for a recently opened item; location, category and the open time
 * get defaults when the caller leaves them out.
 */
package com.renmevan.app.data.models

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The unique index allows only one row per fileType and referenceId pair, so inserting the same
 * pair again raises a conflict.
 */
@Entity(tableName = "recent_files", indices = [Index(value = ["fileType", "referenceId"], unique = true)])
data class RecentFileEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val fileType: String,
    val referenceId: Long,
    val title: String,
    val subtitle: String,
    var location: String = "Main Facility",
    var category: String = "General",
    var lastOpenedAt: Long = System.currentTimeMillis()
) : Serializable
