package com.renmevan.app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.text.TextPaint
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.data.models.StickerItem
import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.ui.sticker.StickerCanvasView
import java.io.File
import kotlin.math.max

/**
 * Writes index sheets and sticker projects as PDF, CSV, Word (.doc as HTML) and PNG files under
 * cacheDir/exports, and hands them on through the FileProvider. Every export returns null when
 * writing fails.
 */
object DocumentExporter {

    private val gson = Gson()
    private val SHELF_BG = Color.parseColor("#FEF08A")
    private val SHELF_TEXT = Color.parseColor("#854D0E")
    private val HEADER_BG = Color.parseColor("#1E293B")

    private fun outFile(ctx: Context, name: String, ext: String): File {
        val dir = File(ctx.cacheDir, "exports").apply { mkdirs() }
        return File(dir, name.replace(Regex("[^\\p{L}\\p{N}._-]+"), "_").ifBlank { "export" } + "." + ext)
    }

    private fun table(index: IndexEntity): Pair<List<String>, List<List<String>>> {
        val columns: List<String> = gson.fromJson(index.columnsJson, object : TypeToken<List<String>>() {}.type) ?: emptyList()
        val rows: List<List<String>> = gson.fromJson(index.rowsJson, object : TypeToken<List<List<String>>>() {}.type) ?: emptyList()
        return columns to rows
    }

    // Same rule as the viewer: a first cell starting SHELF, TRAY or RACK is a banner (the editor
    // also takes its sheet's own shelf prefix).
    private fun isShelfRow(row: List<String>): Boolean {
        val first = row.firstOrNull()?.trim() ?: ""
        return listOf("SHELF", "TRAY", "RACK").any { first.startsWith(it, ignoreCase = true) }
    }

    private fun shelfText(row: List<String>) = row[0].trim() + if (row.size > 1 && row[1].isNotBlank()) " - ${row[1]}" else ""

    fun exportIndexToPdf(ctx: Context, index: IndexEntity): File? = try {
        val (columns, rows) = table(index)
        val setup = PageDimensionHelper.parsePageSetup(index.styleConfigJson)
        val (pageW, pageH) = PageDimensionHelper.getPdfPoints(setup.pageSize, setup.orientation, setup.customWidthMm, setup.customHeightMm)
        val margin = 36f
        val rowH = 20f
        val colW = (pageW - 2 * margin) / max(1, columns.size)
        val text = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 9f }
        val fill = Paint()
        val line = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 0.5f; color = Color.GRAY }

        val doc = PdfDocument()
        var page: PdfDocument.Page? = null
        var pageNo = 0
        var y = 0f
        fun cell(c: Canvas, s: String, x: Float, w: Float, top: Float, bg: Int, fg: Int, bold: Boolean) {
            fill.color = bg
            c.drawRect(x, top, x + w, top + rowH, fill)
            c.drawRect(x, top, x + w, top + rowH, line)
            text.color = fg
            text.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            c.drawText(TextUtils.ellipsize(s, text, w - 6f, TextUtils.TruncateAt.END).toString(), x + 3f, top + rowH - 6f, text)
        }
        fun newPage() {
            page?.let { doc.finishPage(it) }
            val p = doc.startPage(PdfDocument.PageInfo.Builder(pageW, pageH, ++pageNo).create())
            y = margin
            if (pageNo == 1) {
                text.textSize = 16f; text.color = Color.BLACK; text.typeface = Typeface.DEFAULT_BOLD
                p.canvas.drawText(index.title, margin, y + 16f, text)
                text.textSize = 9f
                y += 28f
            }
            columns.forEachIndexed { i, col -> cell(p.canvas, col, margin + i * colW, colW, y, HEADER_BG, Color.WHITE, true) }
            y += rowH
            page = p
        }
        newPage()
        rows.forEachIndexed { r, row ->
            if (y + rowH > pageH - margin) newPage()
            val c = page!!.canvas
            if (isShelfRow(row)) cell(c, shelfText(row), margin, colW * columns.size, y, SHELF_BG, SHELF_TEXT, true)
            else columns.indices.forEach { i ->
                cell(c, row.getOrElse(i) { "" }, margin + i * colW, colW, y, if (r % 2 == 0) Color.parseColor("#F8FAFC") else Color.WHITE, HEADER_BG, false)
            }
            y += rowH
        }
        doc.finishPage(page)
        val file = outFile(ctx, index.title, "pdf")
        file.outputStream().use { doc.writeTo(it) }
        doc.close()
        file
    } catch (e: Exception) {
        null
    }

    private fun csvLine(fields: List<String>) = fields.joinToString(",") { f ->
        if (f.contains(',') || f.contains('"') || f.contains('\n') || f.contains('\r')) "\"" + f.replace("\"", "\"\"") + "\"" else f
    }

    // A byte order mark lets Excel read the file as UTF-8.
    private fun writeCsv(ctx: Context, name: String, lines: List<List<String>>): File? = try {
        outFile(ctx, name, "csv").apply { writeText("\uFEFF" + lines.joinToString("\r\n") { csvLine(it) } + "\r\n") }
    } catch (e: Exception) {
        null
    }

    // Word opens an HTML table saved as .doc.
    private fun writeDoc(ctx: Context, name: String, title: String, header: List<String>, rows: List<List<String>>, isBanner: (List<String>) -> Boolean): File? = try {
        val esc = { s: String -> TextUtils.htmlEncode(s) }
        val html = StringBuilder("<html xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:w=\"urn:schemas-microsoft-com:office:word\">")
            .append("<head><meta charset=\"utf-8\"><title>${esc(title)}</title></head><body><h2>${esc(title)}</h2>")
            .append("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\" style=\"border-collapse:collapse\"><tr style=\"background:#1E293B;color:#FFFFFF;font-weight:bold\">")
        header.forEach { html.append("<th>${esc(it)}</th>") }
        html.append("</tr>")
        rows.forEach { row ->
            if (isBanner(row)) html.append("<tr><td colspan=\"${header.size}\" style=\"background:#FEF08A;color:#854D0E;font-weight:bold\">${esc(shelfText(row))}</td></tr>")
            else html.append("<tr>").append(header.indices.joinToString("") { "<td>${esc(row.getOrElse(it) { "" })}</td>" }).append("</tr>")
        }
        html.append("</table></body></html>")
        outFile(ctx, name, "doc").apply { writeText(html.toString()) }
    } catch (e: Exception) {
        null
    }

    fun exportIndexToExcel(ctx: Context, index: IndexEntity): File? {
        val (columns, rows) = try { table(index) } catch (e: Exception) { return null }
        return writeCsv(ctx, index.title, listOf(columns) + rows)
    }

    fun exportIndexToWord(ctx: Context, index: IndexEntity): File? {
        val (columns, rows) = try { table(index) } catch (e: Exception) { return null }
        return writeDoc(ctx, index.title, index.title, columns, rows, ::isShelfRow)
    }

    private val STICKER_COLUMNS = listOf("Page", "Title", "Subtitle", "Serial No", "Code", "Remarks")
    private fun stickerRow(s: StickerItem) = listOf(s.pageNumber.toString(), s.title, s.subtitle, s.serialNo, s.code, s.remarks)

    fun exportStickerToExcel(ctx: Context, project: StickerProjectEntity, stickers: List<StickerItem>): File? =
        writeCsv(ctx, project.name, listOf(STICKER_COLUMNS) + stickers.map(::stickerRow))

    fun exportStickerToWord(ctx: Context, project: StickerProjectEntity, stickers: List<StickerItem>): File? =
        writeDoc(ctx, project.name, project.name, STICKER_COLUMNS, stickers.map(::stickerRow)) { false }

    /** Draws each sticker page through StickerCanvasView, at [unitsPerCm] canvas units per cm. */
    private fun drawStickerPages(ctx: Context, project: StickerProjectEntity, stickers: List<StickerItem>, includeDimensions: Boolean, dimensionFade: Float, unitsPerCm: Float, draw: (Int, Int, (Canvas) -> Unit) -> Unit) {
        val view = StickerCanvasView(ctx).apply {
            setProject(project)
            setStickerList(stickers)
            showDimensionsWatermark = includeDimensions
            this.dimensionFade = dimensionFade
            marginPaint.color = Color.TRANSPARENT // guides are for the screen, not the paper
        }
        for (p in 1..view.getTotalPages()) {
            draw(p, view.getTotalPages()) { canvas ->
                view.currentPage = p
                canvas.save()
                canvas.scale(unitsPerCm / view.basePixelsPerCm, unitsPerCm / view.basePixelsPerCm)
                view.draw(canvas)
                canvas.restore()
            }
        }
    }

    fun exportStickerToPdf(ctx: Context, project: StickerProjectEntity, stickers: List<StickerItem>, includeDimensions: Boolean = false, dimensionFade: Float = 0.35f): File? = try {
        val w = DimensionUtils.cmToPdfPoints(project.effectiveWidthCm).toInt()
        val h = DimensionUtils.cmToPdfPoints(project.effectiveHeightCm).toInt()
        val doc = PdfDocument()
        drawStickerPages(ctx, project, stickers, includeDimensions, dimensionFade, DimensionUtils.POINTS_PER_CM) { p, _, drawPage ->
            val page = doc.startPage(PdfDocument.PageInfo.Builder(w, h, p).create())
            drawPage(page.canvas)
            doc.finishPage(page)
        }
        val file = outFile(ctx, project.name, "pdf")
        file.outputStream().use { doc.writeTo(it) }
        doc.close()
        file
    } catch (e: Exception) {
        null
    }

    /** All pages one below the other in one 300 DPI image. */
    fun exportStickerToHighResImage(ctx: Context, project: StickerProjectEntity, stickers: List<StickerItem>, includeDimensions: Boolean = false, dimensionFade: Float = 0.35f): File? = try {
        val w = DimensionUtils.cmToPrintPixels(project.effectiveWidthCm).toInt()
        val h = DimensionUtils.cmToPrintPixels(project.effectiveHeightCm).toInt()
        var bitmap: Bitmap? = null
        drawStickerPages(ctx, project, stickers, includeDimensions, dimensionFade, DimensionUtils.PRINT_DPI_300_PER_CM) { p, pages, drawPage ->
            val bmp = bitmap ?: Bitmap.createBitmap(w, h * pages, Bitmap.Config.ARGB_8888).also { it.density = 300; bitmap = it }
            val canvas = Canvas(bmp)
            canvas.translate(0f, (p - 1) * h.toFloat())
            drawPage(canvas)
        }
        val file = outFile(ctx, project.name, "png")
        file.outputStream().use { bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        bitmap!!.recycle()
        file
    } catch (e: Throwable) { // a large sheet at 300 DPI may not fit in memory
        null
    }

    /** Offers the file to viewers and share targets in one chooser with [title]. */
    fun openOrShareFile(ctx: Context, file: File, mime: String, title: String) {
        try {
            val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.fileprovider", file)
            val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val send = Intent(Intent.ACTION_SEND).setType(mime).putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ctx.startActivity(Intent.createChooser(send, title).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(view)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(ctx, "No app found to open ${file.name}", Toast.LENGTH_SHORT).show()
        }
    }
}
