/*
 * Turns a dialog button click into a call to StickerCanvasActivity.handleDialogApply. It passes
 * the held inputs, fixed values and Ref boxes, then the dialog and the clicked button's id. The
 * Strings, the Floats and keepRatio are captured at construction and stay fixed, while each Ref is
 * read through its box when the click arrives.
 */
package com.renmevan.app.ui.sticker

import android.content.DialogInterface
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerItem
import kotlin.jvm.internal.Ref

/**
 * Dialog button click listener: forwards the event, with the views and state references it holds,
 * to StickerCanvasActivity.
 */
class DialogApplyListener(
    val widthInput: TextInputEditText,
    val widthText: String,
    val heightInput: TextInputEditText,
    val widthCm: Float,
    val depthInput: TextInputEditText,
    val heightCm: Float,
    val unitChipGroup: ChipGroup,
    val keepRatio: Boolean,
    val activity: StickerCanvasActivity,
    val heightText: String,
    val stickerRef: Ref.ObjectRef<StickerItem?>,
    val scaleRef: Ref.FloatRef,
    val rotationRef: Ref.IntRef,
    val shapeRef: Ref.IntRef,
    val spacingRef: Ref.FloatRef,
    val styleRef: Ref.IntRef,
    val centimeterChip: Chip,
    val inchChip: Chip
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The order interleaves width and height fields. widthText/heightText, widthCm/heightCm
        // and the FloatRefs scaleRef/spacingRef share types, so a swap compiles unnoticed.
        StickerCanvasActivity.handleDialogApply(
            widthInput,
            widthText,
            heightInput,
            widthCm,
            depthInput,
            heightCm,
            unitChipGroup,
            keepRatio,
            activity,
            heightText,
            stickerRef,
            scaleRef,
            rotationRef,
            shapeRef,
            spacingRef,
            styleRef,
            centimeterChip,
            inchChip,
            dialog,
            which
        )
    }
}
