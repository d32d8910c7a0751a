/*
 * Robolectric tests of SettingsActivity cover the profile photo, the PIN and pattern lock,
 * fingerprint enrolment through Robolectric's biometric shadows, sharing the app link and APK, the
 * version line and logout. Field initializers run in order: preferences are filled first, with a
 * dead server URL and a signed-in user, and only then is the shared activity built. Most tests act
 * on that one activity. The photo test builds a second one to prove the choice was stored.
 */
package com.renmevan.app.ui.settings

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.R
import com.renmevan.app.TestCloud
import com.renmevan.app.ui.auth.LoginActivity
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
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These must be set before `activity` is built on the next field, so the screen starts signed
     * in and offline.
     */
    private val prefs = AppPreferences(app).apply {
        serverUrl = TestCloud.deadUrl(); username = "ann"; fullName = "Ann Lee"; userRole = "USER"
    }
    private val activity = settings()

    /** FileProvider keeps each authority's roots in a static cache, which outlives a test's data folder. */
    @Before
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    /**
     * This is a non-null `findViewById` whose view type is taken from the call site.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    /**
     * The latest dialog is cast to AlertDialog to reach its list and buttons.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun profilePhotoFromAvatarOrGalleryIsShownAgainAfterRestart() {
        activity.v<View>(R.id.btnChangePhoto).performClick()
        latestDialog().listView.performItemClick(null, 1, 1) // Index Specialist Avatar
        // A freshly built settings screen must show the avatar's drawable, which proves the choice
        // was stored and not just displayed.
        assertEquals(R.drawable.ic_index_maker, shadowOf(settings().v<ImageView>(R.id.ivProfileAvatar).drawable).createdFromResId)

        activity.v<View>(R.id.btnChangePhoto).performClick()
        latestDialog().listView.performItemClick(null, 3, 3) // gallery
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The gallery option opens the system document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // Robolectric's legacy image decoder can't open a URI, so the kept URI and mode are checked.
        val photo = Uri.fromFile(File(app.filesDir, "me.png"))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(listOf("CUSTOM", photo.toString()), listOf(prefs.profileAvatar, prefs.profilePhotoUri))
    }

    @Test
    fun pinOfAtLeastFourDigitsAndThePatternLockAreSaved() {
        val pin = activity.v<TextInputEditText>(R.id.etSecurityPin)
        // A two-digit PIN is refused, and the stored PIN stays "1234".
        pin.setText("12")
        activity.v<View>(R.id.btnSavePin).performClick()
        assertEquals("1234", prefs.securityPin)
        pin.setText("9876")
        activity.v<View>(R.id.btnSavePin).performClick()
        assertEquals("9876", prefs.securityPin)

        activity.v<View>(R.id.btnSetPatternLock).performClick()
        val dialog = latestDialog()
        // Nodes 0, 4, 8 and 5 are tapped in order and stored as "0-4-8-5".
        listOf(R.id.btnNode0, R.id.btnNode4, R.id.btnNode8, R.id.btnNode5).forEach { dialog.findViewById<View>(it)!!.performClick() }
        dialog.findViewById<View>(R.id.btnPatternConfirm)!!.performClick()
        assertEquals("0-4-8-5", prefs.defaultPatternLock)
    }

    @Test
    fun fingerprintSwitchEnrolsThroughTheBiometricPrompt() {
        val switch = activity.v<SwitchMaterial>(R.id.switchFingerprint)
        val sensor = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java))
        // With no usable sensor, a tap must leave both the switch and the enrolment off.
        sensor.setCanAuthenticate(false)
        switch.performClick()
        assertFalse(switch.isChecked || prefs.isBiometricEnrolled)

        sensor.setCanAuthenticate(true)
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        switch.performClick()
        // The first idle shows the prompt. After the shadow reports success, the second idle
        // delivers the callback.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(switch.isChecked && prefs.isBiometricEnrolled)
        // Enrolment records the signed-in username.
        assertEquals("ann", prefs.biometricUsername)
        switch.performClick()
        // Switching off clears enrolment without any prompt.
        assertFalse(prefs.isBiometricEnrolled)
    }

    @Test
    fun shareLinkAndApkFileAndTheVersionShown() {
        assertEquals("Installed: v1.0 (Build 1)", activity.v<TextView>(R.id.tvCurrentAppVersion).text.toString())
        activity.v<View>(R.id.btnShareAppLink).performClick()
        // Both share buttons start a chooser, so the real share intent is read from its
        // EXTRA_INTENT.
        val link = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT)!!.contains("SmartRenmeVan-Latest.apk"))

        activity.v<View>(R.id.btnShareApkFile).performClick()
        val apk = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The APK is shared as a content URI through the app's FileProvider.
        val uri = apk.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.renmevan.app.fileprovider", uri.authority)
        // Robolectric's installed package is the app's linked resource file.
        assertEquals(File(app.applicationInfo.sourceDir).length(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }.size.toLong())
    }

    @Test
    fun logoutReturnsToLogin() {
        activity.v<View>(R.id.btnLogout).performClick()
        // Logout asks for confirmation first, and the idle runs its handler.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prefs.isLoggedIn)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
