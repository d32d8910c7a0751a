package com.renmevan.app.ui.sticker

/**
 * Preset cảnh báo.
 */
data class CautionPreset(
    val id: String,
    val title: String,        // Tên
    val subtitle: String,     // Mô tả ngắn
    val symbol: String,       // Hình tượng chính
    val category: String,     // Nhóm
    val shape: String,        // Hình dạng
    val bgColor: Int,         // Màu nền
    val textColor: Int,       // Màu chữ
    val borderColor: Int,     // Màu viền
    val headerText: String,   // Dòng trên
    val defaultWidthCm: Float = 5f,
    val defaultHeightCm: Float = 4f
)
