package com.renmevan.app.ui.sticker

/**
 * Caution preset.
 */
data class CautionPreset(
    val id: String,
    val title: String,        // Name
    val subtitle: String,     // Short description
    val symbol: String,       // Main symbol
    val category: String,     // Group
    val shape: String,        // Shape
    val bgColor: Int,         // Background color
    val textColor: Int,       // Text color
    val borderColor: Int,     // Border color
    val headerText: String,   // Top line
    val defaultWidthCm: Float = 5f,
    val defaultHeightCm: Float = 4f
)
