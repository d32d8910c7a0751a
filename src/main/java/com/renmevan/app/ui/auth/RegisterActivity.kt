/*
 * Screen for creating a cloud account, with options to change the server URL or to skip to offline
 * use. A filled form, after an optional biometric prompt, starts the register request. On success
 * the returned identity and token are saved in AppPreferences. The app then restarts at
 * MainActivity with a cleared task.
 */
package com.renmevan.app.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmevan.app.databinding.ActivityRegisterBinding
import com.renmevan.app.sync.CloudApiClient
import com.renmevan.app.ui.home.MainActivity
import com.renmevan.app.utils.AppPreferences
import com.renmevan.app.utils.BiometricHelper
import kotlinx.coroutines.launch

class RegisterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegisterBinding
    /**
     * Lazy, so it is first built inside onCreate, after the activity has a context.
     */
    private val appPreferences: AppPreferences by lazy { AppPreferences(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvActiveServerHint.text = "Server: ${appPreferences.serverUrl}"
        // The enrolment checkbox shows only when the device can do biometrics.
        binding.cbEnrollFingerprint.visibility = if (BiometricHelper.isBiometricAvailable(this)) View.VISIBLE else View.GONE

        binding.btnServerConfig.setOnClickListener { showServerConfigDialog() }
        binding.btnRegister.setOnClickListener { performRegister() }
        binding.tvGoToLogin.setOnClickListener { finish() }
        binding.btnContinueOffline.setOnClickListener {
            // Placeholders are written only when no username is stored, so an existing saved user
            // is kept.
            if (appPreferences.username.isBlank()) {
                appPreferences.username = "Offline User"
                appPreferences.fullName = "Local Guest"
                appPreferences.userRole = "USER"
            }
            Toast.makeText(this, "Operating in local offline mode", Toast.LENGTH_SHORT).show()
            openHome()
        }
    }

    private fun showServerConfigDialog() {
        val input = EditText(this).apply {
            setText(appPreferences.serverUrl)
            setPadding(40, 20, 40, 20)
        }
        MaterialAlertDialogBuilder(this)
            .setTitle("Cloud Server Settings")
            .setView(input)
            .setPositiveButton("Save") { _, _ ->
                val newUrl = input.text.toString().trim()
                // Blank input leaves the stored URL and the hint unchanged.
                if (newUrl.isNotBlank()) {
                    appPreferences.serverUrl = newUrl
                    binding.tvActiveServerHint.text = "Server: $newUrl"
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun performRegister() {
        val fullName = binding.etRegFullName.text?.toString()?.trim() ?: ""
        val username = binding.etRegUsername.text?.toString()?.trim() ?: ""
        // All three values are trimmed, so input of only spaces counts as empty and is refused
        // below.
        val password = binding.etRegPassword.text?.toString()?.trim() ?: ""

        if (fullName.isBlank() || username.isBlank() || password.isBlank()) {
            Toast.makeText(this, "Please fill in full name, username and password", Toast.LENGTH_SHORT).show()
            return
        }

        // Enrolment requires a successful biometric prompt, as in Settings
        if (binding.cbEnrollFingerprint.isChecked) {
            // The request is sent only from the success callback; a prompt error shows a toast and
            // sends nothing.
            BiometricHelper.showBiometricPrompt(
                this,
                "Enroll Fingerprint",
                "Touch the fingerprint sensor to link '$username' to this device",
                { register(username, password, fullName, true) },
                { err -> Toast.makeText(this, "Enrollment failed: $err", Toast.LENGTH_SHORT).show() }
            )
        } else {
            register(username, password, fullName, false)
        }
    }

    private fun register(username: String, password: String, fullName: String, biometric: Boolean) {
        // Disabling the button blocks a second request while one is in flight.
        binding.btnRegister.isEnabled = false
        binding.btnRegister.text = "Creating account..."

        // lifecycleScope cancels this coroutine if the activity is destroyed before the reply.
        lifecycleScope.launch {
            val response = CloudApiClient.register(appPreferences.serverUrl, username, password, fullName, "USER", biometric)

            // The button is restored before the result is checked, so it is usable again after
            // both success and failure.
            binding.btnRegister.isEnabled = true
            binding.btnRegister.text = "Create Account"

            if (response.success) {
                // Persist the session in preferences, as a login does
                appPreferences.username = response.username
                appPreferences.fullName = response.full_name
                appPreferences.userRole = response.role
                appPreferences.authToken = response.token
                // Biometric login data is written only for a fingerprint enrolment; otherwise
                // earlier values stay as they were.
                if (biometric) {
                    appPreferences.isBiometricEnrolled = true
                    appPreferences.biometricUsername = response.username
                }
                Toast.makeText(this@RegisterActivity, "Welcome, ${response.full_name}!", Toast.LENGTH_SHORT).show()
                openHome()
            } else {
                // Falls back to generic text when the response has no message.
                Toast.makeText(this@RegisterActivity, response.message ?: "Registration failed", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun openHome() {
        // CLEAR_TASK with NEW_TASK drops this screen and any others below it, so Back from home
        // does not return to registration.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
