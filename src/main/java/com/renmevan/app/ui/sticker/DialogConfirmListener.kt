/*
 * Turns a dialog button click into a call to StickerCanvasActivity.handleDialogConfirm.
 * initialText, widthCm, heightCm and style are fixed when the listener is built, so a later change
 * to those values reaches the handler only through a new listener.
 */
package com.renmevan.app.ui.sticker

import android.content.DialogInterface
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerStyle

/**
 * Dialog button click listener: forwards the event, with the views and values it holds, to
 * StickerCanvasActivity.
 */
class DialogConfirmListener(
    val widthInput: TextInputEditText,
    val initialText: String,
    val heightInput: TextInputEditText,
    val radioButton: RadioButton,
    val activity: StickerCanvasActivity,
    val widthCm: Float,
    val heightCm: Float,
    val style: StickerStyle
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // widthCm and heightCm are both Float and sit side by side, so swapping them would still
        // compile.
        StickerCanvasActivity.handleDialogConfirm(
            widthInput,
            initialText,
            heightInput,
            radioButton,
            activity,
            widthCm,
            heightCm,
            style,
            dialog,
            which
        )
    }
}
