package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

// Stores the picked border color and refreshes the edit dialog's live preview
internal class EditStickerBorderColorPick(val chosenBorderColor: Ref.IntRef, val previewStickerCard: MaterialCardView, val chosenBgColor: Ref.IntRef, val chosenBorderWidth: Ref.FloatRef, val activity: StickerCanvasActivity, val chosenCurve: Ref.FloatRef, val chosenShape: Ref.ObjectRef<String>, val tvPreviewStickerText: TextView, val chosenTextColor: Ref.IntRef, val chosenFontSize: Ref.FloatRef, val chipStyleBold: Chip, val chipStyleItalic: Chip, val chipGroupFontFamily: ChipGroup, val etStyleWidth: TextInputEditText, val currentWidth: Float, val etStyleHeight: TextInputEditText, val currentHeight: Float, val tvPreviewDimensions: TextView) : (Int) -> Unit {
    override operator fun invoke(color: Int) {
        // Write the Ref first. The preview receives chosenBorderColor itself and reads its
        // element, so assigning afterwards would leave the card showing the old border color.
        chosenBorderColor.element = color
        // This redraws from all Refs and widgets together, so background, shape, font and size
        // choices made in other controls stay visible in the preview.
        StickerCanvasActivity.updateStyleLivePreview(previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth, activity, chosenCurve, chosenShape, tvPreviewStickerText, chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic, chipGroupFontFamily, etStyleWidth, currentWidth, etStyleHeight, currentHeight, tvPreviewDimensions)
    }
}
