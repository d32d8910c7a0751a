/*
 * Tests StickerListActivity under Robolectric with the app's database, covering project creation
 * through the new-project dialog and the listing, searching and deleting of projects.
 * createThroughDialog drives the dialog with a name, chip clicks and an optional custom size, and
 * the tests wait for the database to reflect the result before asserting. Deletion goes through
 * the adapter's private callback and a confirm dialog, and it must remove the project's
 * recent-file row as well.
 */
package com.renmevan.app.ui.sticker

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.renmevan.app.R
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.TestCloud.waitFor
import com.renmevan.app.data.models.RecentFileEntity
import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.ui.common.ViewMode
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StickerListActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = (app as RenmeVanApp).database

    /**
     * Takes the first emission of the all-projects flow, which is a snapshot at that moment.
     */
    private fun projects() = runBlocking { db.stickerDao().getAllProjects().first() }

    private fun createThroughDialog(activity: StickerListActivity, name: String, vararg chips: Int, custom: Pair<String, String>? = null) {
        activity.findViewById<View>(R.id.fabNewStickerProject)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etProjectName)!!.setText(name)
        // Chips are clicked once each, in the order given.
        chips.forEach { dialog.findViewById<View>(it)!!.performClick() }
        custom?.let {
            dialog.findViewById<EditText>(R.id.etCustomWidth)!!.setText(it.first)
            dialog.findViewById<EditText>(R.id.etCustomHeight)!!.setText(it.second)
        }
        // The main looper is not idled here; callers wait on the database instead.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun newProjectIsSavedWithItsPaperAndOpensTheCanvas() {
        val activity = Robolectric.buildActivity(StickerListActivity::class.java).setup().get()
        createThroughDialog(activity, "Rack labels", R.id.chipA3, R.id.chipLandscape)
        waitFor("created") { projects().size == 1 }
        val p = projects().single()
        // Landscape swaps A3's sides, so the effective size is 42 × 29.7 cm.
        assertEquals(listOf<Any>("Rack labels", "A3", "LANDSCAPE", 42f, 29.7f), listOf(p.name, p.paperSizeName, p.orientation, p.effectiveWidthCm, p.effectiveHeightCm))
        waitFor("canvas started") { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(StickerCanvasActivity::class.java.name, started.component!!.className)
        // The new project's id reaches the canvas as the PROJECT_ID extra.
        assertEquals(p.id, started.getLongExtra("PROJECT_ID", -1))

        // A blank name falls back to Sticker Sheet, and the custom chip takes its width and height
        // from the two fields.
        createThroughDialog(activity, " ", R.id.chipCustom, custom = "10" to "15")
        waitFor("custom created") { projects().size == 2 }
        val custom = projects().first { it.id != p.id }
        assertEquals(listOf<Any>("Sticker Sheet", "CUSTOM", 10f, 15f), listOf(custom.name, custom.paperSizeName, custom.effectiveWidthCm, custom.effectiveHeightCm))
    }

    @Test
    fun listSearchesKeepsTheViewModeAndDeletesWithTheRecentRow() {
        val dao = db.stickerDao()
        val keepId = runBlocking { dao.insertProject(StickerProjectEntity(name = "Bin tags")) }
        val goneId = runBlocking { dao.insertProject(StickerProjectEntity(name = "Cable wraps")) }
        // A recent-file row for the project that will be deleted, which the deletion must remove.
        runBlocking { db.recentFileDao().insertOrUpdateRecent(RecentFileEntity(fileType = "STICKER", referenceId = goneId, title = "Cable wraps", subtitle = "")) }
        // The view mode preference is set before the activity starts, and BOX_TYPE lays the list
        // out as a two-column grid.
        AppPreferences(app).stickerViewMode = ViewMode.BOX_TYPE.name
        val activity = Robolectric.buildActivity(StickerListActivity::class.java).setup().get()
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvStickerProjects)!!
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        waitFor("listed") { list.adapter!!.itemCount == 2 }

        activity.findViewById<EditText>(R.id.etSearchSticker)!!.setText("cable")
        // The search ignores case: cable matches only Cable wraps.
        waitFor("searched") { list.adapter!!.itemCount == 1 }
        // The row's popup menu (appcompat, which Robolectric does not shadow) hands its Delete to this callback.
        val adapter = list.adapter as StickerProjectsAdapter
        // Reflection reads the adapter's private onDeleteClick field to get the delete callback.
        @Suppress("UNCHECKED_CAST")
        val onDelete = StickerProjectsAdapter::class.java.getDeclaredField("onDeleteClick").apply { isAccessible = true }.get(adapter) as (StickerProjectEntity) -> Unit
        onDelete(adapter.currentList.single())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the project left by the search is deleted; the other one stays, and the recent list
        // ends up empty.
        waitFor("deleted with its recent row") { projects().map { it.id } == listOf(keepId) && runBlocking { db.recentFileDao().getRecentFiles().first() }.isEmpty() }
    }
}
