/*
 * Turns a CompoundButton checked-change event into a call to
 * StickerCanvasActivity.handleCompoundChecked. It passes the held views and Ref boxes, then the
 * button and its new checked state. Because the Refs are boxes, the handler works with their
 * elements as they stand when the toggle fires.
 */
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
 * Switch/checkbox checked-change listener: forwards the event, with the views and state references
 * it holds, to StickerCanvasActivity.
 */
class CompoundCheckListener(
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
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // This order starts with previewCard and puts activity fifth, unlike the other listeners
        // here. With three IntRefs and three FloatRefs, a swapped pair would compile and pass the
        // wrong box.
        StickerCanvasActivity.handleCompoundChecked(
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
