/*
 * Export callback that renders the sticker list to a PDF and offers it to email apps through a
 * chooser, with the project name in the subject and body. A null export result does nothing.
 */
package com.renmevan.app.ui.sticker

import android.content.Intent
import android.widget.Toast

import androidx.core.content.FileProvider

import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.utils.DocumentExporter

class PdfEmailHandler(private val activity: StickerCanvasActivity, private val project: StickerProjectEntity) : (Boolean) -> Unit {
    override fun invoke(incDim: Boolean) {
        val pdf = DocumentExporter.exportStickerToPdf(activity, project, activity.stickerList, incDim, activity.appPreferences.stickerDimensionFade)
        pdf?.let {
            try {
                // The file is exposed as a content URI under the package-based FileProvider
                // authority, and the read-grant flag lets the receiving app open it.
                val path = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", it)
                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "application/pdf"; putExtra(Intent.EXTRA_STREAM, path); putExtra(Intent.EXTRA_SUBJECT, "SmartPrint Master - ${project.name}")
                    putExtra(Intent.EXTRA_TEXT, "Hello,\n\nPlease find attached the exported sticker sheet PDF for '${project.name}'.\n\nGenerated via SmartPrint Master."); addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                activity.startActivity(Intent.createChooser(emailIntent, "Send Sticker PDF via Email"))
            } catch(e: Exception) { Toast.makeText(activity, "No email app found.", Toast.LENGTH_SHORT).show() }
        }
    }
}
