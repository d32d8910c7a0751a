package com.renmevan.app.data.models

import java.io.Serializable
import java.util.UUID

/**
 * Each new sticker gets a random UUID id, but copy() keeps the existing id unless one is passed.
 * Fields are var, so equals changes after edits; hashCode follows the id alone, so a sticker that is
 * moved or edited stays in the sets and maps that hold it.
 */
data class StickerItem(
    val id: String = UUID.randomUUID().toString(),
    var xCm: Float = 0f,
    var yCm: Float = 0f,
    var widthCm: Float = 10f,
    var heightCm: Float = 5f,
    var title: String = "",
    var subtitle: String = "",
    var serialNo: String = "",
    var code: String = "",
    var remarks: String = "",
    var style: StickerStyle = StickerStyle.BLUE_TIMES_ROMAN,
    var fontSizeSp: Float = 14f,
    var isLocked: Boolean = false,
    var pageNumber: Int = 1,
    var rotationDeg: Int = 0,
    var customName: String = "",
    var imageUri: String? = null,
    var isImageSticker: Boolean = false,
    var textAlign: String = "CENTER",
    var verticalAlign: String = "MIDDLE"
) : Serializable {
    override fun hashCode(): Int = id.hashCode()
}
