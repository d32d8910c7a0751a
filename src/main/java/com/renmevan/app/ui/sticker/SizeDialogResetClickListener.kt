package com.renmevan.app.ui.sticker

import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerItem
import kotlin.jvm.internal.Ref

/**
 * The size dialog's Reset button: the width and height go back to the sticker's own size. Note
 * the argument order: styleRef comes right after shapeRef, unlike the other click listeners.
 */
class SizeDialogResetClickListener(
    val activity: StickerCanvasActivity,
    val rotationRef: Ref.IntRef,
    val previewCard: MaterialCardView,
    val shapeRef: Ref.IntRef,
    val styleRef: Ref.IntRef,
    val widthRef: Ref.FloatRef,
    val heightRef: Ref.FloatRef,
    val stickerRef: Ref.ObjectRef<StickerItem?>,
    val previewLabel: TextView,
    val scaleRef: Ref.FloatRef,
    val centimeterChip: Chip,
    val inchChip: Chip,
    val unitChipGroup: ChipGroup,
    val widthInput: TextInputEditText,
    val heightInput: TextInputEditText,
    val sizeLabel: TextView
) : View.OnClickListener {
    /**
     * The view, which may be null, is passed last.
     */
    override fun onClick(view: View?) {
        StickerCanvasActivity.resetDialogSize(
            activity,
            rotationRef,
            previewCard,
            shapeRef,
            styleRef,
            widthRef,
            heightRef,
            stickerRef,
            previewLabel,
            scaleRef,
            centimeterChip,
            inchChip,
            unitChipGroup,
            widthInput,
            heightInput,
            sizeLabel,
            view
        )
    }
}
