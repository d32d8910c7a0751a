package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerItem
import kotlin.jvm.internal.Ref

/**
 * Listens to the size dialog's style chips: the checked style's index goes into styleRef and the
 * preview is redrawn.
 */
class SizeDialogStyleChipListener(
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
) : ChipGroup.OnCheckedChangeListener {
    /**
     * checkedId is View.NO_ID (-1) when the selection is cleared, and it is passed on as is.
     */
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        StickerCanvasActivity.selectDialogStyle(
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
            group,
            checkedId
        )
    }
}
