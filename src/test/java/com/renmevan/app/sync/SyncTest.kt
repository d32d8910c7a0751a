/*
 * Robolectric tests of SyncManager against the server at TestCloud.url. One test runs syncNow
 * directly and checks the reported counts, the merge into the local Room index table, the
 * resulting status and the last-sync time. The other test calls the shadow ConnectivityManager's
 * network callbacks to show that a regained network leads to a sync and a lost one to OFFLINE.
 * resetSyncManager runs before and after each test so no SyncManager state carries between tests.
 */
package com.renmevan.app.sync

import android.content.Context
import android.net.ConnectivityManager
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.TestCloud
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private val app = RuntimeEnvironment.getApplication() as RenmeVanApp
    private val dao = app.database.indexDao()

    @Before
    fun signIn() {
        TestCloud.resetSyncManager()
        // The nanoTime suffix gives every run a fresh user on the shared server, so sheets left by
        // earlier tests never enter this user's fetch or the counts asserted below.
        AppPreferences(app).apply { serverUrl = TestCloud.url; username = "sync-" + System.nanoTime() }
    }

    /** Later tests get a SyncManager of their own application, not this one signed in to the stand-in. */
    @After
    fun forgetSyncManager() = TestCloud.resetSyncManager()

    @Test
    fun syncNowUploadsFetchesAndMerges() = runBlocking {
        val user = AppPreferences(app).username
        // Another device of the same user shared a sheet, and a newer copy of one this device has
        CloudApiClient.uploadIndexes(TestCloud.url, user, listOf(
            IndexEntity(id = 7, title = "Cloud Rack", rowsJson = "[[\"1\",\"Bolt\"]]"),
            IndexEntity(id = 8, title = "Shared Bench", rowsJson = "[[\"new\"]]", updatedAt = 3000)))
        // Local Rack exists only on this device, so it is uploaded and nothing comes back for it.
        dao.insertIndex(IndexEntity(title = "Local Rack"))
        // This sheet differs from the cloud's "Shared Bench" only in letter case, and its
        // updatedAt of 1000 is older than the cloud copy's 3000.
        dao.insertIndex(IndexEntity(title = "shared bench", rowsJson = "[[\"old\"]]", updatedAt = 1000))

        var result = ""
        SyncManager.getInstance(app).syncNow { ok, msg -> result = "$ok $msg" }

        // The counts trace as follows: 2 uploaded are the two local sheets; 1 new is Cloud Rack,
        // which has no local counterpart; 1 updated is "shared bench", treated as the same sheet
        // as the cloud's "Shared Bench" and refreshed because 3000 is newer than 1000.
        assertEquals("true Auto-sync complete: 2 uploaded, 1 new, 1 updated.", result)
        val local = dao.getAllIndexes().first().associate { it.title to it.rowsJson }
        // The updated sheet keeps its local lowercase title but takes the cloud rows, and Local
        // Rack still has the default rowsJson of "[]".
        assertEquals(mapOf("Local Rack" to "[]", "shared bench" to "[[\"new\"]]", "Cloud Rack" to "[[\"1\",\"Bolt\"]]"), local)
        // This reads the server directly to confirm that the local-only sheet was uploaded and not
        // merely counted.
        assertTrue("Local Rack" in CloudApiClient.fetchSharedIndexes(TestCloud.url, user).map { it.title })
        assertEquals(SyncStatus.ONLINE_SYNCED, SyncManager.getInstance(app).syncStatus.value)
        assertTrue(AppPreferences(app).lastSyncTime > 0)
    }

    @Test
    fun reconnectSyncsAndLossGoesOffline() {
        val manager = SyncManager.getInstance(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Every registered callback is invoked as the platform would on connecting; getInstance
        // above runs first, so SyncManager's own callback is among them.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }
        TestCloud.waitFor { manager.syncStatus.value == SyncStatus.ONLINE_SYNCED }
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        // There is no waitFor here, so OFFLINE must already be set when onLost returns.
        assertEquals(SyncStatus.OFFLINE, manager.syncStatus.value)
    }
}
