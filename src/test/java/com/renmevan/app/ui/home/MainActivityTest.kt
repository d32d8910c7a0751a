/*
 * Robolectric tests of the home screen, MainActivity, with the server URL set to TestCloud.deadUrl
 * so that sync never reaches a server. They cover the first start, which sends a signed-out user
 * to LoginActivity and back via the offline button, and the header and admin button for each role.
 * They also cover recent files with sorting, grouping, view mode and restored settings, global
 * search with filter chips and empty and cleared states, and the cards that open other screens.
 * The helpers signIn, home, v and nextStarted keep each step short.
 */
package com.renmevan.app.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.renmevan.app.R
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.TestCloud
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.data.models.TodoEntity
import com.renmevan.app.ui.admin.MasterAdminActivity
import com.renmevan.app.ui.auth.LoginActivity
import com.renmevan.app.ui.index.IndexEditorActivity
import com.renmevan.app.ui.index.IndexFolderListActivity
import com.renmevan.app.ui.settings.SettingsActivity
import com.renmevan.app.ui.sticker.StickerCanvasActivity
import com.renmevan.app.ui.sticker.StickerListActivity
import com.renmevan.app.ui.todo.TodoListActivity
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication() as RenmeVanApp
    private val db = app.database
    /**
     * The URL is set when the class is constructed, before any test body runs, so every activity
     * built here syncs against an address that does not answer.
     */
    private val prefs = AppPreferences(app).apply { serverUrl = TestCloud.deadUrl() }

    /**
     * Writing the username, full name and role directly is enough for home to show a signed-in
     * user, with no login round trip.
     */
    private fun signIn(role: String) = prefs.apply { username = "ann"; fullName = "Ann Lee"; userRole = role }
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun nextStarted(a: Activity) = shadowOf(a).nextStartedActivity

    @Test
    fun firstStartLeadsToLoginAndOfflineSignInToHome() {
        // As on a device, an activity that finishes in onCreate is destroyed without resuming.
        val a = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertTrue(a.isFinishing)
        val toLogin = nextStarted(a)
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        login.v<View>(R.id.btnContinueOffline).performClick()
        val toHome = nextStarted(login)
        assertEquals(MainActivity::class.java.name, toHome.component!!.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, toHome).setup().get()
        // Continuing offline signs in as Local Guest with the USER role.
        assertEquals("Logged in: Local Guest (USER)", home.v<TextView>(R.id.tvUserWelcome).text.toString())
    }

    @Test
    fun headerShowsNameAndRoleAndTheAdminButtonOnlyForAdmins() {
        signIn("USER")
        val user = home()
        assertEquals("Logged in: Ann Lee (USER)", user.v<TextView>(R.id.tvUserWelcome).text.toString())
        // A USER never sees the admin button; for ADMIN the button is clicked and must open
        // MasterAdminActivity.
        assertEquals(View.GONE, user.v<View>(R.id.btnAdminPanel).visibility)
        signIn("ADMIN")
        val admin = home()
        admin.v<View>(R.id.btnAdminPanel).performClick()
        assertEquals(MasterAdminActivity::class.java.name, nextStarted(admin).component!!.className)
    }

    @Test
    fun recentFilesNewestFirstSortedGroupedKeptAndOpened() {
        signIn("USER")
        val recents = db.recentFileDao()
        // This opens one item's screen and waits until the recent-files table grows by one, so
        // each open is recorded before the next. The 5 ms sleep keeps consecutive entries'
        // timestamps apart for the newest-first order.
        fun open(cls: Class<out Activity>, key: String, id: Long) {
            val before = runBlocking { recents.getRecentFiles().first().size }
            Robolectric.buildActivity(cls, Intent(app, cls).putExtra(key, id)).setup()
            TestCloud.waitFor { runBlocking { recents.getRecentFiles().first().size } > before }
            Thread.sleep(5)
        }
        runBlocking {
            open(IndexEditorActivity::class.java, "INDEX_ID", db.indexDao().insertIndex(IndexEntity(title = "Rack A", folderName = "Store")))
            open(StickerCanvasActivity::class.java, "PROJECT_ID", db.stickerDao().insertProject(StickerProjectEntity(name = "Bins")))
            open(IndexEditorActivity::class.java, "INDEX_ID", db.indexDao().insertIndex(IndexEntity(title = "Rack B", folderName = "Store")))
        }
        val a = home()
        val rv = a.v<RecyclerView>(R.id.rvRecentFiles)
        val adapter = rv.adapter as RecentFilesAdapter
        fun shown() = adapter.currentList.map { if (it is RecentItem.Header) "${it.title}|${it.count}" else (it as RecentItem.File).entity.title }
        // The order is newest first: Rack B was opened last, Bins second and Rack A first.
        TestCloud.waitFor { shown() == listOf("Rack B", "Bins", "Rack A") }

        a.v<Chip>(R.id.chipSortArea).performClick()
        // Sorting by area groups items by folder. Store holds both racks, and Bins, created
        // without a folder, falls under Main Facility. Each header carries its count, for example
        // Store|2.
        TestCloud.waitFor { shown() == listOf("📍 Area: Store|2", "Rack B", "Rack A", "📍 Area: Main Facility|1", "Bins") }
        a.v<View>(R.id.btnViewModeRecent).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 4, 4) // Icon Only
        // Icon Only mode lays the list out as a grid of three columns.
        assertEquals(3, (rv.layoutManager as GridLayoutManager).spanCount)

        // A fresh home screen starts with the chip checked and three columns, so both settings
        // persist between screens.
        val again = home()
        assertTrue(again.v<Chip>(R.id.chipSortArea).isChecked)
        assertEquals(3, (again.v<RecyclerView>(R.id.rvRecentFiles).layoutManager as GridLayoutManager).spanCount)

        shadowOf(Looper.getMainLooper()).idle()
        // Position 4 is Bins, after Store's header, its two racks and the Main Facility header;
        // the looper is idled first so that holder is bound.
        rv.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val opened = nextStarted(a)
        assertEquals(StickerCanvasActivity::class.java.name, opened.component!!.className)
        // The intent carries the id of the only sticker project as PROJECT_ID.
        assertEquals(runBlocking { db.stickerDao().getAllProjects().first().single().id }, opened.getLongExtra("PROJECT_ID", 0))
    }

    @Test
    fun globalSearchCoversUnlockedSheetsStickersAndTodos() {
        signIn("USER")
        runBlocking {
            db.indexDao().insertIndex(IndexEntity(title = "Drill rack"))
            db.indexDao().insertIndex(IndexEntity(title = "Drill safe", isLocked = true))
            db.stickerDao().insertProject(StickerProjectEntity(name = "Drill bins"))
            db.todoDao().insertTodo(TodoEntity(title = "Buy drill"))
        }
        val a = home()
        val count = a.v<TextView>(R.id.tvSearchResultsCount)
        fun type(q: String) {
            a.v<EditText>(R.id.etGlobalSearch).setText(q)
            // After each change the main looper is advanced 200 ms, so work the search posted with
            // a delay up to then has run before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        type("drill")
        assertEquals(View.GONE, a.v<View>(R.id.layoutMainHomeContent).visibility)
        // The 3 results are Drill rack, Drill bins and Buy drill; the query matches regardless of
        // case, and the locked Drill safe is left out.
        TestCloud.waitFor { count.text.toString() == "Search Results (3)" }
        a.v<Chip>(R.id.chipFilterStickers).performClick()
        // The stickers chip narrows the count at once to the single sticker project.
        assertEquals("Search Results (1)", count.text.toString())
        val rv = a.v<RecyclerView>(R.id.rvGlobalSearchResults)
        TestCloud.waitFor { (rv.adapter as GlobalSearchAdapter).currentList.map { it.title } == listOf("Drill bins") }
        shadowOf(Looper.getMainLooper()).idle()
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(StickerCanvasActivity::class.java.name, nextStarted(a).component!!.className)

        // A query with no match shows the no-results view, and an empty query brings back the home
        // content and hides the results.
        type("nothing like it")
        TestCloud.waitFor { a.v<View>(R.id.tvNoResults).visibility == View.VISIBLE }
        type("")
        assertEquals(View.VISIBLE, a.v<View>(R.id.layoutMainHomeContent).visibility)
        assertEquals(View.GONE, a.v<View>(R.id.layoutSearchResults).visibility)
    }

    @Test
    fun cardsOpenTheirScreens() {
        signIn("USER")
        val a = home()
        listOf(
            R.id.cardIndexMaking to IndexFolderListActivity::class.java,
            R.id.cardStickerPrinting to StickerListActivity::class.java,
            R.id.cardTodoList to TodoListActivity::class.java,
            R.id.btnSettings to SettingsActivity::class.java
        ).forEach { (id, cls) ->
            a.v<View>(id).performClick()
            // Each card or button must start its own screen; nextStartedActivity is null when
            // nothing started, so that pair's check fails.
            assertEquals(cls.name, nextStarted(a).component!!.className)
        }
    }
}
