package com.renmevan.app.ui.index

internal class TextColorPicker(private val activity: IndexEditorActivity) : (Int) -> Unit {
    override fun invoke(picked: Int) {
        // Set before the button tint below, which reads this field back.
        activity.currentTextColor = picked
                activity.binding.btnIndexTextColor.setTextColor(activity.currentTextColor)
                activity.renderTable()
    }
}
