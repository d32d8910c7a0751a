package com.renmevan.app.ui.sticker

import android.widget.CompoundButton
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerItem
import kotlin.jvm.internal.Ref

/**
 * The size dialog's "Swap width and height" switch: each time it is flipped, width and height
 * change places.
 */
class SizeDialogSwapSidesListener(
    val previewCard: MaterialCardView,
    val rotationRef: Ref.IntRef,
    val shapeRef: Ref.IntRef,
    val widthRef: Ref.FloatRef,
    val activity: StickerCanvasActivity,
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
) : CompoundButton.OnCheckedChangeListener {
    /**
     * The sides swap on either new state, so switching it off swaps them back.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        StickerCanvasActivity.swapDialogWidthAndHeight(
            previewCard,
            rotationRef,
            shapeRef,
            widthRef,
            activity,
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
            button,
            isChecked
        )
    }
}
