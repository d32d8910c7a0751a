/*
 * Holds one to-do item as a Room row, with its due time, alarm flag and text formatting.
 */
package com.renmevan.app.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * An id of 0 makes Room assign a new key on insert, and createdAt reads the clock at construction.
 * Mutating a var changes equals and hashCode.
 */
@Entity(tableName = "todos")
data class TodoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    var title: String,
    var description: String = "",
    var isCompleted: Boolean = false,
    var priority: String = "MEDIUM",
    var dueDateEpochMs: Long = 0L,
    var hasAlarm: Boolean = false,
    var fontFamily: String = "SANS_SERIF",
    var isBold: Boolean = false,
    var isItalic: Boolean = false,
    var fontSizeSp: Float = 15f,
    var colorHex: String = "#1E293B",
    val createdAt: Long = System.currentTimeMillis()
) : Serializable
