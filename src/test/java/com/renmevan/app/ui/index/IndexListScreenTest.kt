/*
 * Robolectric tests of IndexListActivity cover area folders, the flat list and search, view modes,
 * PIN and pattern locks, and new sheets made from a preset or from an imported spreadsheet. `open`
 * builds the screen and binds its generated view binding. `menu` and `pattern` drive the card
 * popup menu and the pattern dialog, and both end with a short looper idle so their effects run.
 * As in the other index tests, database and list checks are polled with `waitUntil`, because Room
 * answers off the main thread.
 */
package com.renmevan.app.ui.index

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.renmevan.app.R
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.databinding.ActivityIndexListBinding
import com.renmevan.app.databinding.ItemAreaFolderBinding
import com.renmevan.app.databinding.ItemIndexCardBinding
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IndexListScreenTest {
    /** The app\'s sync goes to a closed local port, never to the hosts the code names. */
    @Before
    fun localServer() { com.renmevan.app.utils.AppPreferences(RuntimeEnvironment.getApplication()).serverUrl = com.renmevan.app.TestCloud.deadUrl() }

    /**
     * This application context is used for preferences, the popup lookup and the import file.
     */
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * The DAO is taken when the test instance is built and is shared with the activity under test.
     */
    private val dao = db.indexDao()

    /**
     * The binding is rebuilt over the content view's first child, so tests reach views through
     * generated fields without the activity exposing its own binding.
     */
    private fun open(): Pair<Activity, ActivityIndexListBinding> {
        val activity = Robolectric.buildActivity(IndexListActivity::class.java).setup().get()
        return activity to ActivityIndexListBinding.bind(activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * This collects a view and all of its descendants depth-first. It is used to find the ListView
     * inside a popup window.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Picks an entry of the card's overflow menu (1 open, 2 edit, 3 lock, 4 export, 5 delete). */
    private fun ActivityIndexListBinding.menu(row: Int, entry: Int) {
        // This waits until the row at that position is a card with its overflow button, not just
        // any bound row.
        waitUntil { rvIndexList.row(row).findViewById<View>(R.id.btnIndexMore) != null }
        ItemIndexCardBinding.bind(rvIndexList.row(row)).btnIndexMore.performClick()
        // A popup menu is not a dialog, so its ListView is found by walking the views of the
        // latest popup window.
        val list = all(shadowOf(ctx).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        // `entry` counts from 1 as in the comment above, while ListView positions count from 0.
        list.performItemClick(null, entry - 1, (entry - 1).toLong())
        // A condition that is always true makes `waitUntil` idle the looper exactly once, 50 ms,
        // so the click's work runs.
        waitUntil { true }
    }

    /**
     * Node indices map onto btnNode0..btnNode8 in order on the latest dialog, and then the pattern
     * is confirmed.
     */
    private fun pattern(vararg nodes: Int) {
        val d = ShadowDialog.getLatestDialog()
        val ids = listOf(R.id.btnNode0, R.id.btnNode1, R.id.btnNode2, R.id.btnNode3, R.id.btnNode4, R.id.btnNode5, R.id.btnNode6, R.id.btnNode7, R.id.btnNode8)
        nodes.forEach { d.requireViewById<View>(ids[it]).performClick() }
        d.requireViewById<View>(R.id.btnPatternConfirm).performClick()
        waitUntil { true }
    }

    @Test
    fun areaFoldersFlatListSearchAndViewModes() {
        runBlocking {
            dao.insertIndex(IndexEntity(title = "PUMPS", location = "Testing Lab"))
            dao.insertIndex(IndexEntity(title = "VALVES", location = "Store Room"))
            // Store Room holds two sheets, but one is locked, and the badge below is expected to
            // read "1 Index".
            dao.insertIndex(IndexEntity(title = "SAFE", location = "Store Room", isLocked = true))
        }
        val (_, b) = open()
        // The test expects the "Store Room" folder at position 3.
        val storeRoom = ItemAreaFolderBinding.bind(b.rvIndexList.row(3))
        waitUntil { storeRoom.tvFolderName.text == "Store Room" && storeRoom.tvFolderCountBadge.text == "1 Index" }
        storeRoom.root.performClick()
        // Opening the folder must show only its unlocked sheet.
        waitUntil { b.rvIndexList.adapter!!.itemCount == 1 }
        assertEquals("VALVES", ItemIndexCardBinding.bind(b.rvIndexList.row(0)).tvIndexTitle.text)

        b.btnToggleFolderMode.performClick()
        // The flat list shows the two unlocked sheets, and SAFE stays hidden.
        waitUntil { b.rvIndexList.adapter!!.itemCount == 2 }
        // Search ignores case: "pump" must match "PUMPS".
        b.etSearchIndex.setText("pump")
        waitUntil { b.rvIndexList.adapter!!.itemCount == 1 && ItemIndexCardBinding.bind(b.rvIndexList.row(0)).tvIndexTitle.text == "PUMPS" }

        b.btnViewModeSwitcher.performClick()
        // Item 2 is Box Type. It must be stored as BOX_TYPE, switch the list to a grid and toast
        // the new mode.
        dialog().item(2)
        assertEquals("BOX_TYPE", AppPreferences(ctx).indexViewMode)
        assertTrue(b.rvIndexList.layoutManager is GridLayoutManager)
        assertEquals("View: Box Type", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun locksWithPinOrPatternRevealUnlockAndDelete() {
        val id = runBlocking { dao.insertIndex(IndexEntity(title = "PUMPS", authorUsername = "")) }
        // A default pattern is set, so that revealing locked sheets can be checked against it.
        AppPreferences(ctx).defaultPatternLock = "0-4-8-5"
        val (_, b) = open()
        b.btnToggleFolderMode.performClick()
        fun saved() = runBlocking { dao.getIndexById(id) }

        // Menu entry 3 with choice 0 locks with a PIN. No PIN is set here, yet "1234" is expected.
        b.menu(0, 3)
        dialog().item(0)
        waitUntil { saved()!!.isLocked && saved()!!.pinCode == "1234" }
        // Once its only sheet is locked, the list itself is hidden.
        waitUntil { b.rvIndexList.visibility == View.GONE }

        // Reveal asks how to verify, and item 1 is the pattern.
        b.btnToggleLocked.performClick()
        dialog().item(1)
        pattern(0, 1, 2, 3)
        assertEquals("✗ Incorrect pattern! Please try again.", ShadowToast.getTextOfLatestToast())
        // Three nodes is too short. The test expects these nodes to stay selected, so the next
        // call, which adds only node 5, completes the default 0-4-8-5.
        pattern(0, 4, 8)
        assertEquals("Pattern must connect at least 4 nodes!", ShadowToast.getTextOfLatestToast())
        pattern(5)
        // The list shows before its diff lands; the row is current once it wears the lock badge.
        waitUntil { b.rvIndexList.visibility == View.VISIBLE && ItemIndexCardBinding.bind(b.rvIndexList.row(0)).ivLockBadge.visibility == View.VISIBLE }

        // Lock on a locked sheet unlocks it straight away, without a dialog.
        b.menu(0, 3)
        waitUntil { !saved()!!.isLocked }
        waitUntil { ItemIndexCardBinding.bind(b.rvIndexList.row(0)).ivLockBadge.visibility == View.GONE }
        b.menu(0, 3)
        dialog().item(1)
        pattern(2, 5, 8, 7)
        // A pattern is stored as the node indices joined by hyphens.
        waitUntil { saved()!!.lockType == "PATTERN" && saved()!!.patternLock == "2-5-8-7" }

        waitUntil { ItemIndexCardBinding.bind(b.rvIndexList.row(0)).ivLockBadge.visibility == View.VISIBLE }
        // Entry 5 is delete. After confirmation the sheet goes even though it is locked.
        b.menu(0, 5)
        dialog().press()
        waitUntil { saved() == null }
    }

    @Test
    fun newSheetFromAPresetAndImportedSpreadsheetOpenTheEditor() {
        val (activity, b) = open()
        // The FAB opens a style chooser. The workbench card and then the positive button create a
        // preset sheet.
        b.fabNewIndex.performClick()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.cardStyleWorkbench).performClick()
        dialog().press()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val sheet = runBlocking { dao.getAllIndexes().first() }.single()
        assertEquals(sheet.id, shadowOf(activity).nextStartedActivity.getLongExtra("INDEX_ID", 0))
        assertEquals("WORK BENCH", sheet.title)
        // The columns are the preset's column list serialized with Gson.
        assertEquals(Gson().toJson(IndexEntity.PRESET_WORK_BENCH_COLUMNS), sheet.columnsJson)
        assertEquals("WORKBENCH_PKMNT01", sheet.stylePreset)
        // Rows start prefilled with sample items, the first being "1", "HAMMER" and two empty
        // cells.
        assertTrue(sheet.rowsJson.startsWith("[[\"1\",\"HAMMER\",\"\",\"\"]"))

        // This import uses a plain file URI rather than a FileProvider one.
        val file = File(ctx.filesDir, "tools.csv").apply { writeText("Tool,Qty\nSpanner,2\n") }
        b.fabNewIndex.performClick()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.btnImportExcelStyle).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Robolectric also records an activity started for a result as a started activity. Popping
        // it here leaves the editor launch as the next one.
        shadowOf(activity).nextStartedActivity // the picker itself
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val imported = runBlocking { dao.getIndexById(shadowOf(activity).nextStartedActivity.getLongExtra("INDEX_ID", 0)) }!!
        // The title is the file name without its extension, in capitals: "tools" becomes "TOOLS".
        assertEquals("TOOLS", imported.title)
        assertEquals("[[\"Spanner\",\"2\"]]", imported.rowsJson)
        assertEquals("Excel Imported", imported.category)
    }
}
