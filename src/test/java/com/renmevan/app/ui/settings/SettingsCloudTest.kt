/*
 * Robolectric tests run the settings screen against the running test server at `TestCloud.url`:
 * one covers fingerprint enrolment and one covers password change. `signIn` gives each test a
 * fresh username from `System.nanoTime`, so accounts registered on the shared server don't
 * collide. The results arrive on background work, so checks poll with `TestCloud.waitFor` rather
 * than idling the looper.
 */
package com.renmevan.app.ui.settings

import android.hardware.biometrics.BiometricManager
import android.widget.EditText
import com.renmevan.app.R
import com.renmevan.app.TestCloud
import com.renmevan.app.sync.CloudApiClient
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsCloudTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences(app)

    @Before
    fun signIn() {
        prefs.serverUrl = TestCloud.url
        // A unique name per test keeps the server registration below from meeting an existing
        // account.
        prefs.username = "set-" + System.nanoTime()
    }

    @Test
    fun fingerprintSwitchEnrolsAfterThePrompt() {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Setting `isChecked` directly must trigger enrolment just as a tap would, and the prompt
        // shadow then reports success.
        settings.findViewById<android.widget.CompoundButton>(R.id.switchFingerprint)!!.isChecked = true
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // Enrolment finishes asynchronously, so it is polled.
        TestCloud.waitFor { prefs.isBiometricEnrolled }
        assertEquals(prefs.username, prefs.biometricUsername)
    }

    @Test
    fun changePasswordOnTheServer() {
        // The account is registered on the server with "old-pw" as its password.
        runBlocking { CloudApiClient.register(TestCloud.url, prefs.username, "old-pw", "Sam Set", "USER", false) }
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        fun change(old: String, new: String) {
            settings.findViewById<EditText>(R.id.etCurrentPassword)!!.setText(old)
            settings.findViewById<EditText>(R.id.etNewPassword)!!.setText(new)
            settings.findViewById<EditText>(R.id.etConfirmPassword)!!.setText(new)
            // Toasts are reset so `waitFor` sees only this attempt's message.
            ShadowToast.reset()
            settings.findViewById<android.view.View>(R.id.btnChangePassword)!!.performClick()
        }
        // Offline on a new install: no password is stored, so none is accepted
        prefs.serverUrl = TestCloud.deadUrl()
        change("admin123", "new-pw")
        TestCloud.waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect current password or server unreachable." }
        // The server refuses: the matching local copy is not changed behind its back
        prefs.serverUrl = TestCloud.url
        // The local copy matches the typed current password, so only the server's answer decides
        // the outcome.
        prefs.password = "not-it"
        change("not-it", "new-pw")
        TestCloud.waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect current password or server unreachable." }
        // The refused change must leave the local password as it was.
        assertEquals("not-it", prefs.password)
        change("old-pw", "new-pw")
        TestCloud.waitFor { ShadowToast.getTextOfLatestToast() == "Password updated successfully!" }
        // Logging in on the server with the new password must now succeed.
        assertTrue(runBlocking { CloudApiClient.login(TestCloud.url, prefs.username, "new-pw", false) }.success)
    }
}
