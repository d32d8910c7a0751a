/*
 * Export callback that renders the project's stickers to a high-resolution PNG, passing through
 * the incDim flag and the stored dimension fade, then opens or shares it.
 */
package com.renmevan.app.ui.sticker

import android.widget.Toast

import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.utils.DocumentExporter

class ImageShareHandler(private val activity: StickerCanvasActivity, private val project: StickerProjectEntity) : (Boolean) -> Unit {
    override fun invoke(incDim: Boolean) {
        val img = DocumentExporter.exportStickerToHighResImage(activity, project, activity.stickerList, incDim, activity.appPreferences.stickerDimensionFade)
        // A null export result skips both the share step and the toast.
        img?.let {
            DocumentExporter.openOrShareFile(activity, it, "image/png", "Share 300 DPI Image for Photoshop")
            Toast.makeText(activity, "🖼️ 300 DPI Print Image generated!", Toast.LENGTH_SHORT).show()
        }
    }
}
