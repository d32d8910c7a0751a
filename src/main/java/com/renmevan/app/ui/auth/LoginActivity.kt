/*
 * Runs the sign-in screen: it restores the last username, shows the active server address, and
 * offers password sign-in, fingerprint sign-in, registration, an offline shortcut and a dialog for
 * changing the server address. Password and fingerprint attempts both call CloudApiClient.login on
 * lifecycleScope against appPreferences.serverUrl. On success they write username, full name, role
 * and token into AppPreferences, then start MainActivity and finish this screen. AppPreferences is
 * the shared state: the server dialog writes serverUrl, which both login paths read, and the
 * offline paths write a local identity without touching the stored token.
 */
package com.renmevan.app.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmevan.app.databinding.ActivityLoginBinding
import com.renmevan.app.sync.CloudApiClient
import com.renmevan.app.ui.home.MainActivity
import com.renmevan.app.utils.AppPreferences
import com.renmevan.app.utils.AppUpdateHelper
import com.renmevan.app.utils.BiometricHelper
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {
    
    /**
     * Assigned in onCreate before setupUI and setupListeners run; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityLoginBinding
    /**
     * Lazy, so AppPreferences is built on first access inside onCreate rather than during
     * construction, when the activity is not yet attached as a context.
     */
    private val appPreferences: AppPreferences by lazy { AppPreferences(this) }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Both calls read binding, so they must stay after the binding is inflated and set as
        // content.
        setupUI()
        setupListeners()
        
        // Auto-launch biometric if enrolled
        if (appPreferences.isBiometricEnrolled && appPreferences.biometricUsername.isNotBlank()) {
            binding.btnBiometricLogin.visibility = View.VISIBLE
            triggerBiometricLogin()
        } else {
            // Without an enrollment the button still appears whenever the hardware exists; tapping
            // it then ends in the Settings toast from triggerBiometricLogin.
            binding.btnBiometricLogin.visibility = if (BiometricHelper.isBiometricAvailable(this)) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Placed in onResume, so the update check repeats each time the screen returns to the
        // foreground, for example after coming back from RegisterActivity.
        AppUpdateHelper.checkForUpdate(this, false, true)
    }
    
    private fun setupUI() {
        // Restore inputs for convenience
        if (appPreferences.username.isNotBlank()) {
            binding.etUsername.setText(appPreferences.username)
        }
        
        updateServerHint()
    }
    
    /**
     * Called from setupUI and again after Save in the server dialog, so the hint always shows the
     * stored serverUrl.
     */
    private fun updateServerHint() {
        binding.tvActiveServerHint.text = "Server: ${appPreferences.serverUrl}"
    }
    
    private fun setupListeners() {
        // Server URL configuration dialog
        binding.btnServerConfig.setOnClickListener {
            showServerConfigDialog()
        }
        
        // Manual Login
        binding.btnLogin.setOnClickListener {
            performPasswordLogin()
        }
        
        // Biometric Login
        binding.btnBiometricLogin.setOnClickListener {
            triggerBiometricLogin()
        }
        
        // Navigate to Register Screen
        binding.tvGoToRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        
        // Continue Offline
        binding.btnContinueOffline.setOnClickListener {
            // A placeholder identity is written only when no username is stored; an existing
            // user's details are kept, so offline mode continues as that user.
            if (appPreferences.username.isBlank()) {
                appPreferences.username = "Offline User"
                appPreferences.fullName = "Local Guest"
                appPreferences.userRole = "USER"
            }
            Toast.makeText(this, "Operating in local offline mode", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
    
    /**
     * Builds the dialog views in code on each call, seeding the input from the stored serverUrl;
     * nothing is persisted until Save.
     */
    private fun showServerConfigDialog() {
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 20, 40, 20)
        }
        
        val tvInfo = TextView(this).apply {
            text = "Select or enter your Cloud Server Endpoint:"
            setPadding(0, 0, 0, 16)
            textSize = 13f
        }
        container.addView(tvInfo)
        
        val input = EditText(this).apply {
            setText(appPreferences.serverUrl)
            hint = "http://10.225.246.72:5055 or https://..."
            setPadding(20, 20, 20, 20)
        }
        container.addView(input)
        
        // The presets only overwrite the input text when clicked; Save reads the text field, not
        // the radio selection, so an edited preset is saved as edited.
        val rgPresets = RadioGroup(this)
        val rbMainLocation = RadioButton(this).apply {
            text = "Main Domain (https://cloud.example/#app) [Cloud]"
            setOnClickListener { input.setText("https://cloud.example/#app") }
        }
        val rbWifi = RadioButton(this).apply {
            text = "Local Wi-Fi Network (http://10.225.246.72:5055)"
            setOnClickListener { input.setText(AppPreferences.DEFAULT_SERVER_WIFI) }
        }
        val rbEmulator = RadioButton(this).apply {
            text = "Android Studio Emulator (http://10.0.2.2:5055)"
            setOnClickListener { input.setText(AppPreferences.DEFAULT_SERVER_EMULATOR) }
        }
        rgPresets.addView(rbMainLocation)
        rgPresets.addView(rbWifi)
        rgPresets.addView(rbEmulator)
        rgPresets.setPadding(0, 16, 0, 16)
        container.addView(rgPresets)
        
        // Tests whatever URL is typed, trimmed, without saving it.
        val btnTest = Button(this).apply {
            text = "Test Connection Now"
            setOnClickListener {
                val url = input.text.toString().trim()
                // Disabling the button blocks a second tap from starting a parallel check; it is
                // re-enabled after the check whatever the result.
                this.isEnabled = false
                this.text = "Testing..."
                // Inside launch, this is the CoroutineScope, hence this@apply for the button; the
                // scope belongs to the activity, so dismissing the dialog does not cancel a
                // running check.
                lifecycleScope.launch {
                    val isReachable = CloudApiClient.checkHealth(url)
                    this@apply.isEnabled = true
                    this@apply.text = "Test Connection Now"
                    if (isReachable) {
                        Toast.makeText(this@LoginActivity, "✓ Server Reachable and Online!", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@LoginActivity, "✗ Cannot reach server. Please check IP / URL.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        container.addView(btnTest)
        
        MaterialAlertDialogBuilder(this)
            .setTitle("Cloud Server Settings")
            .setView(container)
            .setPositiveButton("Save") { _, _ ->
                val newUrl = input.text.toString().trim()
                // Blank input leaves the previous URL and shows no toast.
                if (newUrl.isNotBlank()) {
                    appPreferences.serverUrl = newUrl
                    updateServerHint()
                    Toast.makeText(this, "Server URL updated to: $newUrl", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
    
    private fun performPasswordLogin() {
        val username = binding.etUsername.text?.toString()?.trim() ?: ""
        // The password is trimmed like the username, so surrounding spaces are not sent.
        val password = binding.etPassword.text?.toString()?.trim() ?: ""
        
        if (username.isBlank() || password.isBlank()) {
            Toast.makeText(this, "Please enter both username and password", Toast.LENGTH_SHORT).show()
            return
        }
        
        // The button stays disabled for the whole request, preventing duplicate logins, and is
        // restored before any navigation or dialog.
        binding.btnLogin.isEnabled = false
        binding.btnLogin.text = "Signing in..."
        
        lifecycleScope.launch {
            val url = appPreferences.serverUrl
            // The final argument is false here and true on the fingerprint path.
            val response = CloudApiClient.login(url, username, password, false)
            
            binding.btnLogin.isEnabled = true
            binding.btnLogin.text = "Sign In"
            
            if (response.success) {
                // Persist the session in preferences
                appPreferences.username = response.username
                appPreferences.fullName = response.full_name
                appPreferences.userRole = response.role
                appPreferences.authToken = response.token
                
                Toast.makeText(this@LoginActivity, "Welcome, ${response.full_name}!", Toast.LENGTH_SHORT).show()
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            } else {
                // Unless the server rejected the credentials, offer an offline login
                val isTrueAuthError = !response.isNetworkError && response.message?.let { msg ->
                    msg.contains("Invalid username or password", ignoreCase = true) || 
                    msg.contains("Password mismatch", ignoreCase = true) 
                } == true
                
                // isTrueAuthError holds only when the response is not flagged as a network error
                // and the message contains one of the two phrases, ignoring case. A null message
                // gives null == true, which is false, so it opens the offline dialog. Example:
                // "password mismatch" with isNetworkError false shows the toast; the same text
                // with isNetworkError true, or any other message, opens the dialog.
                if (isTrueAuthError) {
                    Toast.makeText(this@LoginActivity, response.message ?: "Invalid username or password", Toast.LENGTH_LONG).show()
                } else {
                    // Change Server URL only reopens the settings dialog; the user has to press
                    // Sign In again afterwards.
                    MaterialAlertDialogBuilder(this@LoginActivity)
                        .setTitle("Cloud Server Unreachable (Offline Mode)")
                        .setMessage("Could not connect to server at:\n$url\n\nReason: ${response.message}\n\nWould you like to sign in as '$username' in Offline Mode?")
                        .setPositiveButton("Sign In Offline") { _, _ ->
                            appPreferences.username = username
                            // With no server profile, the typed username doubles as the full name,
                            // and authToken keeps whatever value was stored before.
                            appPreferences.fullName = username
                            appPreferences.userRole = "USER"
                            Toast.makeText(this@LoginActivity, "Operating in local offline mode as '$username'", Toast.LENGTH_SHORT).show()
                            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                            finish()
                        }
                        .setNeutralButton("Change Server URL") { _, _ ->
                            showServerConfigDialog()
                        }
                        .setNegativeButton("Cancel", null)
                        .show()
                }
            }
        }
    }
    
    /**
     * The hardware check comes first, so its message wins over the enrollment message on devices
     * without a sensor.
     */
    private fun triggerBiometricLogin() {
        if (!BiometricHelper.isBiometricAvailable(this)) {
            Toast.makeText(this, "Fingerprint sensor not available on this device", Toast.LENGTH_SHORT).show()
            return
        }
        
        // Only the stored biometricUsername can sign in this way; the username field is ignored.
        val targetUser = appPreferences.biometricUsername
        if (!appPreferences.isBiometricEnrolled || targetUser.isBlank()) {
            // The fingerprint stands only for the user who enrolled it in Settings
            Toast.makeText(this, "Enable fingerprint login in Settings first", Toast.LENGTH_SHORT).show()
            return
        }
        
        BiometricHelper.showBiometricPrompt(
            this,
            "Fingerprint Sign In",
            "Touch sensor to sign in as '$targetUser'",
            {
                // Fingerprint matched; try a passwordless server login
                lifecycleScope.launch {
                    val url = appPreferences.serverUrl
                    // Sends an empty password, with the final argument true marking the
                    // fingerprint path.
                    val response = CloudApiClient.login(url, targetUser, "", true)
                    
                    if (response.success) {
                        appPreferences.username = response.username
                        appPreferences.fullName = response.full_name
                        appPreferences.userRole = response.role
                        appPreferences.authToken = response.token
                        Toast.makeText(this@LoginActivity, "Fingerprint Verified! Welcome, ${response.full_name}", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                        finish()
                    } else {
                        // Server login failed. Still log in locally since the fingerprint is valid;
                        // another user's session details go.
                        if (!targetUser.equals(appPreferences.username, ignoreCase = true)) {
                            appPreferences.fullName = targetUser
                            appPreferences.userRole = "USER"
                            appPreferences.authToken = ""
                        }
                        // Set on both branches, so the stored username takes the exact casing of
                        // biometricUsername.
                        appPreferences.username = targetUser
                        Toast.makeText(this@LoginActivity, "Fingerprint Verified (Local Mode)", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                        finish()
                    }
                }
            },
            { error ->
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
            }
        )
    }
}
