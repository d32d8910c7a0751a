package com.renmevan.app.ui.index

internal class HeaderBgColorPicker(private val activity: IndexEditorActivity) : (Int) -> Unit {
    override fun invoke(picked: Int) {
        // Stored before renderTable so the redraw sees the new colour.
        activity.currentHeaderBgColor = picked
                activity.renderTable()
    }
}
