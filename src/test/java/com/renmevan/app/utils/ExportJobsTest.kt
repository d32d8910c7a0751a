package com.renmevan.app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.renmevan.app.TestCloud
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.data.models.StickerItem
import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.databinding.ActivityIndexEditorBinding
import com.renmevan.app.databinding.ActivityIndexListBinding
import com.renmevan.app.databinding.ActivityIndexViewerBinding
import com.renmevan.app.databinding.ActivityMasterAdminBinding
import com.renmevan.app.databinding.ActivityStickerListBinding
import com.renmevan.app.databinding.ItemIndexCardBinding
import com.renmevan.app.databinding.ItemStickerProjectBinding
import com.renmevan.app.ui.admin.MasterAdminActivity
import com.renmevan.app.ui.index.IndexEditorActivity
import com.renmevan.app.ui.index.IndexListActivity
import com.renmevan.app.ui.index.IndexViewerActivity
import com.renmevan.app.ui.index.db
import com.renmevan.app.ui.index.dialog
import com.renmevan.app.ui.index.item
import com.renmevan.app.ui.index.row
import com.renmevan.app.ui.index.waitUntil
import com.renmevan.app.ui.sticker.StickerListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The export jobs through the app's screens: index sheets (editor, viewer, list, admin panel) and sticker projects (sticker list). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class, ShadowPrintManager::class])
class ExportJobsTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val sheet = IndexEntity(title = "Rack A", columnsJson = "[\"SL\",\"ITEM\"]", authorUsername = "",
        rowsJson = "[[\"SHELF - A\",\"Top\"],[\"1\",\"Bolt, M8\"]]", styleConfigJson = "{\"pageSize\":\"A3\",\"pageOrientation\":\"LANDSCAPE\"}")

    // FileProvider keeps each authority's roots in a static cache, which outlives a test's data folder.
    @After
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    private fun <T : Activity> launch(cls: Class<T>, id: Long = 0): T = Robolectric.buildActivity(cls, Intent(ctx, cls).putExtra("INDEX_ID", id)).setup().get()

    private fun root(activity: Activity) = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** The MIME type and bytes of the file a screen handed to the share chooser, read back through its content URI. */
    private fun shared(activity: Activity): Pair<String, ByteArray> {
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        return send.type!! to ctx.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.readBytes()
    }

    private fun csv(bytes: ByteArray) = parseCsv(String(bytes).removePrefix("\uFEFF"))

    /** Picks an entry (from 1) of the overflow menu that [button] opens. */
    private fun popup(button: View, entry: Int) {
        button.performClick()
        fun lists(v: View): List<ListView> = (v as? ListView)?.let { listOf(it) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList()
        lists(shadowOf(ctx).latestPopupWindow.contentView).first().performItemClick(null, entry - 1, (entry - 1).toLong())
        waitUntil { true }
    }

    /** The pages of the PDF that the print framework is handed, written out as the spooler asks. */
    private fun spooledPdfPages(): List<Pair<Int, Int>> {
        val out = File(ctx.cacheDir, "spool.pdf")
        // The descriptor is left open: closing one under Robolectric needs java.io opened to reflection.
        val fd = ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_TRUNCATE)
        ShadowPrintManager.adapter!!.onWrite(arrayOf(PageRange.ALL_PAGES), fd, null, object : PrintDocumentAdapter.WriteResultCallback() {})
        return pdfPages(out.readBytes())
    }

    @Test
    fun indexSheetExportsFromViewerEditorListAndAdminPanel() {
        val id = runBlocking { db.indexDao().insertIndex(sheet) }
        val viewer = launch(IndexViewerActivity::class.java, id)
        val vb = ActivityIndexViewerBinding.bind(root(viewer))
        waitUntil { vb.tablePresentation.childCount > 0 }
        vb.btnExportPdf.performClick()
        val (pdfType, pdf) = shared(viewer)
        assertEquals("application/pdf" to listOf(1190 to 841), pdfType to pdfPages(pdf))
        vb.btnExportExcel.performClick()
        val (csvType, csvBytes) = shared(viewer)
        assertEquals("text/csv" to listOf("1", "Bolt, M8"), csvType to csv(csvBytes)[2])

        val editor = launch(IndexEditorActivity::class.java, id)
        val eb = ActivityIndexEditorBinding.bind(root(editor))
        waitUntil { eb.tableLayout.childCount > 1 }
        eb.btnExportIndex.performClick()
        dialog().item(3)
        assertEquals(1, pdfPages(shared(editor).second).size)

        val list = launch(IndexListActivity::class.java)
        val lb = ActivityIndexListBinding.bind(root(list))
        lb.btnToggleFolderMode.performClick()
        popup(ItemIndexCardBinding.bind(lb.rvIndexList.row(0)).btnIndexMore, 4)
        dialog().item(3)
        val (docType, doc) = shared(list)
        assertEquals("application/msword", docType)
        assertTrue(String(doc).contains("<td>Bolt, M8</td>"))

        AppPreferences(ctx).serverUrl = TestCloud.deadUrl()
        val admin = launch(MasterAdminActivity::class.java)
        val ab = ActivityMasterAdminBinding.bind(root(admin))
        ab.layoutTabEveryIndex.visibility = View.VISIBLE // the "every index" tab's page
        popup(ItemIndexCardBinding.bind(ab.rvAdminAllIndexes.row(0)).btnIndexMore, 4)
        dialog().item(2)
        val (adminType, adminCsv) = shared(admin)
        assertEquals("text/csv" to listOf("SL", "ITEM"), adminType to csv(adminCsv)[0])
    }

    @Test
    fun printingAnIndexSheetHandsItsPdfAndPageSizeToThePrintFramework() {
        val id = runBlocking { db.indexDao().insertIndex(sheet) }
        val vb = ActivityIndexViewerBinding.bind(root(launch(IndexViewerActivity::class.java, id)))
        waitUntil { vb.tablePresentation.childCount > 0 }
        vb.btnPrint.performClick()
        assertEquals(PrintAttributes.MediaSize.ISO_A3.asLandscape(), ShadowPrintManager.attributes!!.mediaSize)
        assertEquals(listOf(1190 to 841), spooledPdfPages())
    }

    @Test
    fun stickerProjectExportsAndPrintsFromTheStickerList() {
        val stickers = listOf(StickerItem(title = "Valve 1", xCm = 1f, yCm = 1f), StickerItem(title = "Valve, \"2\"", xCm = 1f, yCm = 1f, pageNumber = 2))
        runBlocking { db.stickerDao().insertProject(StickerProjectEntity(name = "Labels", stickersJson = Gson().toJson(stickers))) }
        val list = Robolectric.buildActivity(StickerListActivity::class.java).setup().get()
        val more = { ItemStickerProjectBinding.bind(ActivityStickerListBinding.bind(root(list)).rvStickerProjects.row(0)).btnProjectMore }
        fun export(option: Int) { popup(more(), 2); dialog().item(option) }

        popup(more(), 2)
        assertEquals("Print / Export - Labels", dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        dialog().item(1)
        val (pdfType, pdf) = shared(list)
        assertEquals("application/pdf" to listOf(595 to 841, 595 to 841), pdfType to pdfPages(pdf))
        export(2)
        val (csvType, csvBytes) = shared(list)
        assertEquals("text/csv" to listOf("2", "Valve, \"2\"", "", "", "", ""), csvType to csv(csvBytes)[2])
        export(3)
        val (docType, doc) = shared(list)
        assertEquals("application/msword", docType)
        assertTrue(String(doc).contains("<td>Valve 1</td>"))
        export(0)
        assertEquals(2, spooledPdfPages().size)

        popup(more(), 3)
        assertEquals("Are you sure you want to delete 'Labels'?", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
