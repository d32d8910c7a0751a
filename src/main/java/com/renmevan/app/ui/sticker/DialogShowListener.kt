package com.renmevan.app.ui.sticker

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerItem
import kotlin.jvm.internal.Ref

/**
 * 对话框显示监听器，将事件连同所持有的控件与状态引用转发给 StickerCanvasActivity。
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
    /**
     * Runs after the dialog is shown, so its buttons exist by then. dialogRef and otherRef are
     * read now, not when the listener was built.
     */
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
