package com.renmevan.app.ui.sticker

import kotlin.jvm.internal.Ref

// Background-color live-preview closure, factored out of openEditStickerStyleDialog.
internal class OpenEditStickerStyleDialogBg4(val chosenBgColor: Ref.IntRef, val previewStickerCard: com.google.android.material.card.MaterialCardView, val chosenBorderColor: Ref.IntRef, val chosenBorderWidth: Ref.FloatRef, val activity: StickerCanvasActivity, val chosenCurve: Ref.FloatRef, val chosenShape: Ref.ObjectRef<String>, val tvPreviewStickerText: android.widget.TextView, val chosenTextColor: Ref.IntRef, val chosenFontSize: Ref.FloatRef, val chipStyleBold: com.google.android.material.chip.Chip, val chipStyleItalic: com.google.android.material.chip.Chip, val chipGroupFontFamily: com.google.android.material.chip.ChipGroup, val etStyleWidth: com.google.android.material.textfield.TextInputEditText, val currentWidth: Float, val etStyleHeight: com.google.android.material.textfield.TextInputEditText, val currentHeight: Float, val tvPreviewDimensions: android.widget.TextView) : Function1<Int, kotlin.Unit> {
    override operator fun invoke(it: Int) {
        // Store the color before redrawing. The preview call reads chosenBgColor.element, so
        // reversing these lines would render the old background.
        chosenBgColor.element = it
        // Every choice is re-read from its Ref or widget, so this redraw keeps the current shape,
        // curve, border and text settings and does not show only the background.
        StickerCanvasActivity.openEditStickerStyleDialogUpdateLivePreview(previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth, activity, chosenCurve, chosenShape, tvPreviewStickerText, chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic, chipGroupFontFamily, etStyleWidth, currentWidth, etStyleHeight, currentHeight, tvPreviewDimensions)
    }
}
