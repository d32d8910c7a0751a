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
 * The size dialog's preview zoom "−" button: only the preview is drawn smaller (down to 25%), the
 * sticker's size stays. scaleRef comes first here, with the zoom label it updates.
 */
class SizeDialogZoomOutClickListener(
    val scaleRef: Ref.FloatRef,
    val zoomLabel: TextView,
    val previewCard: MaterialCardView,
    val rotationRef: Ref.IntRef,
    val shapeRef: Ref.IntRef,
    val widthRef: Ref.FloatRef,
    val activity: StickerCanvasActivity,
    val heightRef: Ref.FloatRef,
    val stickerRef: Ref.ObjectRef<StickerItem?>,
    val previewLabel: TextView,
    val styleRef: Ref.IntRef,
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
        StickerCanvasActivity.zoomOutSizePreview(
            scaleRef,
            zoomLabel,
            previewCard,
            rotationRef,
            shapeRef,
            widthRef,
            activity,
            heightRef,
            stickerRef,
            previewLabel,
            styleRef,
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
