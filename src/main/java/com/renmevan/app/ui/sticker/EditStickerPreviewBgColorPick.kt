package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

// Stores the background color picked on the preview card and refreshes the edit dialog's live
// preview
internal class EditStickerPreviewBgColorPick(val chosenBgColor: Ref.IntRef, val previewStickerCard: MaterialCardView, val chosenBorderColor: Ref.IntRef, val chosenBorderWidth: Ref.FloatRef, val activity: StickerCanvasActivity, val chosenCurve: Ref.FloatRef, val chosenShape: Ref.ObjectRef<String>, val tvPreviewStickerText: TextView, val chosenTextColor: Ref.IntRef, val chosenFontSize: Ref.FloatRef, val chipStyleBold: Chip, val chipStyleItalic: Chip, val chipGroupFontFamily: ChipGroup, val etStyleWidth: TextInputEditText, val currentWidth: Float, val etStyleHeight: TextInputEditText, val currentHeight: Float, val tvPreviewDimensions: TextView) : (Int) -> Unit {
    override operator fun invoke(color: Int) {
        // Store the color before redrawing. The preview call reads chosenBgColor.element, so
        // reversing these lines would render the old background.
        chosenBgColor.element = color
        // Every choice is re-read from its Ref or widget, so this redraw keeps the current shape,
        // curve, border and text settings and does not show only the background.
        StickerCanvasActivity.updateStyleLivePreview(previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth, activity, chosenCurve, chosenShape, tvPreviewStickerText, chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic, chipGroupFontFamily, etStyleWidth, currentWidth, etStyleHeight, currentHeight, tvPreviewDimensions)
    }
}
