/*
 * Robolectric tests of IndexEditorActivity and IndexViewerActivity over sheets inserted straight
 * into the Room index table. Each sheet is stored as JSON. columnsJson lists the headings, and
 * rowsJson lists the rows, where shelf rows such as SHELF - A mark sections between numbered item
 * rows. styleConfigJson keeps formatting, page setup, margins and shelf settings. The editor tests
 * make changes through the screen, then read the saved entity back inside waitUntil until it
 * matches; the viewer test checks the read-only rendering.
 */
package com.renmevan.app.ui.index

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.databinding.ActivityIndexEditorBinding
import com.renmevan.app.databinding.ActivityIndexViewerBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class IndexEditorViewerTest {
    /** The app\'s sync goes to a closed local port, never to the hosts the code names. */
    @Before
    fun localServer() { com.renmevan.app.utils.AppPreferences(RuntimeEnvironment.getApplication()).serverUrl = com.renmevan.app.TestCloud.deadUrl() }

    private val ctx = RuntimeEnvironment.getApplication()
    private val dao = db.indexDao()

    /**
     * The sheet has two rows: a shelf row at index 0 and item 1, Bolt, at index 1. The author
     * defaults to empty, and the lock test passes bob to get a sheet owned by someone else.
     */
    private fun newSheet(author: String = "") = runBlocking {
        dao.insertIndex(IndexEntity(title = "Rack A", columnsJson = "[\"SL\",\"ITEM\"]", authorUsername = author,
            rowsJson = "[[\"SHELF - A\",\"Active Section\"],[\"1\",\"Bolt\"]]"))
    }

    /**
     * This returns the controller rather than the activity, so a test can drive the lifecycle
     * through to destroy.
     */
    private fun editor(id: Long) = Robolectric.buildActivity(IndexEditorActivity::class.java,
        Intent(ctx, IndexEditorActivity::class.java).putExtra("INDEX_ID", id)).setup()

    /**
     * Table child 0 is the header, so row r is child r + 1; column c is child c + 1, which makes
     * column -1 the row's first child, the selection CheckBox.
     */
    private fun ActivityIndexEditorBinding.cell(row: Int, col: Int) = (tableLayout.getChildAt(row + 1) as TableRow).getChildAt(col + 1)

    /**
     * The first child of the content frame is the inflated layout root, which the generated
     * binding classes bind to.
     */
    private fun root(activity: android.app.Activity) = activity.requireViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)

    private fun saved(id: Long) = runBlocking { dao.getIndexById(id)!! }

    @Test
    fun editsAreAutoSavedWithNumberedRowsShelvesDeletesColumnsAndUndo() {
        val id = newSheet()
        val b = ActivityIndexEditorBinding.bind(root(editor(id).get()))
        // The header plus the two stored rows gives three children.
        waitUntil { b.tableLayout.childCount == 3 }
        (b.cell(1, 1) as EditText).setText("Nut")
        b.etEditorTitle.setText("Rack B")
        waitUntil { saved(id).title == "Rack B" && saved(id).rowsJson.contains("Nut") }

        b.btnAddShelf.performClick()
        dialog().press()
        b.btnAddRow.performClick()
        // The new shelf is named SHELF - B, the next letter after A, and the row added under it is
        // numbered 1 with an empty item, so numbering restarts within each shelf.
        waitUntil { saved(id).rowsJson == "[[\"SHELF - A\",\"Active Section\"],[\"1\",\"Nut\"],[\"SHELF - B\",\"Active Section\"],[\"1\",\"\"]]" }

        (b.cell(1, -1) as CheckBox).isChecked = true
        b.btnDeleteRow.performClick()
        waitUntil { !saved(id).rowsJson.contains("Nut") }
        b.btnUndo.performClick()
        waitUntil { saved(id).rowsJson.contains("Nut") }
        b.btnRedo.performClick()
        waitUntil { !saved(id).rowsJson.contains("Nut") }

        b.btnEditColumns.performClick()
        // The second EditText of the columns dialog holds the ITEM heading, and renaming it to
        // PART must reach columnsJson.
        ShadowDialog.getLatestDialog().window!!.decorView.edits()[1].setText("PART")
        dialog().press()
        waitUntil { saved(id).columnsJson == "[\"SL\",\"PART\"]" }
    }

    @Test
    fun formattingAndPageSetupAreKeptAndReopeningShowsTheSavedSheet() {
        val id = newSheet()
        val controller = editor(id)
        val b = ActivityIndexEditorBinding.bind(root(controller.get()))
        waitUntil { b.tableLayout.childCount == 3 }
        b.btnToggleBold.performClick()
        b.btnPageSetup.performClick()
        val spinners = ShadowDialog.getLatestDialog().window!!.decorView.let { root ->
            fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
            all(root).filterIsInstance<Spinner>()
        }
        // Position 1 is A3 in the first spinner and LANDSCAPE in the second, as the saved config
        // below shows.
        spinners[0].setSelection(1)
        spinners[1].setSelection(1)
        dialog().press()
        // The controller is driven through pause, stop and destroy before the saved page size is
        // awaited.
        controller.pause().stop().destroy()
        waitUntil { JSONObject(saved(id).styleConfigJson).optString("pageSize") == "A3" }
        val config = JSONObject(saved(id).styleConfigJson)
        assertEquals("LANDSCAPE", config.getString("pageOrientation"))
        assertTrue(config.getBoolean("isBold"))
        // Opening the editor also records a recent file of type INDEX that points at this sheet.
        assertEquals(id, runBlocking { db.recentFileDao().getRecentFiles().first() }.single { it.fileType == "INDEX" }.referenceId)

        val again = ActivityIndexEditorBinding.bind(root(editor(id).get()))
        waitUntil { again.tableLayout.childCount == 3 }
        // The title is still Rack A because this test never renamed it.
        assertEquals("Rack A", again.etEditorTitle.text.toString())
        // The page setup button summarises the saved choice as A3 Land.
        assertEquals("A3 Land.", again.btnPageSetup.text.toString())
        assertEquals("Bolt", (again.cell(1, 1) as EditText).text.toString())
        // The saved isBold flag shows on the reopened Bolt cell as a bold typeface.
        assertEquals(android.graphics.Typeface.BOLD, (again.cell(1, 1) as EditText).typeface.style)
    }

    @Test
    fun lockPinAndCreatorOnlyAreStoredAndALockedSheetIsReadOnly() {
        val id = newSheet()
        val b = ActivityIndexEditorBinding.bind(root(editor(id).get()))
        waitUntil { b.tableLayout.childCount == 3 }
        b.btnPasswordLock.performClick()
        // The PIN dialog takes 2468, and then Creator Only and the lock toggle are switched on.
        dialog().input("2468")
        dialog().press()
        b.btnCreatorOnly.performClick()
        b.btnLockToggle.performClick()
        waitUntil { saved(id).isLocked }
        assertEquals("2468", saved(id).pinCode)
        assertTrue(saved(id).isCreatorOnly)
        // While locked, cells are disabled and the read-only banner shows; unlocking enables them
        // again.
        assertFalse(b.cell(1, 1).isEnabled)
        assertEquals(View.VISIBLE, b.layoutReadOnlyBanner.visibility)
        b.btnLockToggle.performClick()
        waitUntil { !saved(id).isLocked }
        assertTrue(b.cell(1, 1).isEnabled)

        // This sheet belongs to bob, so the lock toggle is refused at once with a toast.
        val other = newSheet(author = "bob")
        val ob = ActivityIndexEditorBinding.bind(root(editor(other).get()))
        waitUntil { ob.tableLayout.childCount == 3 }
        ob.btnLockToggle.performClick()
        assertEquals("Only the author or an admin can change the lock", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shelvesWithTheSheetsPrefixOrATypedNameStayShelves() {
        val id = runBlocking {
            // The shelf prefix comes from shelfStyle in styleConfigJson, here "BIN ".
            dao.insertIndex(IndexEntity(title = "Bins", authorUsername = "", columnsJson = "[\"SL\",\"ITEM\"]", styleConfigJson = "{\"shelfStyle\":{\"prefix\":\"BIN \"}}",
                rowsJson = "[[\"BIN A\",\"Top\"],[\"1\",\"Bolt\"]]"))
        }
        val b = ActivityIndexEditorBinding.bind(root(editor(id).get()))
        waitUntil { b.tableLayout.childCount == 3 }
        b.btnAddShelf.performClick()
        dialog().input("Lower")
        dialog().press()
        waitUntil { saved(id).rowsJson.contains("Active Section") }
        // The typed name Lower is prefixed to give BIN Lower rather than a lettered SHELF name,
        // and the new shelf takes the Active Section label.
        assertEquals("[[\"BIN A\",\"Top\"],[\"1\",\"Bolt\"],[\"BIN Lower\",\"Active Section\"]]", saved(id).rowsJson)
    }

    @Test
    fun viewerShowsHeaderMarginsAndShelfBanners() {
        val id = runBlocking {
            // The title is stored in mixed case so the check below shows the header upper-casing
            // it; outerMarginMm is the margin under test.
            dao.insertIndex(IndexEntity(title = "Rack a", columnsJson = "[\"SL\",\"ITEM\"]", styleConfigJson = "{\"outerMarginMm\":20}",
                rowsJson = "[[\"SHELF - A\",\"Top\"],[\"1\",\"Bolt\"]]"))
        }
        val viewer = Robolectric.buildActivity(IndexViewerActivity::class.java,
            Intent(ctx, IndexViewerActivity::class.java).putExtra("INDEX_ID", id)).setup().get()
        val b = ActivityIndexViewerBinding.bind(root(viewer))
        waitUntil { b.tablePresentation.childCount == 3 }
        assertEquals("RACK A", b.tvSheetHeaderTitle.text)
        // The left padding must equal 64 dp converted to pixels with the display density.
        assertEquals((64 * ctx.resources.displayMetrics.density).toInt(), b.layoutSheetCanvas.paddingLeft)
        val banner = b.tablePresentation.getChildAt(1) as TableRow
        // A shelf row becomes a banner with a single cell that joins the shelf name and its label
        // with " - ".
        assertEquals(1, banner.childCount)
        assertEquals("📁  SHELF - A - Top", (banner.getChildAt(0) as TextView).text)
        // Item rows keep their separate cells, so column 1 holds Bolt.
        assertEquals("Bolt", ((b.tablePresentation.getChildAt(2) as TableRow).getChildAt(1) as TextView).text)
    }
}
