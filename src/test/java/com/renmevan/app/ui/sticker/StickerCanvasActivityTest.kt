/*
 * Drives StickerCanvasActivity under Robolectric against the app's real database. Each test
 * inserts a project through the sticker DAO, opens the canvas with its id, then clicks, fills
 * dialogs or sends touch events, and finally reads the project back from the DAO. Saves land
 * asynchronously, so checks go through savedStickers, which waits until the stored JSON matches
 * the activity's in-memory list before decoding it. Dialogs are taken from ShadowDialog's latest
 * dialog and confirmed by idling the main looper. The FileProvider root cache is cleared after
 * every test.
 */
package com.renmevan.app.ui.sticker

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.renmevan.app.R
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.TestCloud.waitFor
import com.renmevan.app.data.models.StickerItem
import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.data.models.StickerStyle
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StickerCanvasActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The app's own database instance, so the activity and the test read and write the same
     * tables.
     */
    private val dao = (app as RenmeVanApp).database.stickerDao()

    // A 12 × 8 cm sheet with 1 cm margins and 0.5 cm gaps: two 5 × 2.5 stickers fit, one above the other.
    private fun newProject(vararg stickers: StickerItem) = runBlocking {
        // Every project here uses the same custom landscape sheet, with its stickers stored as
        // Gson JSON; the returned row id is what open passes as PROJECT_ID.
        dao.insertProject(StickerProjectEntity(name = "Shelf", paperSizeName = "CUSTOM", customWidthCm = 12f, customHeightCm = 8f, orientation = "LANDSCAPE", stickersJson = Gson().toJson(stickers)))
    }

    private fun open(id: Long): StickerCanvasActivity {
        val intent = Intent(app, StickerCanvasActivity::class.java).putExtra("PROJECT_ID", id)
        val activity = Robolectric.buildActivity(StickerCanvasActivity::class.java, intent).setup().get()
        // setup() runs the start lifecycle, but the project loads asynchronously, so callers must
        // not touch binding state until currentProject is set.
        waitFor("project loaded") { activity.currentProject != null }
        return activity
    }

    /**
     * Reads the row directly from the DAO, outside the activity; the !! makes a missing project
     * fail at this call.
     */
    private fun saved(id: Long) = runBlocking { dao.getProjectById(id)!! }

    // Waits until the activity's last save has reached the database, then reads the stickers back.
    private fun savedStickers(activity: StickerCanvasActivity, id: Long): List<StickerItem> {
        // The comparison is against the serialized in-memory list rather than a fixed expectation,
        // so an older or unfinished save keeps the wait going.
        waitFor("saved") { saved(id).stickersJson == Gson().toJson(activity.stickerList) }
        return Gson().fromJson(saved(id).stickersJson, StickerListType().type)
    }

    // FileProvider keeps its roots in a static cache, which would point the next test at this
    // test's data directory.
    @After
    fun clearFileProviderRoots() {
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun confirm(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work the positive button posted, so the dialog's result
        // is applied before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun openingLoadsTheProjectAndListsItAsRecentSticker() {
        val id = newProject(StickerItem(title = "Bolt", xCm = 1f, yCm = 1f))
        // The lock flag lives in AppPreferences, not in the project row, and it is set before
        // opening, so the canvas has to read it while loading.
        AppPreferences(app).setProjectLocked(id, true)
        val activity = open(id)
        assertEquals("Shelf", activity.binding.etCanvasTitle.text.toString())
        assertEquals(listOf("Bolt"), activity.stickerList.map { it.title })
        assertEquals(listOf("Bolt"), activity.binding.stickerCanvasView.getVisibleStickers().map { it.title })
        // The sheet info shows the effective size with one decimal each, so the 12 × 8 sheet
        // appears as 12.0 × 8.0 cm.
        assertTrue(activity.binding.tvSheetInfo.text.contains("12.0 × 8.0 cm"))
        assertTrue(activity.binding.stickerCanvasView.isProjectLocked)
        // Opening the project records exactly one recent-file row; single() fails on zero rows or
        // on more than one.
        val recent = runBlocking { app.database.recentFileDao().getRecentFiles().first() }.single()
        assertEquals(listOf("STICKER", id, "Shelf"), listOf(recent.fileType, recent.referenceId, recent.title))
    }

    /**
     * Member extension so that tests can write app.database without repeating the cast to
     * RenmeVanApp.
     */
    private val android.app.Application.database get() = (this as RenmeVanApp).database

    @Test
    fun addStickerDialogPlacesPiecesInFreeSpotsAndSpillsToANewPage() {
        val id = newProject()
        val activity = open(id)
        activity.binding.fabAddSticker.performClick()
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.etStickerTitle)!!.setText("Drawer")
        dialog.findViewById<View>(R.id.chipStyleYellow)!!.performClick()
        dialog.findViewById<View>(R.id.chipColorRed)!!.performClick()
        // With the multi-piece grid on, the dialog counts how many pieces fit inside the 1–11 ×
        // 1–7 cm area. A second 5 cm piece beside the first would end at 1 + 5 + 0.5 + 5 = 11.5,
        // past 11. Rows fit at y 1 and 4, because 4 + 2.5 = 6.5 ≤ 7. That gives 2.
        dialog.findViewById<View>(R.id.cbMultiPieceGrid)!!.performClick()
        assertTrue(dialog.findViewById<android.widget.TextView>(R.id.tvAutoFitHint)!!.text.startsWith("2 pieces fit"))
        // Three pieces are asked for when only two fit, so the third has no spot on page 1 and
        // starts a new page.
        dialog.findViewById<EditText>(R.id.etPiecesCount)!!.setText("3")
        confirm(dialog)

        val stickers = savedStickers(activity, id)
        // The second piece's y is 1 + 2.5 + 0.5 gap = 4. The third restarts at the top-left margin
        // (1, 1) on page 2.
        assertEquals(listOf(Triple(1f, 1f, 1), Triple(1f, 4f, 1), Triple(1f, 1f, 2)), stickers.map { Triple(it.xCm, it.yCm, it.pageNumber) })
        val first = stickers.first()
        assertEquals(listOf("Drawer", "caution_yellow", 5f, 2.5f), listOf(first.title, first.style.id, first.widthCm, first.heightCm))
        // The yellow chip sets the style id and the red chip sets the text colour; both end up on
        // the same sticker.
        assertEquals(Color.parseColor("#D32F2F"), first.style.textColor)
        // Adding onto a new page also moves the view to it, so the indicator shows the last of two
        // pages.
        assertEquals("Page 2 / 2", activity.binding.tvPageIndicator.text.toString())
    }

    @Test
    fun canvasButtonsEditTheSelectionAndUndoRedoRestoreSnapshots() {
        // A 4 × 2 sticker makes the width step visible: one plus press takes it from 4 to 4.5.
        val id = newProject(StickerItem(title = "A", xCm = 1f, yCm = 1f, widthCm = 4f, heightCm = 2f))
        val activity = open(id)
        val b = activity.binding
        // The selection is set directly on the canvas view, without going through touch handling.
        b.stickerCanvasView.selectedSticker = activity.stickerList[0]
        b.btnRotateSticker.performClick()
        b.btnStickerWidthPlus.performClick()
        // Copy then paste duplicates the selected sticker, with its rotation and width, under a
        // new id.
        b.btnCopyStickers.performClick()
        b.btnPasteStickers.performClick()
        var stickers = savedStickers(activity, id)
        assertEquals(listOf(90, 90), stickers.map { it.rotationDeg })
        assertEquals(listOf(4.5f, 4.5f), stickers.map { it.widthCm })
        assertTrue(stickers[0].id != stickers[1].id)

        // The first undo removes the pasted copy and the second returns the width to 4; redo then
        // brings back 4.5.
        b.btnUndo.performClick()
        assertEquals(1, savedStickers(activity, id).size)
        b.btnUndo.performClick()
        assertEquals(4f, savedStickers(activity, id).single().widthCm)
        b.btnRedo.performClick()
        assertEquals(4.5f, savedStickers(activity, id).single().widthCm)

        // The sticker is picked again from stickerList after undo and redo, instead of reusing the
        // earlier reference.
        b.stickerCanvasView.selectedSticker = activity.stickerList[0]
        b.btnRenameSticker.performClick()
        val dialog = latestDialog()
        // The rename dialog's input has no id known to the test, so it is found by walking the
        // dialog's decor view.
        findEditText(dialog.window!!.decorView)!!.setText("Left bin")
        confirm(dialog)
        // Calls the long-press listener directly instead of sending touch events; the check below
        // shows it leaves the sticker locked.
        b.stickerCanvasView.onStickerLongPressListener!!(activity.stickerList[0])
        stickers = savedStickers(activity, id)
        assertEquals("Left bin", stickers.single().customName)
        assertTrue(stickers.single().isLocked)

        b.stickerCanvasView.selectedSticker = activity.stickerList[0]
        b.btnDeleteSelectedSticker.performClick()
        assertEquals(0, savedStickers(activity, id).size)
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree
     * holds none.
     */
    private fun findEditText(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEditText(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun insertedImageIsCopiedToAFileThatTheCanvasCanDecode() {
        val id = newProject()
        val activity = open(id)
        // The check below compares raw bytes only, so three arbitrary bytes are enough to show
        // that the content was copied.
        val picked = File(app.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        activity.binding.btnInsertImage.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // Delivers the picker's result with the file's URI to the pending request, the way the
        // system would return it.
        shadowOf(activity).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picked)))
        val sticker = savedStickers(activity, id).single()
        assertTrue(sticker.isImageSticker)
        // The stored imageUri is a filesystem path under filesDir rather than the picked cache
        // URI, and the file there holds the same bytes.
        assertTrue(sticker.imageUri!!.startsWith(app.filesDir.path))
        assertEquals(listOf<Byte>(1, 2, 3), File(sticker.imageUri!!).readBytes().toList())
    }

    @Test
    fun doubleTapOpensTheTopTextEditorWhichEditsTheSticker() {
        val id = newProject(StickerItem(title = "Old", xCm = 1f, yCm = 1f))
        val activity = open(id)
        val b = activity.binding
        // Calling the double-tap listener directly opens the top text editor card for that
        // sticker.
        b.stickerCanvasView.onStickerDoubleTapListener!!(activity.stickerList[0])
        assertEquals(View.VISIBLE, b.cardTopTextEditor.visibility)
        b.etTopStickerText.setText("New text")
        b.btnTopItalic.performClick()
        b.btnTopFontPlus.performClick()
        b.chipTopFontMono.performClick()
        b.btnAlignLeft.performClick()
        // The any-colour chip opens a hex picker dialog; confirming it sets the sticker's text
        // colour.
        b.chipColorAny.performClick()
        val picker = latestDialog()
        picker.findViewById<EditText>(R.id.etHexCode)!!.setText("#123456")
        confirm(picker)
        // Done hides the editor. The saved sticker then carries every change made while the editor
        // was open.
        b.btnDoneTopEditing.performClick()

        assertEquals(View.GONE, b.cardTopTextEditor.visibility)
        val s = savedStickers(activity, id).single()
        assertEquals(listOf<Any>("New text", true, 15f, "MONOSPACE", "LEFT"), listOf(s.title, s.style.isItalic, s.fontSizeSp, s.style.fontFamily, s.textAlign))
        assertEquals(Color.parseColor("#123456"), s.style.textColor)
        // The picked colour is also remembered as the last text colour preference.
        assertEquals(Color.parseColor("#123456"), AppPreferences(app).lastStickerTextColor)
    }

    @Test
    fun pagesAreAddedAndBrowsed() {
        // A sticker stored on page 2 makes the project open with two pages while page 1 is shown.
        val id = newProject(StickerItem(xCm = 1f, yCm = 1f, pageNumber = 2))
        val activity = open(id)
        val b = activity.binding
        assertEquals("Page 1 / 2", b.tvPageIndicator.text.toString())
        b.btnNextPage.performClick()
        assertEquals(1, b.stickerCanvasView.getVisibleStickers().size)
        // Pressing next on the last page keeps the indicator at page 2 of 2.
        b.btnNextPage.performClick()
        assertEquals("Page 2 / 2", b.tvPageIndicator.text.toString())
        // Adding a page appends it and moves to it, so both numbers become 3.
        b.btnAddNewPage.performClick()
        assertEquals("Page 3 / 3", b.tvPageIndicator.text.toString())
        b.btnPrevPage.performClick()
        assertEquals("Page 2 / 3", b.tvPageIndicator.text.toString())
    }

    @Test
    fun autoArrangeKeepsLockedStickersAndPacksLargestFirstWithOverflowToNextPage() {
        val id = newProject(
            StickerItem(title = "B", xCm = 1f, yCm = 1f, widthCm = 4f, heightCm = 2.5f),
            StickerItem(title = "locked", xCm = 9f, yCm = 1f, widthCm = 2f, heightCm = 2f, isLocked = true),
            StickerItem(title = "D", xCm = 1f, yCm = 4f, widthCm = 5f, heightCm = 2f),
            StickerItem(title = "A", xCm = 6f, yCm = 4f, widthCm = 4f, heightCm = 3f),
            StickerItem(title = "C", xCm = 6f, yCm = 1f, widthCm = 3f, heightCm = 3.5f)
        )
        val activity = open(id)
        // The area inside the margins is 1–11 by 1–7 cm. A takes (1, 1) to (5, 4). C goes at 5.5
        // and reaches 8.5, leaving the 0.5 gap before the locked sticker at 9. D starts at C's
        // bottom 4.5 + 0.5 = 5 and reaches y 7. B, 2.5 cm tall, finds no spot left on page 1, so
        // it opens page 2 at (1, 1).
        activity.binding.btnAutoArrangeStickers.performClick()
        val byTitle = savedStickers(activity, id).associateBy { it.title }
        fun at(t: String) = Triple(byTitle[t]!!.xCm, byTitle[t]!!.yCm, byTitle[t]!!.pageNumber)
        // Largest area first (A 12, C 10.5), then of D and B (both 10) the longer side first.
        assertEquals(Triple(9f, 1f, 1), at("locked"))
        assertEquals(Triple(1f, 1f, 1), at("A"))
        assertEquals(Triple(5.5f, 1f, 1), at("C"))
        assertEquals(Triple(1f, 5f, 1), at("D"))
        assertEquals(Triple(1f, 1f, 2), at("B"))
    }

    @Test
    fun draggingASelectionFollowsTheFingerButLeavesItsLockedSticker() {
        val id = newProject(
            StickerItem(title = "locked", xCm = 1f, yCm = 1f, widthCm = 3f, heightCm = 2f, isLocked = true),
            StickerItem(title = "free", xCm = 5f, yCm = 1f, widthCm = 3f, heightCm = 2f)
        )
        val activity = open(id)
        val v = activity.binding.stickerCanvasView
        // Both stickers are selected before the drag, so the move tool has to skip the locked one
        // inside a multi-selection.
        v.selectAll()
        activity.binding.btnMoveTool.performClick()
        // Fitted to a 240 × 160 px view, the 12 × 8 cm sheet takes 85 %: 17 px a cm, from (18, 12).
        v.layout(0, 0, 240, 160)
        v.resetZoomToFit()
        val s = 17f
        // Every touch is 2 cm down the sheet, inside both stickers' 1–3 cm band. The first touch's
        // x of 6.5 cm lies on the free sticker, which spans 5–8 cm.
        fun touch(action: Int, xCm: Float) = v.onTouchEvent(MotionEvent.obtain(0, 0, action, 18f + xCm * s, 12f + 2f * s, 0))
        touch(MotionEvent.ACTION_DOWN, 6.5f)
        touch(MotionEvent.ACTION_MOVE, 7.5f)
        touch(MotionEvent.ACTION_MOVE, 8.5f)
        // The finger travels 2 cm in all, so the free sticker moves from 5 to 7 and the locked one
        // stays at 1.
        touch(MotionEvent.ACTION_UP, 8.5f)
        val byTitle = savedStickers(activity, id).associateBy { it.title }
        assertEquals(listOf(1f, 7f), listOf(byTitle["locked"]!!.xCm, byTitle["free"]!!.xCm))
        // Both stay selected, and found in the selection, after they moved
        assertEquals(2, v.selectedStickers.count { it in v.selectedStickers })
    }

    // The PDF exports need PdfDocument's native code, which Robolectric lacks; the 300 DPI image takes the same path.
    @Test
    fun exportAsksAboutDimensionsThenSharesThe300DpiImage() {
        val id = newProject(StickerItem(title = "Bolt", xCm = 1f, yCm = 1f))
        val activity = open(id)
        activity.binding.btnExportCanvas.performClick()
        // Item 2 of the export list is the 300 DPI image; performItemClick gets no view, only the
        // position and the id.
        latestDialog().listView.performItemClick(null, 2, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val prompt = latestDialog()
        // The dimensions question arrives as a second dialog and is identified by its title text.
        assertEquals("Include dimensions?", prompt.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        confirm(prompt)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        // The shared file sits in the exports folder under the cache root and is named after the
        // project.
        assertEquals("content://com.renmevan.app.fileprovider/cache/exports/Shelf.png", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
    }

    @Test
    fun lockWatermarkRenameAndBackAreKept() {
        val id = newProject(StickerItem(xCm = 1f, yCm = 1f))
        val activity = open(id)
        val b = activity.binding
        val prefs = AppPreferences(app)
        b.btnToggleStickerDimensions.performClick()
        // The dimensions toggle writes the preference and updates the canvas view together.
        assertEquals(false, prefs.stickerShowDimensionsCorner)
        assertEquals(false, b.stickerCanvasView.showDimensionsWatermark)
        b.btnLockProject.performClick()
        assertTrue(prefs.isProjectLocked(id))
        b.stickerCanvasView.selectedSticker = activity.stickerList[0]
        b.btnRotateSticker.performClick()
        // While the project is locked, rotate leaves the sticker at 0 degrees.
        assertEquals(0, activity.stickerList[0].rotationDeg)
        b.etCanvasTitle.setText("Shelf B")
        // Back both finishes the activity and saves the edited title, which also renames the
        // recent-file row.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        waitFor("renamed") { saved(id).name == "Shelf B" }
        waitFor("recent row renamed") { runBlocking { (app as RenmeVanApp).database.recentFileDao().getRecentFiles().first() }.single().title == "Shelf B" }
    }
}
