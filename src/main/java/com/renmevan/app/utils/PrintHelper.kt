/*
 * Prints sticker projects and index sheets by exporting each to a PDF file through
 * DocumentExporter and then streaming that file's bytes to the Android print framework. Both
 * public methods return without printing if the export yields null. printIndexSheet also turns the
 * index's page-setup JSON into a MediaSize through PageDimensionHelper, so the print dialog opens
 * at the configured paper size and orientation. printPdfFile wraps the file in a
 * PrintDocumentAdapter: its layout step reports an unknown page count, and its write step copies
 * the file unchanged.
 */
package com.renmevan.app.utils

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.data.models.StickerItem
import com.renmevan.app.data.models.StickerProjectEntity
import java.io.File
import java.io.FileOutputStream

object PrintHelper {

    fun printStickerProject(
        context: Context,
        project: StickerProjectEntity,
        stickers: List<StickerItem>,
        includeDimensions: Boolean = false,
        dimensionFade: Float = 0.35f
    ) {
        // Generates the PDF through the shared helper
        val pdfFile = com.renmevan.app.utils.DocumentExporter.exportStickerToPdf(
            context,
            project,
            stickers,
            includeDimensions,
            dimensionFade
        ) ?: return
        // Sticker prints use the default PrintAttributes, so the dialog starts with the
        // framework's own paper choice rather than a configured size.
        printPdfFile(context, pdfFile, "Stickers - ${project.name}")
    }

    fun printIndexSheet(context: Context, index: IndexEntity) {
        val pdfFile = com.renmevan.app.utils.DocumentExporter.exportIndexToPdf(context, index) ?: return
        // Sets up the print dialog with the right MediaSize
        val pageSetup = com.renmevan.app.utils.PageDimensionHelper.parsePageSetup(index.styleConfigJson)
        // Blank or malformed JSON yields A4 portrait defaults. An unrecognised pageSize falls to
        // the custom branch, which uses the custom millimetres, or the A4 values when they are not
        // positive.
        val mediaSize = com.renmevan.app.utils.PageDimensionHelper.getPrintMediaSize(
            pageSetup.pageSize,
            pageSetup.orientation,
            pageSetup.customWidthMm,
            pageSetup.customHeightMm
        )
        
        val printAttributes = android.print.PrintAttributes.Builder()
            .setMediaSize(mediaSize)
            .build()

        printPdfFile(context, pdfFile, "Index - ${index.title}", printAttributes)
    }

    private fun printPdfFile(context: Context, pdfFile: File, jobName: String, printAttributes: android.print.PrintAttributes = android.print.PrintAttributes.Builder().build()) {
        // If the print service is unavailable, the call returns without printing anything.
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return

        printManager.print(jobName, object : PrintDocumentAdapter() {
            override fun onLayout(
                oldAttributes: android.print.PrintAttributes?,
                newAttributes: android.print.PrintAttributes?,
                cancellationSignal: CancellationSignal?,
                callback: LayoutResultCallback?,
                extras: Bundle?
            ) {
                if (cancellationSignal?.isCanceled == true) {
                    callback?.onLayoutCancelled()
                    return
                }

                val pdi = PrintDocumentInfo.Builder(jobName)
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                    .build()

                // Passing true marks the layout as changed on every call, so the framework asks
                // for onWrite again. The PDF itself is never re-laid out for new attributes.
                callback?.onLayoutFinished(pdi, true)
            }

            override fun onWrite(
                pages: Array<out PageRange>?,
                destination: ParcelFileDescriptor?,
                cancellationSignal: CancellationSignal?,
                callback: WriteResultCallback?
            ) {
                var input: java.io.InputStream? = null
                var output: FileOutputStream? = null
                try {
                    input = pdfFile.inputStream()
                    output = FileOutputStream(destination?.fileDescriptor)
                    
                    val buf = ByteArray(16384)
                    var bytesRead: Int
                    
                    // read returns -1 at end of stream, which ends the loop. A return of 0 just
                    // writes zero bytes.
                    while (input.read(buf).also { bytesRead = it } >= 0) {
                        if (cancellationSignal?.isCanceled == true) {
                            callback?.onWriteCancelled()
                            input.close()
                            output.close()
                            return
                        }
                        output.write(buf, 0, bytesRead)
                    }
                    
                    // Reports all pages as written regardless of the requested pages argument,
                    // because the whole file is always copied.
                    callback?.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
                    input.close()
                    output.close()
                } catch (e: Exception) {
                    callback?.onWriteFailed(e.message)
                } finally {
                    // Streams already closed in the try block are closed again here; closing these
                    // stream types a second time has no effect.
                    input?.close()
                    output?.close()
                }
            }
        }, printAttributes)
    }
}
