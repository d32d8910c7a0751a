/*
 * Color-picker callback that writes the picked color into the edited sticker's text style.
 */
package com.renmevan.app.ui.sticker

class DockedTopTextColorPickerHandler(private val activity: StickerCanvasActivity) : (Int) -> Unit {
    override fun invoke(pickedColor: Int) {
        // With no edited sticker the pick is dropped; otherwise the canvas is redrawn, the color
        // stored and the project saved.
        activity.currentEditingSticker?.let { sel ->
            sel.style = sel.style.copy(textColor = pickedColor)
            activity.binding.stickerCanvasView.invalidate(); activity.appPreferences.lastStickerTextColor = pickedColor; activity.saveCurrentProject()
        }
    }
}
