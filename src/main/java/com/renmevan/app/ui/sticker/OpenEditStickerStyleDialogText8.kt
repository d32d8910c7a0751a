package com.renmevan.app.ui.sticker

import kotlin.jvm.internal.Ref

// Text-color live-preview closure, factored out of openEditStickerStyleDialog.
internal class OpenEditStickerStyleDialogText8(val chosenTextColor: Ref.IntRef, val previewStickerCard: com.google.android.material.card.MaterialCardView, val chosenBgColor: Ref.IntRef, val chosenBorderColor: Ref.IntRef, val chosenBorderWidth: Ref.FloatRef, val activity: StickerCanvasActivity, val chosenCurve: Ref.FloatRef, val chosenShape: Ref.ObjectRef<String>, val tvPreviewStickerText: android.widget.TextView, val chosenFontSize: Ref.FloatRef, val chipStyleBold: com.google.android.material.chip.Chip, val chipStyleItalic: com.google.android.material.chip.Chip, val chipGroupFontFamily: com.google.android.material.chip.ChipGroup, val etStyleWidth: com.google.android.material.textfield.TextInputEditText, val currentWidth: Float, val etStyleHeight: com.google.android.material.textfield.TextInputEditText, val currentHeight: Float, val tvPreviewDimensions: android.widget.TextView) : Function1<Int, kotlin.Unit> {
    override operator fun invoke(it: Int) {
        // Update the Ref before redrawing. The preview reads chosenTextColor.element, so the
        // opposite order would draw the text in the previous color.
        chosenTextColor.element = it
        // This is a full redraw from every Ref and widget, so a text-color change keeps the chosen
        // font size, bold, italic and font family in the preview.
        StickerCanvasActivity.openEditStickerStyleDialogUpdateLivePreview(previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth, activity, chosenCurve, chosenShape, tvPreviewStickerText, chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic, chipGroupFontFamily, etStyleWidth, currentWidth, etStyleHeight, currentHeight, tvPreviewDimensions)
    }
}
