/*
 * Turns a view click into a call to StickerCanvasActivity.handleViewClick, passing the held
 * labels, inputs, dialog view and sticker Ref, then the clicked view.
 */
package com.renmevan.app.ui.sticker

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerItem
import kotlin.jvm.internal.Ref

/**
 * Click listener: forwards the click, with the views and state references it holds, to
 * StickerCanvasActivity.
 */
class ViewClickListener(
    val activity: StickerCanvasActivity,
    val stickerRef: Ref.ObjectRef<StickerItem?>,
    val widthLabel: TextView,
    val heightLabel: TextView,
    val widthInput: TextInputEditText,
    val heightInput: TextInputEditText,
    val dialogView: View
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The clicked view goes last, after dialogView; both are of type View, so their order must
        // match the handler's parameters.
        StickerCanvasActivity.handleViewClick(
            activity,
            stickerRef,
            widthLabel,
            heightLabel,
            widthInput,
            heightInput,
            dialogView,
            view
        )
    }
}
