package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

// Stores the text color picked on the preview's text and refreshes the edit dialog's live preview
internal class EditStickerPreviewTextColorPick(val chosenTextColor: Ref.IntRef, val previewStickerCard: MaterialCardView, val chosenBgColor: Ref.IntRef, val chosenBorderColor: Ref.IntRef, val chosenBorderWidth: Ref.FloatRef, val activity: StickerCanvasActivity, val chosenCurve: Ref.FloatRef, val chosenShape: Ref.ObjectRef<String>, val tvPreviewStickerText: TextView, val chosenFontSize: Ref.FloatRef, val chipStyleBold: Chip, val chipStyleItalic: Chip, val chipGroupFontFamily: ChipGroup, val etStyleWidth: TextInputEditText, val currentWidth: Float, val etStyleHeight: TextInputEditText, val currentHeight: Float, val tvPreviewDimensions: TextView) : (Int) -> Unit {
    override operator fun invoke(color: Int) {
        // The element is mutated in place, so anything sharing this IntRef sees the new text
        // color. It has to happen before the redraw below reads it.
        chosenTextColor.element = color
        // The preview is rebuilt from all current choices, including the width and height fields,
        // and is not limited to the text color.
        StickerCanvasActivity.updateStyleLivePreview(previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth, activity, chosenCurve, chosenShape, tvPreviewStickerText, chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic, chipGroupFontFamily, etStyleWidth, currentWidth, etStyleHeight, currentHeight, tvPreviewDimensions)
    }
}
