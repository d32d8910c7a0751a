package com.renmevan.app.ui.index

import android.text.Editable
import android.text.TextWatcher

class CellTextWatcher48(
    private val rowIndex: Int,
    private val activity: IndexEditorActivity,
    private val colIndex: Int,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
                val newVal = s?.toString().orEmpty()
                // Indices are fixed when the watcher is bound, so edits to a removed row or column
                // are dropped.
                if (rowIndex >= activity.rows.size) return
                if (colIndex >= activity.rows[rowIndex].size) return
                // Identical text triggers no write and no autosave.
                if (activity.rows[rowIndex][colIndex] != newVal) {
                    activity.rows[rowIndex][colIndex] = newVal
                    activity.triggerAutoSave()
                }
            }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }
}
