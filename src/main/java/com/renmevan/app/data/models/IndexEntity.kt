/*
 * Defines the stored record for one index: a Room table row whose column headers and data rows are
 * kept as JSON text, with lock, author, location, folder and sharing fields beside them, and fixed
 * column-name lists for named presets.
 */
package com.renmevan.app.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Each instance maps to one row of the indexes table; leaving id at 0 lets Room assign a new key
 * on insert, and createdAt and updatedAt both default to the current time when the object is
 * built.
 */
@Entity(tableName = "indexes")
data class IndexEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    var title: String,
    var stylePreset: String = "INVENTORY",
    var columnsJson: String = "[\"Sl No\",\"Item Name\",\"Item Code\",\"Remarks\"]", // JSON array of column names
    var rowsJson: String = "[]", // JSON array of data rows
    var isLocked: Boolean = false,
    var pinCode: String = "",
    var patternLock: String = "",
    var lockType: String = "PIN",
    var authorUsername: String = "admin",
    var location: String = "Main Facility",
    var folderName: String = "Main Facility",
    var isCreatorOnly: Boolean = false,
    var styleConfigJson: String = "",
    var category: String = "General",
    var remarks: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    var updatedAt: Long = System.currentTimeMillis(),
    var isCloudShared: Boolean = false,
    var cloudId: Long = 0,
    var authorName: String? = null
) : Serializable {
    companion object {
        /**
         * Same names in the same order as the columnsJson default, so a record built with defaults
         * carries the inventory layout that its INVENTORY stylePreset default names.
         */
        val PRESET_INVENTORY_COLUMNS = listOf("Sl No", "Item Name", "Item Code", "Remarks")
        
        val PRESET_WAREHOUSE_COLUMNS = listOf("Sl No", "Rack / Bin No", "Item Name", "Part Code", "Qty", "Remarks")
        
        val PRESET_OFFICE_COLUMNS = listOf("Sl No", "File Title", "Subject / Category", "Ref Code", "Date", "Remarks")
        
        val PRESET_EQUIPMENT_COLUMNS = listOf("Sl No", "Asset Name", "Serial No", "Model Code", "Location", "Status")

        val PRESET_PEEKAY_RACK_COLUMNS = listOf("Rack No", "Sl No", "File Name", "Responsible / Remarks")

        val PRESET_MOTOR_INFO_COLUMNS = listOf("Parameter / Specification", "Rated Value", "Unit / Metric", "Verification Status")

        val PRESET_MULTI_TIER_COLUMNS = listOf("Tier / Rack", "Sl No", "Item Name", "Technical Specification")

        val PRESET_LETTERHEAD_CERT_COLUMNS = listOf("Section / Item", "Details / Certification Content")

        val PRESET_WORK_BENCH_COLUMNS = listOf("NO", "ITEM", "QTY", "REMARKS/PURPOSE")
    }
}
