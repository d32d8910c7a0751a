/*
 * Receives a color from a picker, saves it as the create dialog's background color and redraws the
 * preview. Its body matches CreateStickerBgColorPick: one ref is overwritten, then the whole
 * preview is rebuilt from all the refs and widgets, with the store step first and the refresh
 * second.
 */
package com.renmevan.app.ui.sticker

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

// Stores the picked background color and refreshes the create dialog's live preview
class CreateStickerPreviewBgColorPick(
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
    private val etStyleHeight: TextInputEditText,
    private val tvPreviewDimensions: TextView
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        // Only the background ref is written here; the other refs are passed on as they stand.
        chosenBgColor.element = color
        // Passing refs rather than values lets the refresh read each setting's latest state at
        // call time.
        StickerCanvasActivity.updateNewStyleLivePreview(
            previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth,
            activity, chosenCurve, chosenShape, tvPreviewStickerText,
            chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic,
            chipGroupFontFamily, etStyleWidth, etStyleHeight, tvPreviewDimensions
        )
    }
}
