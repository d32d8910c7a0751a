/*
 * Robolectric tests of MainActivity's cloud features: the sync that runs when the screen resumes,
 * the Sync Now button and the update check. Each test signs in under a fresh nanoTime-based
 * username, so its uploads are the only sheets that user has on the shared server.
 * resetSyncManager runs before and after each test. The update test starts its own CloudServer
 * over a temporary release directory holding an APK and a v2.json description. It then follows the
 * banner and the dialog through to the install intent.
 */
package com.renmevan.app.ui.home

import CloudServer
import android.content.Intent
import android.widget.TextView
import com.renmevan.app.R
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.TestCloud
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.sync.CloudApiClient
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class HomeCloudTest {
    private val app = RuntimeEnvironment.getApplication() as RenmeVanApp
    private val prefs = AppPreferences(app)

    @Before
    fun signIn() {
        TestCloud.resetSyncManager()
        TestCloud.forgetFileProviderRoots()
        prefs.serverUrl = TestCloud.url
        prefs.username = "home-" + System.nanoTime()
        prefs.fullName = "Hana Home"
    }

    /** Later tests get a SyncManager of their own application, not this one signed in to the stand-in. */
    @After
    fun forgetSyncManager() = TestCloud.resetSyncManager()

    @Test
    fun resumeSyncsAndSyncNowReports() {
        // With one local sheet, the sync on resume should upload exactly one sheet and fetch
        // nothing new.
        runBlocking { app.database.indexDao().insertIndex(IndexEntity(title = "Bench Rack")) }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ribbon = home.findViewById<TextView>(R.id.tvSyncStatus)!!
        assertEquals("Logged in: Hana Home (USER)", home.findViewById<TextView>(R.id.tvUserWelcome)!!.text.toString())
        // The ribbon text changes once the resume sync finishes, and only then is the upload
        // checked on the server.
        TestCloud.waitFor { ribbon.text == "Online • Multi-User Sync Active" }
        assertEquals(listOf("Bench Rack"), runBlocking { CloudApiClient.fetchSharedIndexes(TestCloud.url, prefs.username) }.map { it.title })

        home.findViewById<android.view.View>(R.id.btnSyncNow)!!.performClick()
        // A second sync again counts the sheet as uploaded, and it finds nothing new or updated
        // because the only cloud copy is this device's own.
        TestCloud.waitFor { ShadowToast.getTextOfLatestToast() == "Auto-sync complete: 1 uploaded, 0 new, 0 updated." }
    }

    @Test
    fun newReleaseShowsBannerAndInstallsDownloadedApk() {
        val releases = Files.createTempDirectory("rel").toFile()
        File(releases, "app-2.apk").writeText("APK v1.1")
        // latest_version_code 2 is expected to be newer than the app's own version, which is what
        // brings up the banner and the dialog; file names the APK in the same directory.
        File(releases, "v2.json").writeText("""{"latest_version":"1.1","latest_version_code":2,"release_notes":"Faster sync","file":"app-2.apk"}""")
        val server = CloudServer.start(0, releases)
        try {
            prefs.serverUrl = "http://127.0.0.1:${server.port()}"
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val banner = home.findViewById<TextView>(R.id.tvBannerUpdateTitle)!!
            TestCloud.waitFor { banner.isShown && ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals("🚀 New Update Available: v1.1", banner.text.toString())

            val popup = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            assertEquals(true, "Faster sync" in TestCloud.texts(popup))
            popup.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            var install: Intent? = null
            // Any started intent that is not ACTION_VIEW is skipped, and polling continues until
            // the install intent appears.
            TestCloud.waitFor { install = shadowOf(home).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; install != null }
            // The APK is handed over as a content URI under the app's FileProvider authority, and
            // reading it back yields the text written above, so the whole file was downloaded.
            assertEquals("com.renmevan.app.fileprovider", install!!.data!!.authority)
            assertEquals("APK v1.1", app.contentResolver.openInputStream(install!!.data!!)!!.reader().readText())
        } finally {
            server.stop()
        }
    }
}
