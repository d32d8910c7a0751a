/*
 * Shows a list dialog of all view modes, with the current one checked, and passes the tapped mode
 * to a callback.
 */
package com.renmevan.app.ui.common

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object ViewModeDialogHelper {
    fun show(
        context: Context,
        currentMode: ViewMode,
        onModeSelected: (ViewMode) -> Unit
    ) {
        val modes = ViewMode.entries.toTypedArray()
        val items = modes.map { mode ->
            val checkMark = if (mode == currentMode) " ✓" else ""
            "${mode.iconEmoji}  ${mode.label}$checkMark"
        }.toTypedArray()

        MaterialAlertDialogBuilder(context)
            .setTitle("Select File Viewing Mode")
            .setItems(items) { _, which ->
                onModeSelected(modes[which])
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
