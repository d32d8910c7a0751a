/*
 * Robolectric tests drive the index folder list, the folder detail screen, the global search and
 * the style designer through real taps and dialogs, then check what was stored and which activity
 * started next. Each test seeds sheets through the shared `db` DAO and builds an activity. It then
 * steps through the screen's dialogs in the order they open, using the helpers `dialog`, `input`,
 * `press` and `item`. Room writes and reads run on their own threads, so any check on stored data
 * or list rows is polled with `waitUntil` rather than asserted right after a click. FileProvider's
 * root cache is cleared before and after each test, so a content URI built here resolves against
 * this test's files folder.
 */
package com.renmevan.app.ui.index

import android.content.Intent
import android.widget.TextView
import androidx.core.content.FileProvider
import com.renmevan.app.R
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.data.models.RecentFileEntity
import com.renmevan.app.databinding.ItemIndexFolderBinding
import com.renmevan.app.databinding.ItemIndexSearchResultBinding
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class IndexFolderScreensTest {
    /** The app\'s sync goes to a closed local port, never to the hosts the code names. */
    @Before
    fun localServer() { com.renmevan.app.utils.AppPreferences(RuntimeEnvironment.getApplication()).serverUrl = com.renmevan.app.TestCloud.deadUrl() }

    /**
     * This application context feeds AppPreferences, FileProvider and the intents the tests build.
     */
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * The DAO is taken once, when the test instance is built, and is the same one the activities
     * under test read and write.
     */
    private val dao = db.indexDao()

    /**
     * `setup()` runs the activity through create, start and resume. The default folder matches the
     * folder the tests seed.
     */
    private fun detail(folder: String = "Store Room") = Robolectric.buildActivity(
        IndexFolderDetailActivity::class.java,
        Intent(ctx, IndexFolderDetailActivity::class.java).putExtra("EXTRA_FOLDER_NAME", folder)
    ).setup().get()

    /**
     * This takes the first emission of the folder's Flow, which is a snapshot of the sheets stored
     * in that folder right now. Callers poll it inside `waitUntil` because writes land later.
     */
    private fun sheetsIn(folder: String) = runBlocking { dao.getIndexesByFolder(folder).first() }

    @Test
    fun foldersShowCountsAndCarryTheirSheetsOnRenameAndDelete() {
        // One sheet is placed in "Store Room", so that folder's row should report a count of one.
        runBlocking { dao.insertIndex(IndexEntity(title = "Rack 1", folderName = "Store Room")) }
        val list = Robolectric.buildActivity(IndexFolderListActivity::class.java).setup().get()
        val rv = list.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvFolders)
        // The test expects "Store Room" at adapter position 4. It waits on the subtitle rather
        // than the name so that the count has arrived from the database, not just the bound row.
        waitUntil { ItemIndexFolderBinding.bind(rv.row(4)).tvFolderSubtitle.text == "1 Index Sheet" }
        assertEquals("Store Room", ItemIndexFolderBinding.bind(rv.row(4)).tvFolderName.text)

        // Edit opens a text dialog. `input` fills its first EditText and `press` taps the positive
        // button.
        ItemIndexFolderBinding.bind(rv.row(4)).btnEditFolder.performClick()
        dialog().input("Bay 9")
        dialog().press()
        // A rename must move the sheet to the new folder name and also add that name to the saved
        // folder list.
        waitUntil { sheetsIn("Bay 9").size == 1 }
        assertTrue("Bay 9" in AppPreferences(ctx).getIndexFolders())

        // The list refreshes asynchronously, so the row is checked for the new name before its
        // delete button is used.
        waitUntil { ItemIndexFolderBinding.bind(rv.row(4)).tvFolderName.text == "Bay 9" }
        ItemIndexFolderBinding.bind(rv.row(4)).btnDeleteFolder.performClick()
        // After delete is confirmed, the sheet is expected to move to "Main Facility" rather than
        // be removed, and the folder name must leave preferences.
        dialog().press()
        waitUntil { sheetsIn("Main Facility").map { it.title } == listOf("Rack 1") }
        assertTrue("Bay 9" !in AppPreferences(ctx).getIndexFolders())

        // Tapping the section header is expected to open IndexListActivity. `nextStartedActivity`
        // pops the intent that Robolectric recorded.
        list.requireViewById<TextView>(R.id.tvFolderSectionHeader).performClick()
        assertEquals(IndexListActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun publicSearchShowsTheMatchingRowAndOpensTheViewer() {
        // `runBlocking` returns its block's last value, so `id` is the id of the "Tools" sheet.
        val id = runBlocking {
            // The locked sheet and the creator-only sheet both contain "drill", yet the test
            // expects public search to return just one result.
            dao.insertIndex(IndexEntity(title = "Secret", rowsJson = "[[\"1\",\"Drill press\"]]", isLocked = true))
            dao.insertIndex(IndexEntity(title = "Mine", rowsJson = "[[\"1\",\"Drill set\"]]", isCreatorOnly = true))
            // The first row is a shelf header with an empty second cell. The snippet must come
            // from the item row below it.
            dao.insertIndex(IndexEntity(title = "Tools", rowsJson = "[[\"SHELF - A\",\"\"],[\"1\",\"Drill bit\",\"6mm\"]]"))
        }
        val list = Robolectric.buildActivity(IndexFolderListActivity::class.java).setup().get()
        list.requireViewById<android.view.View>(R.id.btnToggleSearch).performClick()
        list.requireViewById<android.widget.EditText>(R.id.etGlobalSearch).setText("drill")
        val rv = list.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvSearchResults)
        val result = ItemIndexSearchResultBinding.bind(rv.row(0))
        assertEquals(1, rv.adapter!!.itemCount)
        assertEquals("Tools", result.tvSearchIndexTitle.text)
        // The snippet is the matching row's cells joined with " • ".
        assertEquals("1 • Drill bit • 6mm", result.tvSearchSnippet.text)
        result.root.performClick()
        // Tapping the result must pass the matching sheet's id as INDEX_ID.
        assertEquals(id, shadowOf(list).nextStartedActivity.getLongExtra("INDEX_ID", 0))
    }

    @Test
    fun newSheetFromAStyleNeedsATitleAndOpensTheEditor() {
        // A single custom style is saved. It carries two columns and a shelf prefix, and the
        // new-sheet chooser is expected to offer it.
        AppPreferences(ctx).saveCustomIndexStyle(JSONObject("""{"id":"s1","name":"Bins","columns":["BIN","PART"],"shelfStyle":{"prefix":"RACK "}}"""))
        val screen = detail()
        screen.requireViewById<android.view.View>(R.id.btnActionNewIndex).performClick()
        // In the first attempt nothing is typed before the positive button is pressed. The screen
        // must toast and create no sheet.
        dialog().item(0)
        dialog().press()
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast())
        assertTrue(sheetsIn("Store Room").isEmpty())

        screen.requireViewById<android.view.View>(R.id.btnActionNewIndex).performClick()
        // The assertions below show that position 3 picks the saved "Bins" style.
        dialog().item(3)
        dialog().input("Bay A")
        dialog().press()
        // The sheet is inserted off the main thread, so the test waits for the editor launch to be
        // recorded before reading the database.
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        val sheet = sheetsIn("Store Room").single()
        assertEquals(sheet.id, shadowOf(screen).nextStartedActivity.getLongExtra("INDEX_ID", 0))
        // The style's column list is copied into the sheet as JSON.
        assertEquals("[\"BIN\",\"PART\"]", sheet.columnsJson)
        // The new sheet starts with a shelf row that uses the style's "RACK " prefix, followed by
        // a sample item row.
        assertEquals("[[\"RACK A\",\"Active Section\"],[\"1\",\"Sample Item\"]]", sheet.rowsJson)
        // styleConfigJson keeps the whole chosen style, checked here through its id.
        assertEquals("s1", JSONObject(sheet.styleConfigJson).getString("id"))
    }

    /** FileProvider keeps each authority's roots in a static cache, which outlives a test's data folder. */
    @Before @After
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    @Test
    fun importedCsvBecomesASheetInTheFolder() {
        // `getUriForFile` accepts only files under a root that the authority exposes, so this file
        // must sit in filesDir.
        val file = File(ctx.filesDir, "Spares List.csv").apply { writeText("Part,Qty\nBolt,4\nNut,9\n") }
        val uri = FileProvider.getUriForFile(ctx, "com.renmevan.app.fileprovider", file)
        val screen = detail()
        screen.requireViewById<android.view.View>(R.id.btnActionImportExcel).performClick()
        // The import button starts a picker for a result. The test answers it directly with
        // `receiveResult` in place of a real chooser.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals("*/*", picker.intent.type)
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(uri))
        waitUntil { sheetsIn("Store Room").isNotEmpty() }
        val sheet = sheetsIn("Store Room").single()
        // The title is the file name without its extension. The header line is not kept in
        // `rowsJson`, so rows hold only the data lines.
        assertEquals("Spares List", sheet.title)
        assertEquals("[[\"Bolt\",\"4\"],[\"Nut\",\"9\"]]", sheet.rowsJson)
    }

    @Test
    fun pickedWorkbookOpensTheDesignerWithItsColumns() {
        // The smallest workbook for this test is a zip with a single worksheet entry holding one
        // row of two inline-string cells.
        val file = File(ctx.filesDir, "Bins.xlsx")
        ZipOutputStream(file.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("xl/worksheets/sheet1.xml"))
            zip.write("<worksheet><sheetData><row><c t=\"inlineStr\"><is><t>BIN</t></is></c><c t=\"inlineStr\"><is><t>PART</t></is></c></row></sheetData></worksheet>".toByteArray())
        }
        val screen = detail()
        screen.requireViewById<android.view.View>(R.id.btnActionImportExcel).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(ctx, "com.renmevan.app.fileprovider", file)))
        // Picking a workbook is expected to start the style designer for a result. Its recorded
        // intent is replayed into a real designer activity to see what it was handed.
        val designer = Robolectric.buildActivity(IndexStyleDesignerActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        // The designer's bridge is expected to offer a style named after the file, with the first
        // sheet row as its columns.
        val style = JSONObject(designer.WebAppInterface().getInitialStyleJson())
        assertEquals("Bins", style.getString("name"))
        assertEquals("[\"BIN\",\"PART\"]", style.getJSONArray("columns").toString())
    }

    @Test
    fun sheetOptionsAskForThePinRenameAndRefuseDeletingALockedSheet() {
        // A locked sheet with a PIN gets a recent-file entry that points at it, so the final
        // delete can be checked to clear both.
        val id = runBlocking { dao.insertIndex(IndexEntity(title = "Valves", folderName = "Store Room", pinCode = "4321", isLocked = true)) }
        runBlocking { db.recentFileDao().insertOrUpdateRecent(RecentFileEntity(fileType = "INDEX", referenceId = id, title = "Valves", subtitle = "")) }
        val controller = Robolectric.buildActivity(
            IndexFolderDetailActivity::class.java,
            Intent(ctx, IndexFolderDetailActivity::class.java).putExtra("EXTRA_FOLDER_NAME", "Store Room")
        ).setup()
        val screen = controller.get()
        val rv = screen.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvFolderIndexes)
        // Each call taps the row to open the options dialog again, then taps the card for one
        // action.
        fun option(card: Int) {
            rv.row(0).performClick()
            ShadowDialog.getLatestDialog().requireViewById<android.view.View>(card).performClick()
        }
        option(R.id.cardOptionEdit)
        // A wrong PIN comes first. It must be refused with a toast and open nothing.
        dialog().input("1111")
        dialog().press()
        assertEquals("Incorrect PIN!", ShadowToast.getTextOfLatestToast())
        option(R.id.cardOptionEdit)
        dialog().input("4321")
        dialog().press()
        // With the right PIN, Edit opens the editor.
        assertEquals(IndexEditorActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        option(R.id.cardOptionRename)
        dialog().input("Valves B")
        dialog().press()
        // The rename is written asynchronously, so the stored title is polled.
        waitUntil { runBlocking { dao.getIndexById(id)!!.title } == "Valves B" }

        option(R.id.cardOptionDelete)
        // Deleting a locked sheet is refused at once with a toast that mentions LOCKED, and no
        // confirmation dialog appears.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("LOCKED"))

        // The sheet is unlocked directly in the database. Pausing and resuming the activity then
        // brings the row up to date, which the test detects by the lock icon going away.
        runBlocking { dao.updateIndex(dao.getIndexById(id)!!.copy(isLocked = false)) }
        controller.pause().resume()
        waitUntil { rv.row(0).let { it.requireViewById<android.view.View>(R.id.ivLockedIcon).visibility } == android.view.View.GONE }
        option(R.id.cardOptionDelete)
        // Even when the sheet is unlocked, delete first asks for the PIN and then shows a second
        // confirmation, hence two presses.
        dialog().input("4321")
        dialog().press()
        dialog().press()
        // Both the sheet and its recent-file entry must be gone.
        waitUntil { runBlocking { dao.getIndexById(id) == null && db.recentFileDao().getRecentFiles().first().isEmpty() } }
    }

    @Test
    fun customStylesAreDesignedEditedReorderedAndDeleted() {
        val prefs = AppPreferences(ctx)
        // A designer started without extras works on a new style.
        val designer = Robolectric.buildActivity(IndexStyleDesignerActivity::class.java).setup().get()
        val page = shadowOf(designer.requireViewById<android.webkit.WebView>(R.id.webViewStyleDesigner)).lastLoadedUrl
        // The WebView's asset page must call `Android.saveStyle(`, which ties the page to the
        // bridge the test calls next.
        assertTrue(ctx.assets.open(page.removePrefix("file:///android_asset/")).bufferedReader().readText().contains("Android.saveStyle("))
        // This calls the bridge as the page would: name, style JSON and a margin of 7. The
        // designer must then finish.
        designer.WebAppInterface().saveStyle("Bins", """{"columns":["BIN"]}""", 7)
        assertTrue(designer.isFinishing)
        // The designer's style stays first and "Racks" follows it, so `styleId` is the generated
        // id of "Bins".
        prefs.saveCustomIndexStyle(JSONObject("""{"id":"s2","name":"Racks"}"""))
        val styleId = prefs.customIndexStyles[0].getString("id")
        // The margin argument is stored as `outerMarginMm`.
        assertEquals(7, prefs.customIndexStyles[0].getInt("outerMarginMm"))

        val screen = detail()
        // The settings button opens a menu. Item 1 lists the styles, and `position` picks one,
        // which opens that style's action list.
        fun manage(position: Int) {
            screen.requireViewById<android.view.View>(R.id.btnActionIndexSettings).performClick()
            dialog().item(1)
            dialog().item(position)
        }
        manage(0)
        dialog().item(1) // Move Down
        // Moving "Bins" down from position 0 swaps the two stored styles.
        assertEquals(listOf("Racks", "Bins"), prefs.customIndexStyles.map { it.getString("name") })

        manage(1)
        dialog().item(2) // Edit Style Canvas
        // Edit starts the designer for a result, with the style JSON as an extra that carries its
        // id.
        val edit = shadowOf(screen).nextStartedActivityForResult.intent
        assertTrue(edit.getStringExtra("EXTRA_STYLE_JSON")!!.contains(styleId))
        val again = Robolectric.buildActivity(IndexStyleDesignerActivity::class.java, edit).setup().get()
        // The designer must hand that extra back unchanged as its initial style.
        assertEquals(edit.getStringExtra("EXTRA_STYLE_JSON"), again.WebAppInterface().getInitialStyleJson())
        // Saving with the existing id replaces the style in place, so the order stays and only the
        // name changes.
        again.WebAppInterface().saveStyle("Bins 2", again.WebAppInterface().getInitialStyleJson(), 9)
        assertEquals(listOf("Racks", "Bins 2"), prefs.customIndexStyles.map { it.getString("name") })

        manage(1)
        dialog().item(3) // Delete Style
        dialog().press()
        // After the confirmation, only the "Racks" style remains.
        assertEquals(listOf("s2"), prefs.customIndexStyles.map { it.getString("id") })
    }
}
