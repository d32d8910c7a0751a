/*
 * These Robolectric tests call DocumentExporter directly and read back the files it writes: a PDF
 * of an index sheet and of a sticker project, CSV files for both, a Word file, and the chooser
 * intent that shares a file. ShadowPdfDocument takes the place of the platform PDF writer, so the
 * page sizes checked are the MediaBox entries that pdfPages pulls out of its output. CSV text is
 * parsed back with parseCsv after any byte-order mark is stripped. After each test the
 * FileProvider root cache is emptied, so the next test resolves its roots against its own data
 * folder.
 */
package com.renmevan.app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.data.models.StickerItem
import com.renmevan.app.data.models.StickerProjectEntity
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class DocumentExporterTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Sixty rows: the first is the banner row "SHELF - A" / "Top", and the others run "2" / "Item
     * 2" up to "60" / "Item 60".
     */
    private val rows = (1..60).map { if (it == 1) listOf("SHELF - A", "Top") else listOf("$it", "Item $it") }
    /**
     * The style config asks for A3 landscape, which decides the page size of the PDF.
     */
    private val sheet = IndexEntity(title = "Store Sheet", columnsJson = "[\"Sl No\",\"Item Name\"]",
        rowsJson = com.google.gson.Gson().toJson(rows), styleConfigJson = "{\"pageSize\":\"A3\",\"pageOrientation\":\"LANDSCAPE\"}")

    @Test
    fun indexPdfTakesPageSetupSizeAndAsManyPagesAsTheRowsNeed() {
        // A3 landscape is 1190 x 841 pt; 36 rows fit under the title on page one, the other 24 go on page two.
        assertEquals(listOf(1190 to 841, 1190 to 841), pdfPages(DocumentExporter.exportIndexToPdf(ctx, sheet)!!.readBytes()))
        // With one row and an empty style config, the exporter is expected to use a single 595 x
        // 841 pt page.
        val one = sheet.copy(rowsJson = "[[\"1\",\"Bolt\"]]", styleConfigJson = "")
        assertEquals(listOf(595 to 841), pdfPages(DocumentExporter.exportIndexToPdf(ctx, one)!!.readBytes()))
    }

    @Test
    fun stickerPdfHasOnePageAtTrueSizePerStickerPage() {
        // One cm is 72/2.54 pt, so 15 cm comes to 425.2 pt and 10 cm to 283.5 pt; the test expects
        // these cut down to whole points once landscape puts the 15 cm side across.
        val project = StickerProjectEntity(name = "Labels", paperSizeName = "CUSTOM", customWidthCm = 10f, customHeightCm = 15f, orientation = "LANDSCAPE")
        // The second sticker's page number of 2 is what gives the PDF its second page.
        val stickers = listOf(StickerItem(title = "Valve 1", xCm = 1f, yCm = 1f), StickerItem(title = "Valve 2", xCm = 1f, yCm = 1f, pageNumber = 2))
        // 15 x 10 cm is 425 x 283 pt.
        assertEquals(listOf(425 to 283, 425 to 283), pdfPages(DocumentExporter.exportStickerToPdf(ctx, project, stickers, true, 0.5f)!!.readBytes()))
    }

    @Test
    fun csvRoundTripsCommasAndQuotes() {
        // One field holds a comma and the other holds escaped quotes, so both have to come out
        // quoted and read back unchanged.
        val index = IndexEntity(title = "Bolts", columnsJson = "[\"Item Name\",\"Remarks\"]", rowsJson = "[[\"Bolt, M8\",\"the \\\"long\\\" one\"]]")
        // The exporter may start the file with a byte-order mark, which parseCsv would otherwise
        // keep in the first header field.
        val csv = DocumentExporter.exportIndexToExcel(ctx, index)!!.readText().removePrefix("\uFEFF")
        assertEquals(listOf(listOf("Item Name", "Remarks"), listOf("Bolt, M8", "the \"long\" one")), parseCsv(csv))
        val sticker = StickerItem(title = "A, B", code = "\"7\"")
        val stickerCsv = DocumentExporter.exportStickerToExcel(ctx, StickerProjectEntity(name = "S"), listOf(sticker))!!.readText().removePrefix("\uFEFF")
        // Record 1 is the first data row after the header: serial 1, the title with its comma, two
        // empty fields, the code with its quotes kept, and one more empty field.
        assertEquals(listOf("1", "A, B", "", "", "\"7\"", ""), parseCsv(stickerCsv)[1])
    }

    @Test
    fun wordFileHoldsTheTableWithShelfBanners() {
        val doc = DocumentExporter.exportIndexToWord(ctx, sheet)!!
        val html = doc.readText()
        assertEquals("doc", doc.extension)
        // The banner row becomes one cell spanning both columns, with its two values joined by " -
        // " and its own colours.
        assertTrue(html.contains("<td colspan=\"2\" style=\"background:#FEF08A;color:#854D0E;font-weight:bold\">SHELF - A - Top</td>"))
        // The last of the sixty rows is present, so no row is dropped from this format.
        assertTrue(html.contains("<tr><td>60</td><td>Item 60</td></tr>"))
    }

    // FileProvider keeps each authority's roots in a static cache, which outlives a test's data folder.
    @After
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Test
    fun shareIntentCarriesAContentUriOfTheFile() {
        // A real activity is needed because the export method starts the chooser from it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val file = DocumentExporter.exportIndexToExcel(ctx, sheet)!!
        DocumentExporter.openOrShareFile(activity, file, "text/csv", "Share Excel CSV")
        // Takes the intent that the activity started and removes it from the shadow's queue.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share Excel CSV", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream must be a content URI under the app's FileProvider authority, not a file
        // path.
        assertEquals("content://com.renmevan.app.fileprovider", "${uri.scheme}://${uri.authority}")
        // The send intent must grant read access so the receiving app can open the URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading the URI back through the content resolver must give the exported file's bytes,
        // which shows the provider maps it to that file.
        assertArrayEquals(file.readBytes(), ctx.contentResolver.openInputStream(uri)!!.readBytes())
        // The chooser's first initial intent is expected to view the same URI with the same MIME
        // type.
        val view = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        assertEquals(uri to "text/csv", view.data to view.type)
    }
}
