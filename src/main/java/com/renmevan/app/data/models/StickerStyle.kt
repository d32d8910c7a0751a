/*
 * Defines an immutable, serializable description of how a sticker looks, plus eight ready-made
 * presets kept as shared single instances in the companion object. Colors are stored as packed
 * ARGB ints, taken either from Color constants or by parsing hex strings. Font, shape and
 * alignment are carried as plain strings, and their meaning is left to whatever code reads them.
 * getDefaultStyles gathers the presets into one ordered list, so callers can pick a style from
 * there rather than building one.
 */
package com.renmevan.app.data.models

import android.graphics.Color
import java.io.Serializable

/**
 * Equality and hashing cover every constructor field, so two styles with the same id but any
 * differing value are unequal. Since all fields are val, copy() is the way to derive a variant. It
 * implements Serializable without a declared serialVersionUID, so adding, removing or retyping a
 * field changes the computed version, and styles serialized earlier will then fail to deserialize.
 * Omitted arguments fall back to the defaults here; for example, a preset that leaves out
 * textAlignment gets "CENTER".
 */
data class StickerStyle(
    val id: String,
    val name: String,
    val backgroundColor: Int,
    val textColor: Int,
    val borderColor: Int,
    val borderWidthDp: Float = 1.5f,
    val fontFamily: String = "TIMES_NEW_ROMAN",
    val isBold: Boolean = true,
    val isItalic: Boolean = false,
    val cornerRadiusDp: Float = 4f,
    val shape: String = "RECTANGLE",
    val textAlignment: String = "CENTER"
) : Serializable {
    /**
     * The presets are built when the companion is first touched. Color.parseColor throws
     * IllegalArgumentException on a malformed string, so one bad hex literal here would make that
     * initialization fail and take every preset with it. All eight presets use shape "RECTANGLE",
     * bold text and no italics, and differ in colors, font, border width and corner radius.
     */
    companion object {
        // Dark blue background, white bold Times New Roman text, light blue border
        val BLUE_TIMES_ROMAN = StickerStyle(
            id = "blue_times_roman",
            name = "Blue Background / White Times New Roman",
            backgroundColor = Color.parseColor("#0D47A1"),
            textColor = Color.WHITE,
            borderColor = Color.parseColor("#90CAF9"),
            borderWidthDp = 2.0f,
            fontFamily = "TIMES_NEW_ROMAN",
            isBold = true,
            isItalic = false,
            cornerRadiusDp = 6f,
            shape = "RECTANGLE",
            textAlignment = "CENTER"
        )

        // White background, near-black bold sans-serif text, dark grey rectangular border
        val WHITE_BLACK = StickerStyle(
            id = "white_black",
            name = "White Background / Black Text",
            backgroundColor = Color.WHITE,
            textColor = Color.parseColor("#111111"),
            borderColor = Color.parseColor("#212121"),
            borderWidthDp = 2.0f,
            fontFamily = "SANS_SERIF",
            isBold = true,
            isItalic = false,
            cornerRadiusDp = 4f,
            shape = "RECTANGLE"
        )

        // Caution yellow background, black bold text, thick deep orange border
        val CAUTION_YELLOW = StickerStyle(
            id = "caution_yellow",
            name = "Caution Yellow / Black Text",
            backgroundColor = Color.parseColor("#FFD600"), // Vivid Industrial Yellow
            textColor = Color.BLACK,
            borderColor = Color.parseColor("#E65100"), // Deep Orange border
            borderWidthDp = 2.5f,
            fontFamily = "SANS_SERIF",
            isBold = true,
            isItalic = false,
            cornerRadiusDp = 4f,
            shape = "RECTANGLE"
        )

        // FOREST GREEN ECO STYLE
        val FOREST_GREEN = StickerStyle(
            id = "forest_green",
            name = "Eco Green / White Text",
            backgroundColor = Color.parseColor("#1B5E20"), // Deep premium forest green
            textColor = Color.WHITE,
            borderColor = Color.parseColor("#81C784"), // soft pastel eco green
            borderWidthDp = 2.0f,
            fontFamily = "SANS_SERIF",
            isBold = true,
            isItalic = false,
            cornerRadiusDp = 6f,
            shape = "RECTANGLE"
        )

        // CRIMSON DANGER STYLE
        val CRIMSON_DANGER = StickerStyle(
            id = "crimson_danger",
            name = "Crimson Danger / White Bold",
            backgroundColor = Color.parseColor("#B71C1C"), // rich crimson red
            textColor = Color.WHITE,
            borderColor = Color.parseColor("#FFCDD2"), // clean pink/cream border
            borderWidthDp = 2.0f,
            fontFamily = "SANS_SERIF",
            isBold = true,
            isItalic = false,
            cornerRadiusDp = 6f,
            shape = "RECTANGLE"
        )

        // GOLD INDUSTRIAL TAG
        val GOLD_INDUSTRIAL = StickerStyle(
            id = "gold_industrial",
            name = "Carbon Black / Amber Gold Text",
            backgroundColor = Color.parseColor("#212121"), // luxury deep carbon black
            textColor = Color.parseColor("#FFD700"), // pure amber gold text
            borderColor = Color.parseColor("#FFA000"), // sunset amber border
            borderWidthDp = 2.0f,
            fontFamily = "MONOSPACE",
            isBold = true,
            isItalic = false,
            cornerRadiusDp = 4f,
            shape = "RECTANGLE"
        )

        // ROYAL PURPLE LUXURY STYLE
        val ROYAL_PURPLE = StickerStyle(
            id = "royal_purple",
            name = "Royal Purple / White Serif",
            backgroundColor = Color.parseColor("#4A148C"), // high-end royal purple
            textColor = Color.WHITE,
            borderColor = Color.parseColor("#E1BEE7"), // lilac glow border
            borderWidthDp = 2.0f,
            fontFamily = "TIMES_NEW_ROMAN",
            isBold = true,
            isItalic = false,
            cornerRadiusDp = 6f,
            shape = "RECTANGLE"
        )

        // CYAN / TEAL SMART MODERN STYLE
        val CYAN_TEAL = StickerStyle(
            id = "cyan_teal",
            name = "Deep Teal / White Modern",
            backgroundColor = Color.parseColor("#004D40"), // elegant dark teal
            textColor = Color.WHITE,
            borderColor = Color.parseColor("#80CBC4"), // soft mint border
            borderWidthDp = 2.0f,
            fontFamily = "SANS_SERIF",
            isBold = true,
            isItalic = false,
            cornerRadiusDp = 6f,
            shape = "RECTANGLE"
        )

        /**
         * Builds a new list on each call but reuses the same preset objects, always eight entries
         * in this fixed order. Index 0 is BLUE_TIMES_ROMAN, so a selection stored by position
         * shifts if entries are added or reordered.
         */
        fun getDefaultStyles(): List<StickerStyle> = listOf(
            BLUE_TIMES_ROMAN,
            WHITE_BLACK,
            CAUTION_YELLOW,
            FOREST_GREEN,
            CRIMSON_DANGER,
            GOLD_INDUSTRIAL,
            ROYAL_PURPLE,
            CYAN_TEAL
        )
    }
}
