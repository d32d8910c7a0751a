package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerItem
import kotlin.jvm.internal.Ref

/**
 * Listens to the size dialog's rotation chips (0°, 90°, 180°, 270°): the rotation goes into
 * rotationRef and the preview is redrawn.
 */
class SizeDialogRotationChipListener(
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
) : ChipGroup.OnCheckedChangeListener {
    /**
     * checkedId is the id of the chip now checked, or View.NO_ID when the group is cleared.
     */
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        StickerCanvasActivity.selectDialogRotation(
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
            group,
            checkedId
        )
    }
}
