package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

// Stores the border color picked on the preview card (long press) and refreshes the edit dialog's
// live preview
internal class EditStickerPreviewBorderColorPick(val chosenBorderColor: Ref.IntRef, val previewStickerCard: MaterialCardView, val chosenBgColor: Ref.IntRef, val chosenBorderWidth: Ref.FloatRef, val activity: StickerCanvasActivity, val chosenCurve: Ref.FloatRef, val chosenShape: Ref.ObjectRef<String>, val tvPreviewStickerText: TextView, val chosenTextColor: Ref.IntRef, val chosenFontSize: Ref.FloatRef, val chipStyleBold: Chip, val chipStyleItalic: Chip, val chipGroupFontFamily: ChipGroup, val etStyleWidth: TextInputEditText, val currentWidth: Float, val etStyleHeight: TextInputEditText, val currentHeight: Float, val tvPreviewDimensions: TextView) : (Int) -> Unit {
    override operator fun invoke(color: Int) {
        // Any other holder of this same IntRef sees the new value too, because the element is
        // mutated in place.
        chosenBorderColor.element = color
        // This call must follow the assignment because the preview reads chosenBorderColor.element
        // while it runs. The whole card is rebuilt from every current choice.
        StickerCanvasActivity.updateStyleLivePreview(previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth, activity, chosenCurve, chosenShape, tvPreviewStickerText, chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic, chipGroupFontFamily, etStyleWidth, currentWidth, etStyleHeight, currentHeight, tvPreviewDimensions)
    }
}
