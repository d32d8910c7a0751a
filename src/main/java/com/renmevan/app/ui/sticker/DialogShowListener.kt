/*
 * Turns a dialog's show event into a call to StickerCanvasActivity.handleDialogShow, passing the
 * held inputs, the checkbox and the Ref boxes, then the shown dialog. Android invokes onShow each
 * time the dialog is displayed, so the handler runs after show() rather than while the dialog is
 * being built.
 */
package com.renmevan.app.ui.sticker

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerItem
import kotlin.jvm.internal.Ref

/**
 * Dialog show listener: forwards the event, with the views and state references it holds, to
 * StickerCanvasActivity.
 */
class DialogShowListener(
    val dialogRef: Ref.ObjectRef<AlertDialog?>,
    val nameInput: TextInputEditText,
    val activity: StickerCanvasActivity,
    val valueInput: TextInputEditText,
    val otherRef: Ref.ObjectRef<StickerItem?>,
    val extraInput: TextInputEditText,
    val checkBox: MaterialCheckBox
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        StickerCanvasActivity.handleDialogShow(
            dialogRef,
            nameInput,
            activity,
            valueInput,
            otherRef,
            extraInput,
            checkBox,
            dialog
        )
    }
}
