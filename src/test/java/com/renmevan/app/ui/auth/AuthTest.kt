/*
 * Robolectric tests of RegisterActivity and LoginActivity against the server at TestCloud.url,
 * checking what each sign-in path stores in AppPreferences. Registration and password login must
 * refuse bad input without leaving the screen, and on success they finish and start MainActivity.
 * When the server cannot be reached, login offers an offline dialog that signs in as a plain USER.
 * Other tests cover the server URL dialog's connection check and save, and fingerprint login
 * through Robolectric's biometric shadows, both with the server up and with it down.
 */
package com.renmevan.app.ui.auth

import android.hardware.biometrics.BiometricManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.renmevan.app.R
import com.renmevan.app.TestCloud
import com.renmevan.app.ui.home.MainActivity
import com.renmevan.app.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences(app)

    @Before
    fun pointAtStandIn() {
        // Every test starts pointed at the working server; tests that need a failure switch to
        // TestCloud.deadUrl.
        prefs.serverUrl = TestCloud.url
    }

    private fun start(cls: Class<out android.app.Activity>) = Robolectric.buildActivity(cls).setup().get()

    private fun android.app.Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun android.app.Activity.click(id: Int) = findViewById<android.view.View>(id)!!.performClick()

    /**
     * A successful sign-in finishes the screen and starts MainActivity; waitFor covers the network
     * round trip before isFinishing turns true.
     */
    private fun android.app.Activity.opensHome() {
        TestCloud.waitFor { isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
    }

    @Test
    fun registerRefusesAnEmptyFieldThenOpensHomeSignedIn() {
        val a = start(RegisterActivity::class.java)
        a.type(R.id.etRegFullName, "Ann Fitter")
        a.type(R.id.etRegUsername, "ann")
        a.click(R.id.btnRegister)
        // The toast is read at once without waitFor, so the empty password is refused
        // synchronously on the click and the screen stays open.
        assertEquals("Please fill in full name, username and password", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)

        a.type(R.id.etRegPassword, "pw-ann")
        a.click(R.id.btnRegister)
        a.opensHome()
        // A new registration is stored with the typed names and the USER role.
        assertEquals(listOf("ann", "Ann Fitter", "USER"), listOf(prefs.username, prefs.fullName, prefs.userRole))
    }

    @Test
    fun passwordLoginRightWrongAndServerDown() {
        var a = start(LoginActivity::class.java)
        a.type(R.id.etUsername, "admin")
        a.type(R.id.etPassword, "wrong")
        a.click(R.id.btnLogin)
        // A wrong password leaves the activity open, so the same instance is reused for the right
        // one.
        TestCloud.waitFor { ShadowToast.getTextOfLatestToast() == "Invalid username or password" }

        a.type(R.id.etPassword, "admin123")
        a.click(R.id.btnLogin)
        a.opensHome()
        // This time the full name Administrator and the role ADMIN come back from the server.
        assertEquals(listOf("admin", "Administrator", "ADMIN"), listOf(prefs.username, prefs.fullName, prefs.userRole))

        prefs.serverUrl = TestCloud.deadUrl()
        a = start(LoginActivity::class.java)
        // The username field is not typed, yet admin is expected afterwards, so the name must come
        // from the earlier sign-in.
        a.type(R.id.etPassword, "admin123")
        a.click(R.id.btnLogin)
        TestCloud.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val offline = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("Cloud Server Unreachable (Offline Mode)" in TestCloud.texts(offline))
        // Offline, no password is checked: the name admin brings no admin rights
        offline.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        a.opensHome()
        assertEquals(listOf("admin", "USER"), listOf(prefs.username, prefs.userRole))
    }

    @Test
    fun serverUrlDialogTestsAndSaves() {
        // The test starts on a dead address, so the URL finally stored can only have come from
        // saving the dialog.
        prefs.serverUrl = TestCloud.deadUrl()
        val a = start(LoginActivity::class.java)
        a.click(R.id.btnServerConfig)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val views = TestCloud.descendants(dialog.window!!.decorView)
        views.filterIsInstance<EditText>().single().setText(TestCloud.url)
        // The connection button sits in the dialog's own layout rather than among the AlertDialog
        // buttons, so it is found by its text among the descendants.
        views.filterIsInstance<Button>().single { it.text == "Test Connection Now" }.performClick()
        TestCloud.waitFor { ShadowToast.getTextOfLatestToast() == "✓ Server Reachable and Online!" }
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestCloud.waitFor { prefs.serverUrl == TestCloud.url }
    }

    @Test
    fun fingerprintLoginSignsInTheEnrolledUserOnly() {
        // Biometric hardware is reported as usable, so the refusal below comes from enrolment
        // alone.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        // No one enrolled: a typed name gets no passwordless login
        var a = start(LoginActivity::class.java)
        a.type(R.id.etUsername, "admin")
        a.click(R.id.btnBiometricLogin)
        assertEquals("Enable fingerprint login in Settings first", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)

        // With enrolment set, the prompt is completed without clicking the button, so
        // LoginActivity is expected to open it on start.
        prefs.isBiometricEnrolled = true
        prefs.biometricUsername = "admin"
        a = start(LoginActivity::class.java)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        a.opensHome()
        // The enrolled name decides who signs in, and admin's full name comes back from the
        // server.
        assertEquals(listOf("admin", "Administrator"), listOf(prefs.username, prefs.fullName))

        // Server down: the enrolled bob signs in locally, without the admin's name, role or token
        prefs.biometricUsername = "bob"
        prefs.serverUrl = TestCloud.deadUrl()
        a = start(LoginActivity::class.java)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        a.opensHome()
        // Offline, the full name falls back to the username, the role to USER and the token to an
        // empty string.
        assertEquals(listOf("bob", "bob", "USER", ""), listOf(prefs.username, prefs.fullName, prefs.userRole, prefs.authToken))
    }
}
