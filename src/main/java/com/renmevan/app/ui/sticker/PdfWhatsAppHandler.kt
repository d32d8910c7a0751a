/*
 * Export callback that renders the sticker list to a PDF and sends it directly to WhatsApp,
 * falling back to a general share chooser when that launch throws.
 */
package com.renmevan.app.ui.sticker

import android.content.Intent

import androidx.core.content.FileProvider

import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.utils.DocumentExporter

class PdfWhatsAppHandler(private val activity: StickerCanvasActivity, private val project: StickerProjectEntity) : (Boolean) -> Unit {
    override fun invoke(incDim: Boolean) {
        val pdf = DocumentExporter.exportStickerToPdf(activity, project, activity.stickerList, incDim, activity.appPreferences.stickerDimensionFade)
        pdf?.let {
            try {
                val path = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", it)
                val waIntent = Intent(Intent.ACTION_SEND).apply {
                    // setPackage limits the send to the WhatsApp package, so when it is not
                    // installed startActivity throws ActivityNotFoundException and control moves
                    // to the catch.
                    type = "application/pdf"; setPackage("com.whatsapp"); putExtra(Intent.EXTRA_STREAM, path)
                    putExtra(Intent.EXTRA_TEXT, "Exported stickers: ${project.name}"); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                activity.startActivity(waIntent)
            } catch(e: Exception) {
                // WhatsApp not available: fall back to a generic share chooser
                val fallbackIntent = Intent(Intent.ACTION_SEND).apply { type = "application/pdf"; putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", it)); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
                activity.startActivity(Intent.createChooser(fallbackIntent, "Share to WhatsApp"))
            }
        }
    }
}
