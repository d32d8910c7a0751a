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
 * Click listener of the size dialog's sticker-kind preset chips; it forwards the click, with the
 * views and state references it holds, to StickerCanvasActivity.
 */
class StickerKindPresetClickListener(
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
    val widthCm: Float,
    val heightInput: TextInputEditText,
    val heightCm: Float,
    val sizeLabel: TextView
) : View.OnClickListener {
    /**
     * widthCm and heightCm are fixed per instance, so each size option needs its own listener. The
     * Ref holders are shared with the other sticker listeners.
     */
    override fun onClick(view: View) {
        // styleRef comes right after shapeRef here, unlike in the centimetre and inch preset
        // listeners. This order must match applyStickerKindPreset, since the surrounding Refs share
        // types.
        StickerCanvasActivity.applyStickerKindPreset(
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
            widthCm,
            heightInput,
            heightCm,
            sizeLabel,
            view
        )
    }
}
