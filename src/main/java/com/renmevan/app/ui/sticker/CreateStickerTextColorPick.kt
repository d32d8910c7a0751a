/*
 * Lets a color picker set the create dialog's text color: the Int it receives replaces
 * chosenTextColor.element, and updateNewStyleLivePreview then redraws the preview using the
 * updated ref together with the current chips, font-family group and width and height fields.
 */
package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

// Stores the picked text color and refreshes the create dialog's live preview
class CreateStickerTextColorPick(
    private val chosenTextColor: Ref.IntRef,
    private val previewStickerCard: MaterialCardView,
    private val chosenBgColor: Ref.IntRef,
    private val chosenBorderColor: Ref.IntRef,
    private val chosenBorderWidth: Ref.FloatRef,
    private val activity: StickerCanvasActivity,
    private val chosenCurve: Ref.FloatRef,
    private val chosenShape: Ref.ObjectRef<String>,
    private val tvPreviewStickerText: TextView,
    private val chosenFontSize: Ref.FloatRef,
    private val chipStyleBold: Chip,
    private val chipStyleItalic: Chip,
    private val chipGroupFontFamily: ChipGroup,
    private val etStyleWidth: TextInputEditText,
    private val etStyleHeight: TextInputEditText,
    private val tvPreviewDimensions: TextView
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        // Assigning element changes the contents of the box rather than rebinding the field, which
        // is why the field can be val and the new color still outlives this call.
        chosenTextColor.element = color
        // Runs on every pick, even when the color equals the one already stored.
        StickerCanvasActivity.updateNewStyleLivePreview(
            previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth,
            activity, chosenCurve, chosenShape, tvPreviewStickerText,
            chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic,
            chipGroupFontFamily, etStyleWidth, etStyleHeight, tvPreviewDimensions
        )
    }
}
