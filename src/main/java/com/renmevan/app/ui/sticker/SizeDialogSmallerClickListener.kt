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
 * The size dialog's "Size −" button: width and height shrink together, so the ratio stays.
 */
class SizeDialogSmallerClickListener(
    val activity: StickerCanvasActivity,
    val rotationRef: Ref.IntRef,
    val previewCard: MaterialCardView,
    val shapeRef: Ref.IntRef,
    val widthRef: Ref.FloatRef,
    val heightRef: Ref.FloatRef,
    val stickerRef: Ref.ObjectRef<StickerItem?>,
    val previewLabel: TextView,
    val styleRef: Ref.IntRef,
    val scaleRef: Ref.FloatRef,
    val centimeterChip: Chip,
    val inchChip: Chip,
    val unitChipGroup: ChipGroup,
    val widthInput: TextInputEditText,
    val heightInput: TextInputEditText,
    val sizeLabel: TextView
) : View.OnClickListener {
    /**
     * The clicked view, possibly null, is passed last.
     */
    override fun onClick(view: View?) {
        StickerCanvasActivity.shrinkDialogSize(
            activity,
            rotationRef,
            previewCard,
            shapeRef,
            widthRef,
            heightRef,
            stickerRef,
            previewLabel,
            styleRef,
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
