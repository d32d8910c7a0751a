/*
 * Turns a ChipGroup checked-change event into a call to
 * StickerCanvasActivity.handleChipGroupChecked. It passes the held views and Ref boxes, then the
 * group and the checked id. The listener holds the Refs rather than their values, so the handler
 * reads each box's element as it stands when the event fires, not as it stood when the listener
 * was built.
 */
package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.data.models.StickerItem
import kotlin.jvm.internal.Ref

/**
 * ChipGroup checked-change listener: forwards the event, with the views and state references it
 * holds, to StickerCanvasActivity.
 */
class ChipGroupCheckListener(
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
) : ChipGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // Arguments are positional and several share a type (three IntRefs and three FloatRefs),
        // so a swapped pair still compiles. Here styleRef comes right after shapeRef, as in
        // StickerKindPresetClickListener.
        StickerCanvasActivity.handleChipGroupChecked(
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
            group,
            checkedId
        )
    }
}
