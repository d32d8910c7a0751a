package com.renmevan.app.ui.sticker

import android.content.DialogInterface
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerItem
import kotlin.jvm.internal.Ref

/**
 * The size dialog's Add button for a new sticker: the typed width, height and spacing are read
 * when it is pressed, not when the listener is built.
 */
class SizeDialogAddListener(
    val widthInput: TextInputEditText,
    val heightInput: TextInputEditText,
    val spacingInput: TextInputEditText,
    val unitChipGroup: ChipGroup,
    val rotationRef: Ref.IntRef,
    val shapeRef: Ref.IntRef,
    val styleRef: Ref.IntRef,
    val widthRef: Ref.FloatRef,
    val centimeterChip: Chip,
    val inchChip: Chip,
    val heightRef: Ref.FloatRef,
    val stickerRef: Ref.ObjectRef<StickerItem?>,
    val activity: StickerCanvasActivity
) : DialogInterface.OnClickListener {
    /**
     * dialog may be null; it and which are passed on unchanged.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        StickerCanvasActivity.addStickerFromSizeDialog(
            widthInput,
            heightInput,
            spacingInput,
            unitChipGroup,
            rotationRef,
            shapeRef,
            styleRef,
            widthRef,
            centimeterChip,
            inchChip,
            heightRef,
            stickerRef,
            activity,
            dialog,
            which
        )
    }
}
