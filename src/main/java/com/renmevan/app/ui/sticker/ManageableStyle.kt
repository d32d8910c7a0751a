/*
 * Holds one sticker style's name, width and height, StickerStyle, and default and hidden flags.
 */
package com.renmevan.app.ui.sticker

import com.renmevan.app.data.models.StickerStyle

data class ManageableStyle(
    val id: String,
    val name: String,
    val width: Float,
    val height: Float,
    val style: StickerStyle,
    val isDefault: Boolean,
    val isHidden: Boolean
)
