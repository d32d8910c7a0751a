/*
 * Lists the selectable paper sizes, each with a label and its width and height in centimetres, and
 * maps a stored name back to a size.
 */
package com.renmevan.app.data.models

import java.io.Serializable

enum class PaperSize(val displayName: String, val widthCm: Float, val heightCm: Float) : Serializable {
    A0("A0 (84.1 x 118.9 cm)", 84.1f, 118.9f),
    A1("A1 (59.4 x 84.1 cm)", 59.4f, 84.1f),
    A2("A2 (42.0 x 59.4 cm)", 42.0f, 59.4f),
    A3("A3 (29.7 x 42.0 cm)", 29.7f, 42.0f),
    A4("A4 (21.0 x 29.7 cm)", 21.0f, 29.7f),
    LETTER("Letter (21.6 x 27.9 cm)", 21.59f, 27.94f),
    LEGAL("Legal (21.6 x 35.6 cm)", 21.59f, 35.56f),
    CUSTOM("Custom Size", 21.0f, 29.7f); // default custom is A4 scale

    companion object {
        /**
         * Compares against constant names ignoring case, so "a3" gives A3; any name matching no
         * constant falls back to A4.
         */
        fun fromName(name: String): PaperSize {
            return entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: A4
        }
    }
}
