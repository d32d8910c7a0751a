/*
 * Color-picker callback that replaces the edited sticker's style with a copy carrying the picked
 * text color.
 */
package com.renmevan.app.ui.sticker

class FloatingTopTextColorPickerHandler(private val activity: StickerCanvasActivity) : (Int) -> Unit {
    override fun invoke(pickedColor: Int) {
        // A null current sticker ignores the pick; otherwise it redraws, remembers the color in
        // preferences and saves the project.
        activity.currentEditingSticker?.let { sel ->
            sel.style = sel.style.copy(textColor = pickedColor)
            activity.binding.stickerCanvasView.invalidate(); activity.appPreferences.lastStickerTextColor = pickedColor; activity.saveCurrentProject()
        }
    }
}
