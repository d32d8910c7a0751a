/*
 * Serves the edit dialog's background-color picker: the color is stored in chosenBgColor and the
 * preview is redrawn through updateStyleLivePreview instead of the create-dialog refresh. Unlike
 * the create pickers, it also carries currentWidth and currentHeight, plain Float values fixed
 * when the object is built. The refresh therefore gets the same two numbers on every pick, while
 * the other settings are read from refs and widgets.
 */
package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

// Stores the picked background color and refreshes the edit dialog's live preview
class EditStickerBgColorPick(
    private val chosenBgColor: Ref.IntRef,
    private val previewStickerCard: MaterialCardView,
    private val chosenBorderColor: Ref.IntRef,
    private val chosenBorderWidth: Ref.FloatRef,
    private val activity: StickerCanvasActivity,
    private val chosenCurve: Ref.FloatRef,
    private val chosenShape: Ref.ObjectRef<String>,
    private val tvPreviewStickerText: TextView,
    private val chosenTextColor: Ref.IntRef,
    private val chosenFontSize: Ref.FloatRef,
    private val chipStyleBold: Chip,
    private val chipStyleItalic: Chip,
    private val chipGroupFontFamily: ChipGroup,
    private val etStyleWidth: TextInputEditText,
    private val currentWidth: Float,
    private val etStyleHeight: TextInputEditText,
    private val currentHeight: Float,
    private val tvPreviewDimensions: TextView
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        chosenBgColor.element = color
        // currentWidth follows etStyleWidth and currentHeight follows etStyleHeight, matching the
        // callee's parameter order.
        StickerCanvasActivity.updateStyleLivePreview(
            previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth,
            activity, chosenCurve, chosenShape, tvPreviewStickerText,
            chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic,
            chipGroupFontFamily, etStyleWidth, currentWidth, etStyleHeight,
            currentHeight, tvPreviewDimensions
        )
    }
}
