/*
 * These tests import two spreadsheets, a CSV file and a hand-built minimal XLSX, through
 * ExcelImportHelper.importSpreadsheet. Each one is checked for its title, header columns and data
 * rows. A further check covers importExcelTable on a file that does not exist.
 */
package com.renmevan.app.utils

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ExcelImportHelperTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun csvKeepsQuotedDelimitersAndPadsShortRows() {
        val file = File(ctx.filesDir, "bins.csv").apply {
            // The text starts with a byte-order mark and holds a quoted comma, a blank line, a
            // short row and doubled quotes; the blank line must be dropped and the short row
            // padded with "".
            writeText("\uFEFFBin,Item,Qty\nA-1,\"Bolt, M8\",10\n\nA-2,\"Say \"\"hi\"\"\"\n")
        }
        val table = ExcelImportHelper.importSpreadsheet(ctx, Uri.fromFile(file))
        // The title is the file name without its extension.
        assertEquals("bins", table.title)
        assertEquals(listOf("Bin", "Item", "Qty"), table.columns)
        assertEquals(listOf(listOf("A-1", "Bolt, M8", "10"), listOf("A-2", "Say \"hi\"", "")), table.rows)
    }

    @Test
    fun xlsxReadsSharedInlineAndNumberCellsByReference() {
        val file = File(ctx.filesDir, "stock.xlsx")
        // The archive holds only these two entries, so the import has to work from the worksheet
        // and the shared strings alone.
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, xml: String) { zip.putNextEntry(ZipEntry(name)); zip.write(xml.toByteArray()); zip.closeEntry() }
            // There is no B1 cell, so the header is expected to keep an empty column B because
            // cells are placed by their reference. The "s" cells are indexes into the shared
            // strings, and B2 is a formula whose cached value 2 is what gets read.
            put("xl/worksheets/sheet1.xml", """<worksheet xmlns="http://schemas.openxmlformats.org/spreadsheetml/2006/main"><sheetData>
                <row r="1"><c r="A1" t="s"><v>0</v></c><c r="C1" t="inlineStr"><is><t>Qty</t></is></c></row>
                <row r="2"><c r="A2" t="s"><v>1</v></c><c r="B2"><f>1+1</f><v>2</v></c><c r="C2"><v>12.5</v></c></row>
                </sheetData></worksheet>""")
            // The second shared string is split into two runs, which must be joined into "Hex
            // nut".
            put("xl/sharedStrings.xml", """<sst xmlns="http://schemas.openxmlformats.org/spreadsheetml/2006/main">
                <si><t>Part</t></si><si><r><t>Hex </t></r><r><t>nut</t></r></si></sst>""")
        }
        val table = ExcelImportHelper.importSpreadsheet(ctx, Uri.fromFile(file))
        assertEquals(listOf("Part", "", "Qty"), table.columns)
        assertEquals(listOf(listOf("Hex nut", "2", "12.5")), table.rows)
        // A file that does not exist gives null instead of an exception.
        assertNull(ExcelImportHelper.importExcelTable(ctx, Uri.fromFile(File(ctx.filesDir, "missing.xlsx"))))
    }
}
