package com.renmevan.app.ui.sticker

import kotlin.jvm.internal.Ref

// Border-color live-preview closure, factored out of openEditStickerStyleDialog.
internal class OpenEditStickerStyleDialogBorder6(val chosenBorderColor: Ref.IntRef, val previewStickerCard: com.google.android.material.card.MaterialCardView, val chosenBgColor: Ref.IntRef, val chosenBorderWidth: Ref.FloatRef, val activity: StickerCanvasActivity, val chosenCurve: Ref.FloatRef, val chosenShape: Ref.ObjectRef<String>, val tvPreviewStickerText: android.widget.TextView, val chosenTextColor: Ref.IntRef, val chosenFontSize: Ref.FloatRef, val chipStyleBold: com.google.android.material.chip.Chip, val chipStyleItalic: com.google.android.material.chip.Chip, val chipGroupFontFamily: com.google.android.material.chip.ChipGroup, val etStyleWidth: com.google.android.material.textfield.TextInputEditText, val currentWidth: Float, val etStyleHeight: com.google.android.material.textfield.TextInputEditText, val currentHeight: Float, val tvPreviewDimensions: android.widget.TextView) : Function1<Int, kotlin.Unit> {
    override operator fun invoke(it: Int) {
        // Write the Ref first. The preview receives chosenBorderColor itself and reads its
        // element, so assigning afterwards would leave the card showing the old border color.
        chosenBorderColor.element = it
        // This redraws from all Refs and widgets together, so background, shape, font and size
        // choices made in other controls stay visible in the preview.
        StickerCanvasActivity.openEditStickerStyleDialogUpdateLivePreview(previewStickerCard, chosenBgColor, chosenBorderColor, chosenBorderWidth, activity, chosenCurve, chosenShape, tvPreviewStickerText, chosenTextColor, chosenFontSize, chipStyleBold, chipStyleItalic, chipGroupFontFamily, etStyleWidth, currentWidth, etStyleHeight, currentHeight, tvPreviewDimensions)
    }
}
