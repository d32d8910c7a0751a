package com.renmevan.app.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "sticker_projects")
data class StickerProjectEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    var name: String,
    
    // Paper size name from PaperSize, or CUSTOM
    var paperSizeName: String = "A4",
    var customWidthCm: Float = 21f,
    var customHeightCm: Float = 29.7f,
    var orientation: String = "PORTRAIT", // PORTRAIT, LANDSCAPE
    
    // Margins: the distance kept from the edges of the actual sheet
    var marginTopCm: Float = 1.0f,
    var marginBottomCm: Float = 1.0f,
    var marginLeftCm: Float = 1.0f,
    var marginRightCm: Float = 1.0f,
    
    // The gap between stickers
    var gapXCm: Float = 0.5f,
    var gapYCm: Float = 0.5f,
    
    // The stickers, stored as JSON text
    var stickersJson: String = "[]",
    
    val createdAt: Long = System.currentTimeMillis(),
    var updatedAt: Long = System.currentTimeMillis()
) : Serializable {
    // The effective width in cm, following the page orientation
    val effectiveWidthCm: Float
        get() {
            // Only the exact string "CUSTOM" reads the custom fields.
            val w = if (paperSizeName == "CUSTOM") customWidthCm else PaperSize.fromName(paperSizeName).widthCm
            val h = if (paperSizeName == "CUSTOM") customHeightCm else PaperSize.fromName(paperSizeName).heightCm
            // Orientation uses min/max rather than a swap, so custom sides entered in either order
            // give the same page. Anything but "LANDSCAPE" counts as portrait. For example, custom
            // 21 × 29.7 in LANDSCAPE gives width 29.7.
            return if (orientation == "LANDSCAPE") Math.max(w, h) else Math.min(w, h)
        }

    // The effective height in cm, following the page orientation
    val effectiveHeightCm: Float
        get() {
            val w = if (paperSizeName == "CUSTOM") customWidthCm else PaperSize.fromName(paperSizeName).widthCm
            val h = if (paperSizeName == "CUSTOM") customHeightCm else PaperSize.fromName(paperSizeName).heightCm
            // Mirrors the width getter, so width and height always take opposite sides.
            return if (orientation == "LANDSCAPE") Math.min(w, h) else Math.max(w, h)
        }
}
