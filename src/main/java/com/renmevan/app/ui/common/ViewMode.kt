/*
 * Defines the file viewing modes, each with a display label and an emoji.
 */
package com.renmevan.app.ui.common

enum class ViewMode(val label: String, val iconEmoji: String) {
    FULL_DETAILS("Full Details", "📋"),
    ONLY_NAME("Only Name", "📝"),
    BOX_TYPE("Box Type", "📦"),
    HORIZONTAL("Horizontal", "↔️"),
    ICON_ONLY("Icon Only", "🏷️");

    companion object {
        fun fromString(value: String): ViewMode {
            // Names match ignoring case; any unmatched string falls back to FULL_DETAILS.
            return entries.find { it.name.equals(value, ignoreCase = true) } ?: FULL_DETAILS
        }
    }
}
