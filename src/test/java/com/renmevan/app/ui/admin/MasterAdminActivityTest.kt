/*
 * Robolectric tests of MasterAdminActivity's tabs. The first test starts its own CloudServer over
 * a temporary directory, because it changes the admin password. Through the screen, that test
 * creates an admin, forces a logout, reads the log, saves a server URL and changes the password.
 * The second test seeds one local sheet and works through its row: a tap opens the editor, and the
 * overflow popup locks, exports and deletes the sheet. The dialog and row helpers are shared:
 * dialog fetches the newest AlertDialog, and row waits until a RecyclerView position is bound
 * before returning its view.
 */
package com.renmevan.app.ui.admin

import CloudServer
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renmevan.app.R
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.TestCloud
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.sync.CloudApiClient
import com.renmevan.app.ui.index.IndexEditorActivity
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
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class MasterAdminActivityTest {
    private val app = RuntimeEnvironment.getApplication() as RenmeVanApp
    private val prefs = AppPreferences(app)

    @Before
    fun freshFileProvider() = TestCloud.forgetFileProviderRoots()

    /**
     * This is always the most recently shown dialog, so it must be called after the click that
     * opened the wanted one; the cast fails if that dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Rows are bound only after layout, which can lag behind the adapter's data, so this waits for
     * the holder at the position before the !! lookup.
     */
    private fun row(list: RecyclerView, position: Int): View {
        TestCloud.waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun usersCreateForceLogoutLogsServerUrlAndPassword() {
        // Its own stand-in: the admin password changes here
        val server = CloudServer.start(0, Files.createTempDirectory("rel").toFile())
        // CloudServer is started on port 0 and the real port is read back through server.port();
        // the finally block stops the server even when an assertion fails.
        try {
            val url = "http://127.0.0.1:${server.port()}"
            prefs.serverUrl = url
            // bob is registered as a USER before the screen opens, so the list expects two users:
            // bob and the existing admin.
            runBlocking { CloudApiClient.register(url, "bob", "pw-bob", "Bob Builder", "USER", false) }
            val admin = Robolectric.buildActivity(MasterAdminActivity::class.java).setup().get()
            val users = admin.findViewById<RecyclerView>(R.id.rvAdminUsers)!!
            TestCloud.waitFor { users.adapter!!.itemCount == 2 }

            admin.findViewById<View>(R.id.btnCreateAdminUser)!!.performClick()
            val fields = TestCloud.descendants(dialog().window!!.decorView).filterIsInstance<EditText>()
            // The dialog's EditTexts are filled in layout order: username, full name, password.
            listOf("cara", "Cara Crane", "pw-cara").forEachIndexed { i, t -> fields[i].setText(t) }
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            TestCloud.waitFor { users.adapter!!.itemCount == 3 && ShadowToast.getTextOfLatestToast() == "Admin user created" }
            // Cara came through the admin dialog, so the server must hold her as ADMIN, unlike
            // bob, who was registered with USER.
            assertEquals("ADMIN", runBlocking { CloudApiClient.fetchAdminUsers(url) }.single { it.username == "cara" }.role)

            // Row 1 is bob, as the FORCE_LOGOUT (bob) log entry checked below confirms; the
            // confirmation dialog's positive button sends the logout.
            row(users, 1).findViewById<View>(R.id.btnForceLogout)!!.performClick()
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            TestCloud.waitFor { ShadowToast.getTextOfLatestToast() == "Session invalidated" }

            val tabs = admin.findViewById<TabLayout>(R.id.tabLayoutAdmin)!!
            tabs.getTabAt(2)!!.select()
            val logs = admin.findViewById<RecyclerView>(R.id.rvAdminLogs)!!
            assertTrue(logs.isShown)
            // Three entries are expected by now, and position 0 holds the forced logout, the last
            // action taken, so the log lists the newest entry first.
            TestCloud.waitFor { logs.adapter!!.itemCount == 3 }
            assertEquals("FORCE_LOGOUT (bob)", row(logs, 0).findViewById<TextView>(R.id.tvLogAction)!!.text.toString())

            tabs.getTabAt(3)!!.select()
            admin.findViewById<EditText>(R.id.etServerUrl)!!.setText("$url/")
            admin.findViewById<View>(R.id.btnSaveServerUrl)!!.performClick()
            // The URL is stored exactly as typed, trailing slash included.
            assertEquals("$url/", prefs.serverUrl)
            // admin123 is the server's starting admin password, the same one AuthTest signs in
            // with.
            admin.findViewById<EditText>(R.id.etAdminCurrentPassword)!!.setText("admin123")
            admin.findViewById<EditText>(R.id.etAdminNewPassword)!!.setText("admin456")
            admin.findViewById<EditText>(R.id.etAdminConfirmPassword)!!.setText("admin456")
            admin.findViewById<View>(R.id.btnUpdateAdminPassword)!!.performClick()
            TestCloud.waitFor { ShadowToast.getTextOfLatestToast() == "Admin Password changed successfully!" }
            // A login with the new password proves the change reached the server and not only the
            // screen.
            assertTrue(runBlocking { CloudApiClient.login(url, "admin", "admin456", false) }.success)
        } finally {
            server.stop()
        }
    }

    @Test
    fun localIndexListOpensLocksExportsAndDeletes() {
        prefs.serverUrl = TestCloud.url
        val dao = app.database.indexDao()
        // insertIndex returns the new row id, which is compared below with the INDEX_ID extra of
        // the editor intent.
        val id = runBlocking { dao.insertIndex(IndexEntity(title = "Spare Parts", rowsJson = "[[\"1\",\"Gear\"]]")) }
        val admin = Robolectric.buildActivity(MasterAdminActivity::class.java).setup().get()
        // Tab 1 holds the list of all local sheets.
        admin.findViewById<TabLayout>(R.id.tabLayoutAdmin)!!.getTabAt(1)!!.select()
        val list = admin.findViewById<RecyclerView>(R.id.rvAdminAllIndexes)!!

        row(list, 0).performClick()
        val open = shadowOf(admin).nextStartedActivity
        assertEquals(IndexEditorActivity::class.java.name, open.component!!.className)
        assertEquals(id, open.getLongExtra("INDEX_ID", -1))

        // This opens the row's overflow popup and idles the main looper so the popup is shown. It
        // then clicks a 1-based item as ListView position item - 1; for example, menu(3) clicks
        // position 2.
        fun menu(item: Int) {
            row(list, 0).findViewById<View>(R.id.btnIndexMore)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val items = TestCloud.descendants(shadowOf(app).latestPopupWindow.contentView).filterIsInstance<ListView>().single()
            items.performItemClick(null, item - 1, item.toLong())
        }
        // Item 3 locks the sheet, and the database is polled until isLocked reads true.
        menu(3)
        TestCloud.waitFor { runBlocking { dao.getIndexById(id)!!.isLocked } }

        menu(4)
        // Item 4 opens an export choice dialog whose third entry, at position 2, ends in a chooser
        // intent.
        dialog().listView.performItemClick(null, 2, 2)
        val share = shadowOf(admin).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)

        // Item 5 deletes the sheet after the confirmation's positive button, leaving the table
        // empty because only this sheet was inserted.
        menu(5)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestCloud.waitFor { runBlocking { dao.getAllIndexes().first().isEmpty() } }
    }
}
