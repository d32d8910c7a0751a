package com.renmevan.app.ui.sticker

import kotlin.jvm.internal.Ref

// Text-color live-preview closure, factored out of openEditStickerStyleDialog.
internal class OpenEditStickerStyleDialogText9(val chosenTextColor: Ref.IntRef, val previewStickerCard: com.google.android.material.card.MaterialCardView, val chosenBgColor: Ref.IntRef, val chosenBorderColor: Ref.IntRef, val chosenBorderWidth: Ref.FloatRef, val activity: StickerCanvasActivity, val chosenCurve: Ref.FloatRef, val chosenShape: Ref.ObjectRef<String>, val tvPreviewStickerText: android.widget.TextView, val chosenFontSize: Ref.FloatRef, val chipStyleBold: com.google.android.material.chip.Chip, val chipStyleItalic: com.google.android.material.chip.Chip, val chipGroupFontFamily: com.google.android.material.chip.ChipGroup, val etStyleWidth: com.google.android.material.textfield.TextInputEditText, val currentWidth: Float, val etStyleHeight: com.google.android.material.textfield.TextInputEditText, val currentHeight: Float, val tvPreviewDimensions: android.widget.TextView) : Function1<Int, kotlin.Unit> {
    override operator fun invoke(it: Int) {
        // The element is mutated in place, so anything sharing this IntRef sees the new text
        // color. It has to happen before the redraw below reads it.
        chosenTextColor.element = it
        // The preview is rebuilt from all current choices, including the width and height fields,
        // and is not limited to the text color.
        StickerCanvasActivity.openEditStickerStyleDialogUpdateLivePreview(previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth, activity, chosenCurve, chosenShape, tvPreviewStickerText, chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic, chipGroupFontFamily, etStyleWidth, currentWidth, etStyleHeight, currentHeight, tvPreviewDimensions)
    }
}
