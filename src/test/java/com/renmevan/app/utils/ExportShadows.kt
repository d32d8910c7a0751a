package com.renmevan.app.utils

import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.OutputStream

/**
 * Test stand-in for the platform's native PDF writer: Robolectric binds no PdfDocument natives in
 * either graphics mode. It keeps each finished page's size and writes one "/Type /Page" with its
 * MediaBox per page, as the real writer does.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private val pages = mutableListOf<PdfDocument.PageInfo>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page = ReflectionHelpers.callConstructor(
        PdfDocument.Page::class.java, ClassParameter.from(Canvas::class.java, Canvas()), ClassParameter.from(PdfDocument.PageInfo::class.java, info))

    @Implementation
    fun finishPage(page: PdfDocument.Page) { pages += page.info }

    @Implementation
    fun writeTo(out: OutputStream) = out.write(("%PDF-1.4\n" + pages.joinToString("\n") { "<< /Type /Page /MediaBox [0 0 ${it.pageWidth} ${it.pageHeight}] >>" } + "\n%%EOF\n").toByteArray())
}

/** Test stand-in for the print spooler: keeps the adapter and attributes a print call hands over. */
@Implements(PrintManager::class)
class ShadowPrintManager {
    companion object { var adapter: PrintDocumentAdapter? = null; var attributes: PrintAttributes? = null }

    @Implementation
    fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        ShadowPrintManager.adapter = adapter; ShadowPrintManager.attributes = attributes
        return null
    }
}

/** The MediaBox (width, height) of each page of a PDF file. */
fun pdfPages(bytes: ByteArray): List<Pair<Int, Int>> = Regex("/Type /Page\\b[^>]*?/MediaBox \\[0 0 (\\d+) (\\d+)\\]")
    .findAll(String(bytes, Charsets.ISO_8859_1)).map { it.groupValues[1].toInt() to it.groupValues[2].toInt() }.toList()

/** Splits CSV text into records of fields, undoing the quoting. */
fun parseCsv(text: String): List<List<String>> {
    val records = mutableListOf<List<String>>(); var fields = mutableListOf<String>(); val f = StringBuilder()
    var quoted = false; var i = 0
    while (i < text.length) {
        val c = text[i]
        when {
            quoted && c == '"' && text.getOrNull(i + 1) == '"' -> { f.append('"'); i++ }
            c == '"' -> quoted = !quoted
            !quoted && c == ',' -> { fields.add(f.toString()); f.clear() }
            !quoted && c == '\r' -> {}
            !quoted && c == '\n' -> { fields.add(f.toString()); f.clear(); records.add(fields); fields = mutableListOf() }
            else -> f.append(c)
        }
        i++
    }
    return records
}
