/*
 * Shows the signed-in user's profile and lets them change the avatar, password, security PIN,
 * pattern lock and fingerprint enrolment, and also handles update checks, APK downloads, app
 * sharing and logout. Nearly all state lives in AppPreferences. setupUI reads it once, click
 * listeners write it, and the screen is redrawn through updateProfilePhotoView or updateVersionUI.
 * onCreate must inflate the binding before either setup method runs. A password change calls
 * CloudApiClient inside lifecycleScope and falls back to the locally stored password only when the
 * server health check fails, while update work is handed to AppUpdateHelper, whose callbacks
 * restore the button and refresh the update box.
 */
package com.renmevan.app.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmevan.app.R
import com.renmevan.app.databinding.ActivitySettingsBinding
import com.renmevan.app.sync.CloudApiClient
import com.renmevan.app.ui.auth.LoginActivity
import com.renmevan.app.ui.security.PatternLockDialog
import com.renmevan.app.utils.AppPreferences
import com.renmevan.app.utils.AppUpdateHelper
import com.renmevan.app.utils.BiometricHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.launch

class SettingsActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException, so
     * nothing that reads binding may run from a field initializer.
     */
    private lateinit var binding: ActivitySettingsBinding
    /**
     * Built on first access, which happens in onCreate or in later callbacks, so the Activity is
     * already usable as a Context by then.
     */
    private val appPreferences by lazy { AppPreferences(this) }

    // Activity Result Launcher for custom gallery profile photo selection
    // OpenDocument, unlike GetContent, hands back a URI whose read permission can be persisted.
    private val galleryLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        uri?.let {
            // If the provider did not offer a persistable grant this throws; the URI is still
            // saved below, so the photo stays readable only while the temporary grant lasts.
            try {
                // Take persistable URI permissions so the image stays readable later
                contentResolver.takePersistableUriPermission(it, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: Exception) {
                // Ignore failures to persist the permission
            }
            // The URI is stored before the avatar is set to "CUSTOM" because
            // updateProfilePhotoView needs both to take the custom-image branch.
            appPreferences.profilePhotoUri = it.toString()
            appPreferences.profileAvatar = "CUSTOM"
            updateProfilePhotoView()
            Toast.makeText(this, "Profile photo updated!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * setupUI runs before setupListeners, so setting switchFingerprint from preferences does not
     * fire the enrolment listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUI()
        setupListeners()
    }

    private fun setupUI() {
        // Fill Profile
        val username = appPreferences.username.ifBlank { "admin" }
        // These fallbacks are only for display and are never written back; a blank username shows
        // as "@admin".
        val fullName = appPreferences.fullName.ifBlank { "User" }
        val role = appPreferences.userRole.ifBlank { "USER" }
        
        binding.tvProfileFullName.text = fullName
        binding.tvProfileUsername.text = "@$username"
        binding.tvProfileRoleBadge.text = "ROLE: $role"
        binding.tvSessionInfo.text = "Active session as '$username' • Role: $role"

        // Load profile photo view (custom, stock icon, or default fallback)
        updateProfilePhotoView()

        // Load Security PIN
        binding.etSecurityPin.setText(appPreferences.securityPin)

        // Load Fingerprint state
        binding.switchFingerprint.isChecked = appPreferences.isBiometricEnrolled

        // Setup Software Update state
        updateVersionUI()
    }

    /**
     * Picks the image from profileAvatar. "CUSTOM" with a non-blank URI loads that URI, and if
     * loading throws, control falls through to the stock icons. "CUSTOM" with a blank URI, or any
     * unknown value, ends in the else branch and shows the shield; for example avatar "CUSTOM"
     * with URI "" shows ic_admin_shield.
     */
    private fun updateProfilePhotoView() {
        val avatar = appPreferences.profileAvatar
        val uriStr = appPreferences.profilePhotoUri

        if (avatar == "CUSTOM" && uriStr.isNotBlank()) {
            try {
                binding.ivProfileAvatar.setImageURI(Uri.parse(uriStr))
                // The return skips the stock-icon assignment, which would otherwise overwrite the
                // custom image.
                return
            } catch (e: Exception) {
                // fallthrough to default
            }
        }

        // Set stock vector assets
        when (avatar) {
            "SHIELD" -> binding.ivProfileAvatar.setImageResource(R.drawable.ic_admin_shield)
            "STICKER" -> binding.ivProfileAvatar.setImageResource(R.drawable.ic_sticker_printer)
            "INDEX" -> binding.ivProfileAvatar.setImageResource(R.drawable.ic_index_maker)
            else -> binding.ivProfileAvatar.setImageResource(R.drawable.ic_admin_shield)
        }
    }

    /**
     * Registers every click handler. Each handler writes preferences or starts an external flow,
     * and none of them reloads the whole screen.
     */
    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finish() }

        // 1. Profile Photo Change dialogue
        binding.btnChangePhoto.setOnClickListener {
            showPhotoSelectionDialog()
        }

        // 2. Password modification check and API update
        binding.btnChangePassword.setOnClickListener {
            performPasswordChange()
        }

        // 3. Fingerprint Toggler setup
        binding.switchFingerprint.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Enrollment requires a successful biometric prompt
                if (!BiometricHelper.isBiometricAvailable(this)) {
                    // Setting isChecked to false fires this listener again with false; the else-if
                    // branch then does nothing, because the flag was never set to true.
                    Toast.makeText(this, "Fingerprint sensor not available on this device!", Toast.LENGTH_SHORT).show()
                    binding.switchFingerprint.isChecked = false
                    return@setOnCheckedChangeListener
                }

                // Enrolment is recorded only in onSuccess. It stores the current username, or
                // "admin" when blank, as the biometric user, and onError unchecks the switch so
                // the UI matches the stored flag.
                BiometricHelper.showBiometricPrompt(
                    activity = this,
                    title = "Enroll Fingerprint",
                    subtitle = "Touch the fingerprint sensor to link your biometric to this device",
                    onSuccess = {
                        appPreferences.isBiometricEnrolled = true
                        appPreferences.biometricUsername = appPreferences.username.ifBlank { "admin" }
                        Toast.makeText(this, "Fingerprint login enabled for this device!", Toast.LENGTH_SHORT).show()
                    },
                    onError = { err ->
                        Toast.makeText(this, "Enrollment failed: $err", Toast.LENGTH_SHORT).show()
                        binding.switchFingerprint.isChecked = false
                    }
                )
            } else if (appPreferences.isBiometricEnrolled) {
                // Turning the switch off clears only the enrolled flag; biometricUsername is left
                // unchanged.
                appPreferences.isBiometricEnrolled = false
                Toast.makeText(this, "Fingerprint login disabled", Toast.LENGTH_SHORT).show()
            }
        }

        // 4. Set Pattern Lock
        binding.btnSetPatternLock.setOnClickListener {
            // The pattern value from the dialog is stored as given, and nothing is saved if the
            // dialog never calls onSuccess.
            PatternLockDialog.show(this, PatternLockDialog.Mode.CREATE_PATTERN, onSuccess = { pattern ->
                appPreferences.defaultPatternLock = pattern
                Toast.makeText(this, "Default pattern lock saved successfully!", Toast.LENGTH_SHORT).show()
            })
        }

        // 5. Save Security PIN
        binding.btnSavePin.setOnClickListener {
            // A null Editable becomes an empty string, so an untouched field is rejected by the
            // length check below.
            val pin = binding.etSecurityPin.text?.toString()?.trim() ?: ""
            // Only the length of the trimmed text is checked: " 123 " trims to "123", which has 3
            // characters and is rejected.
            if (pin.length < 4) {
                Toast.makeText(this, "PIN must be at least 4 digits!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            appPreferences.securityPin = pin
            Toast.makeText(this, "Security PIN updated successfully!", Toast.LENGTH_SHORT).show()
        }

        // 6. Software & Distribution Handlers
        
        // Check live
        binding.btnCheckForUpdates.setOnClickListener {
            // The button stays disabled until one of the two callbacks runs, which stops repeated
            // taps from starting overlapping checks.
            binding.btnCheckForUpdates.isEnabled = false
            binding.btnCheckForUpdates.text = "Checking Server..."
            AppUpdateHelper.checkForUpdate(
                this,
                true,
                true,
                { _ ->
                    binding.btnCheckForUpdates.isEnabled = true
                    binding.btnCheckForUpdates.text = "Check for Updates Now"
                    // Both callbacks re-read the stored update state, so the update box shows
                    // whatever the check saved to preferences.
                    updateVersionUI()
                },
                {
                    binding.btnCheckForUpdates.isEnabled = true
                    binding.btnCheckForUpdates.text = "Check for Updates Now"
                    updateVersionUI()
                }
            )
        }

        // Download the pending update
        binding.btnDownloadUpdate.setOnClickListener {
            // The dismissed flag is set before the download starts, using the URL saved by the
            // last update check.
            appPreferences.isUpdateDismissed = true
            AppUpdateHelper.downloadAndInstall(this, appPreferences.updateApkUrl)
        }

        // Re-Download App
        binding.btnReDownloadApp.setOnClickListener {
            val curVer = AppUpdateHelper.getCurrentVersionName(this)
            MaterialAlertDialogBuilder(this)
                .setTitle("Re-Download Application")
                .setIcon(R.drawable.ic_download)
                .setMessage("Would you like to re-download the latest full SmartRenmeVan APK (v$curVer)?\n\nThis will download the installer APK file directly to your device so you can reinstall, repair, or keep an offline installer.")
                .setPositiveButton("Download APK") { dialog, _ ->
                    dialog.dismiss()
                    // Uses the URL saved from the update check when there is one, and otherwise a
                    // fixed download address.
                    val apkUrl = if (appPreferences.updateApkUrl.isNotBlank()) {
                        appPreferences.updateApkUrl
                    } else {
                        "https://app-host.example/downloads/SmartRenmeVan-Latest.apk"
                    }
                    AppUpdateHelper.downloadAndInstall(this, apkUrl)
                }
                .setNegativeButton("Cancel", null)
                .show()
        }

        // Share App (Link)
        binding.btnShareAppLink.setOnClickListener {
            shareApplicationLink()
        }

        // Share APK (File)
        binding.btnShareApkFile.setOnClickListener {
            shareApplicationApkFile()
        }

        // Log out of device
        binding.btnLogout.setOnClickListener {
            MaterialAlertDialogBuilder(this)
                .setTitle("Log Out")
                .setMessage("Are you sure you want to sign out from this device?")
                .setPositiveButton("Log Out") { _, _ ->
                    appPreferences.logout()
                    Toast.makeText(this, "Logged out", Toast.LENGTH_SHORT).show()
                    val intent = android.content.Intent(this, LoginActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK removes every existing activity in the
                    // task, so Back from the login screen cannot return to settings; finish() ends
                    // this instance as well.
                    intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    /**
     * Builds a plain-text share with the installed version name and fixed download links, and lets
     * the user pick the receiving app through a chooser.
     */
    private fun shareApplicationLink() {
        val curVer = AppUpdateHelper.getCurrentVersionName(this)
        val shareText = """
            🚀 SmartRenmeVan v$curVer
            Industrial Index Sheet & Sticker Creator for Workshop, Warehouse & Plant
            
            📥 Direct Android APK Download:
            https://app-host.example/downloads/SmartRenmeVan-Latest.apk
            
            🌐 Web Studio (Online):
            https://app-host.example/smartprintmaster
        """.trimIndent()

        val intent = android.content.Intent(android.content.Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "SmartRenmeVan App v$curVer")
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareText)
        startActivity(android.content.Intent.createChooser(intent, "Share SmartRenmeVan via"))
    }

    /**
     * FileProvider can only hand out files under the roots it is configured with, so the installed
     * APK at sourceDir is first copied into cacheDir and the copy is shared.
     */
    private fun shareApplicationApkFile() {
        try {
            val curVer = AppUpdateHelper.getCurrentVersionName(this)
            val sourceApk = File(applicationInfo.sourceDir)
            
            if (!sourceApk.exists()) {
                Toast.makeText(this, "Application package file not found on device", Toast.LENGTH_SHORT).show()
                return
            }

            // Copy the installed APK to the cache dir unless an equally sized copy is already there
            val cacheApk = File(cacheDir, "SmartRenmeVan-v$curVer.apk")
            // A cached copy is reused only if its name, which includes the version name, matches
            // and its byte length equals the installed APK's; otherwise the file is copied again.
            if (!cacheApk.exists() || cacheApk.length() != sourceApk.length()) {
                FileInputStream(sourceApk).use { input ->
                    FileOutputStream(cacheApk).use { output ->
                        input.copyTo(output)
                    }
                }
            }

            // The authority must match the FileProvider declared for this package, or
            // getUriForFile throws and the catch below shows an error toast.
            val apkUri = androidx.core.content.FileProvider.getUriForFile(
                this,
                "${packageName}.fileprovider",
                cacheApk
            )

            val shareIntent = android.content.Intent(android.content.Intent.ACTION_SEND)
            shareIntent.type = "application/vnd.android.package-archive"
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, apkUri)
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "SmartRenmeVan v$curVer APK")
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "SmartRenmeVan v$curVer Android APK Installer file.\nDownload link: https://app-host.example/downloads/SmartRenmeVan-Latest.apk")
            // Gives the receiving app temporary read access to the content URI, which it could not
            // open otherwise.
            shareIntent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            
            startActivity(android.content.Intent.createChooser(shareIntent, "Send SmartRenmeVan APK via"))
        } catch (e: Exception) {
            // Any failure during the copy, URI creation or chooser launch ends here, and the
            // exception message is shown to the user.
            Toast.makeText(this, "Error preparing APK for sharing: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows the installed version and build, and shows the update box only when hasPendingUpdate
     * is set, with a default note when the stored release notes are blank.
     */
    private fun updateVersionUI() {
        val currentVer = AppUpdateHelper.getCurrentVersionName(this)
        val currentCode = AppUpdateHelper.getCurrentVersionCode(this)
        
        binding.tvCurrentAppVersion.text = "Installed: v$currentVer (Build $currentCode)"
        
        if (appPreferences.hasPendingUpdate) {
            binding.ivUpdateSettingsTriangle.visibility = View.VISIBLE
            binding.layoutUpdateAvailableBox.visibility = View.VISIBLE
            binding.tvUpdateAvailableTitle.text = "New Update: v${appPreferences.latestAvailableVersion}"
            binding.tvUpdateNotes.text = appPreferences.updateReleaseNotes.ifBlank { "New standard industrial formats and performance improvements." }
        } else {
            binding.ivUpdateSettingsTriangle.visibility = View.GONE
            binding.layoutUpdateAvailableBox.visibility = View.GONE
        }
    }

    /**
     * The list position decides the avatar: 0 is SHIELD, 1 is INDEX, 2 is STICKER and 3 opens the
     * gallery. Note that this order differs from the order of the when branches in
     * updateProfilePhotoView.
     */
    private fun showPhotoSelectionDialog() {
        val options = arrayOf(
            "🛡️ Master Shield Avatar",
            "📊 Index Specialist Avatar",
            "🏷️ Sticker Maker Avatar",
            "🖼️ Choose Photo from Device Gallery"
        )
        MaterialAlertDialogBuilder(this)
            .setTitle("Select Profile Avatar")
            .setItems(options) { _, which ->
                when (which) {
                    0 -> {
                        appPreferences.profileAvatar = "SHIELD"
                        // The stored photo URI is cleared, so a later switch back to "CUSTOM"
                        // cannot reuse an old URI without a new pick.
                        appPreferences.profilePhotoUri = ""
                        updateProfilePhotoView()
                        Toast.makeText(this, "Shield avatar selected", Toast.LENGTH_SHORT).show()
                    }
                    1 -> {
                        appPreferences.profileAvatar = "INDEX"
                        appPreferences.profilePhotoUri = ""
                        updateProfilePhotoView()
                        Toast.makeText(this, "Index avatar selected", Toast.LENGTH_SHORT).show()
                    }
                    2 -> {
                        appPreferences.profileAvatar = "STICKER"
                        appPreferences.profilePhotoUri = ""
                        updateProfilePhotoView()
                        Toast.makeText(this, "Sticker avatar selected", Toast.LENGTH_SHORT).show()
                    }
                    3 -> {
                        // The gallery picker filters by MIME type, and its result arrives in
                        // galleryLauncher's callback.
                        galleryLauncher.launch(arrayOf("image/*"))
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Checks the input first: all three fields filled, new password equal to the confirmation, and
     * at least 4 characters. For example, "abc" with confirmation "abc" passes the first two
     * checks and fails the length check. Then it tries the server and, if that fails, a local-only
     * update.
     */
    private fun performPasswordChange() {
        val oldPass = binding.etCurrentPassword.text?.toString()?.trim() ?: ""
        val newPass = binding.etNewPassword.text?.toString()?.trim() ?: ""
        val confirmPass = binding.etConfirmPassword.text?.toString()?.trim() ?: ""

        if (oldPass.isBlank() || newPass.isBlank() || confirmPass.isBlank()) {
            Toast.makeText(this, "Please fill in all password fields", Toast.LENGTH_SHORT).show()
            return
        }

        if (newPass != confirmPass) {
            Toast.makeText(this, "New password and confirmation do not match!", Toast.LENGTH_SHORT).show()
            return
        }

        if (newPass.length < 4) {
            Toast.makeText(this, "New password must be at least 4 characters long", Toast.LENGTH_SHORT).show()
            return
        }

        val username = appPreferences.username.ifBlank { "admin" }
        // Disabled while the request runs; the coroutine re-enables it whatever the result.
        binding.btnChangePassword.isEnabled = false
        binding.btnChangePassword.text = "Updating..."

        // The coroutine is tied to this Activity's lifecycle and is cancelled if the Activity is
        // destroyed before the call returns.
        lifecycleScope.launch {
            val serverUrl = appPreferences.serverUrl
            val success = CloudApiClient.changePassword(serverUrl, username, oldPass, newPass)

            binding.btnChangePassword.isEnabled = true
            binding.btnChangePassword.text = "Update Password"

            if (success) {
                // The cached password is replaced only after the server accepted the change, so it
                // stays in step with the server.
                appPreferences.password = newPass // Update cached password locally
                binding.etCurrentPassword.setText("")
                binding.etNewPassword.setText("")
                binding.etConfirmPassword.setText("")
                Toast.makeText(this@SettingsActivity, "Password updated successfully!", Toast.LENGTH_LONG).show()
            } else {
                // Offline fallback: accept the locally stored password, only while the server is unreachable
                val storedPass = appPreferences.password
                // All three conditions must hold. With the server down and the typed old password
                // equal to the stored one, the password changes only locally. If the server is
                // reachable but rejected the change, the error message below is shown instead.
                if (storedPass.isNotEmpty() && oldPass == storedPass && !CloudApiClient.checkHealth(serverUrl)) {
                    appPreferences.password = newPass
                    binding.etCurrentPassword.setText("")
                    binding.etNewPassword.setText("")
                    binding.etConfirmPassword.setText("")
                    Toast.makeText(this@SettingsActivity, "Password updated locally (Offline)", Toast.LENGTH_SHORT).show()
                } else {
                    // The same message covers a wrong current password and an unreachable server,
                    // because the code cannot tell these cases apart here.
                    Toast.makeText(this@SettingsActivity, "Incorrect current password or server unreachable.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
