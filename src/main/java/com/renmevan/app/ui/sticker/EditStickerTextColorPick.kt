package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

// Stores the picked text color and refreshes the edit dialog's live preview
internal class EditStickerTextColorPick(val chosenTextColor: Ref.IntRef, val previewStickerCard: MaterialCardView, val chosenBgColor: Ref.IntRef, val chosenBorderColor: Ref.IntRef, val chosenBorderWidth: Ref.FloatRef, val activity: StickerCanvasActivity, val chosenCurve: Ref.FloatRef, val chosenShape: Ref.ObjectRef<String>, val tvPreviewStickerText: TextView, val chosenFontSize: Ref.FloatRef, val chipStyleBold: Chip, val chipStyleItalic: Chip, val chipGroupFontFamily: ChipGroup, val etStyleWidth: TextInputEditText, val currentWidth: Float, val etStyleHeight: TextInputEditText, val currentHeight: Float, val tvPreviewDimensions: TextView) : (Int) -> Unit {
    override operator fun invoke(color: Int) {
        // Update the Ref before redrawing. The preview reads chosenTextColor.element, so the
        // opposite order would draw the text in the previous color.
        chosenTextColor.element = color
        // This is a full redraw from every Ref and widget, so a text-color change keeps the chosen
        // font size, bold, italic and font family in the preview.
        StickerCanvasActivity.updateStyleLivePreview(previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth, activity, chosenCurve, chosenShape, tvPreviewStickerText, chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic, chipGroupFontFamily, etStyleWidth, currentWidth, etStyleHeight, currentHeight, tvPreviewDimensions)
    }
}
