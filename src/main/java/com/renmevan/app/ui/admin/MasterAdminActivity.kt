/*
 * Runs an admin console with four tabs: server users, every locally stored index sheet, audit
 * logs, and settings. onCreate builds the three list adapters over lists this activity owns, wires
 * the buttons and tab switching, and then calls loadData. loadData reads users and logs from
 * CloudApiClient at the saved server URL and indexes from the local database, then refills those
 * lists in place. Creating an admin, forcing a logout, changing the server URL and deleting an
 * index all call loadData again so the tabs show fresh data. The password change talks to the
 * server and, in one offline case, only updates the stored password.
 */
package com.renmevan.app.ui.admin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.databinding.ActivityMasterAdminBinding
import com.renmevan.app.databinding.ItemAdminLogBinding
import com.renmevan.app.databinding.ItemAdminUserBinding
import com.renmevan.app.sync.CloudApiClient
import com.renmevan.app.ui.index.IndexEditorActivity
import com.renmevan.app.ui.index.IndexListAdapter
import com.renmevan.app.ui.index.IndexListItem
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MasterAdminActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMasterAdminBinding
    private val appPreferences by lazy { AppPreferences(this) }
    /**
     * Gets the database from the application object, so the application class must be RenmeVanApp
     * or this cast throws on first use.
     */
    internal val appDatabase by lazy { (application as RenmeVanApp).database }

    /**
     * The adapters keep references to these list objects, so they must only be changed in place
     * (clear and addAll). Assigning a new list would leave the adapters showing the old one.
     */
    private val usersList = mutableListOf<CloudApiClient.AdminUserDto>()
    private val logsList = mutableListOf<CloudApiClient.AuditLogDto>()
    private val allIndexesList = mutableListOf<IndexEntity>()

    private lateinit var userAdapter: UsersAdapter
    private lateinit var logAdapter: LogsAdapter
    private lateinit var indexAdapter: IndexListAdapter

    /**
     * Adapters must be created before loadData runs, because its coroutine calls
     * notifyDataSetChanged and submitList on the lateinit adapter fields. If they were not yet
     * set, that would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMasterAdminBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRecyclerViews()
        setupListeners()
        loadData()
    }

    private fun setupRecyclerViews() {
        userAdapter = UsersAdapter(usersList) { targetUser ->
            confirmForceLogout(targetUser)
        }
        binding.rvAdminUsers.layoutManager = LinearLayoutManager(this)
        binding.rvAdminUsers.adapter = userAdapter

        // The callbacks go in this order: the first is ignored, the second and third both open the
        // editor, then lock toggle, delete, and export.
        indexAdapter = IndexListAdapter(
            { _ -> },
            { index -> openIndexEditor(index) },
            { index -> openIndexEditor(index) },
            { index -> toggleLockStatus(index) },
            { index -> confirmDeleteIndex(index) },
            { index -> showExportDialog(index) }
        )
        binding.rvAdminAllIndexes.layoutManager = LinearLayoutManager(this)
        binding.rvAdminAllIndexes.adapter = indexAdapter

        logAdapter = LogsAdapter(logsList)
        binding.rvAdminLogs.layoutManager = LinearLayoutManager(this)
        binding.rvAdminLogs.adapter = logAdapter
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnRefreshAdmin.setOnClickListener { loadData() }

        binding.btnCreateAdminUser.setOnClickListener {
            showCreateAdminDialog()
        }

        // Server URL setup
        binding.etServerUrl.setText(appPreferences.serverUrl)
        // Blank or whitespace-only input is ignored and the old URL stays. A saved URL is trimmed,
        // stored, and used right away by a full reload.
        binding.btnSaveServerUrl.setOnClickListener {
            val url = binding.etServerUrl.text?.toString()?.trim() ?: ""
            if (url.isNotBlank()) {
                appPreferences.serverUrl = url
                lifecycleScope.launch {
                    Toast.makeText(this@MasterAdminActivity, "Server URL saved: $url", Toast.LENGTH_SHORT).show()
                    loadData()
                }
            }
        }

        binding.btnUpdateAdminPassword.setOnClickListener {
            performAdminPasswordChange()
        }

        // Each of positions 0 to 3 makes exactly one panel visible and hides the other three. A
        // null tab or any other position leaves visibility unchanged. Reselecting a tab does
        // nothing.
        binding.tabLayoutAdmin.addOnTabSelectedListener(object : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: com.google.android.material.tabs.TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        binding.layoutTabUsers.visibility = View.VISIBLE
                        binding.layoutTabEveryIndex.visibility = View.GONE
                        binding.rvAdminLogs.visibility = View.GONE
                        binding.layoutAdminSettings.visibility = View.GONE
                    }
                    1 -> {
                        binding.layoutTabUsers.visibility = View.GONE
                        binding.layoutTabEveryIndex.visibility = View.VISIBLE
                        binding.rvAdminLogs.visibility = View.GONE
                        binding.layoutAdminSettings.visibility = View.GONE
                    }
                    2 -> {
                        binding.layoutTabUsers.visibility = View.GONE
                        binding.layoutTabEveryIndex.visibility = View.GONE
                        binding.rvAdminLogs.visibility = View.VISIBLE
                        binding.layoutAdminSettings.visibility = View.GONE
                    }
                    3 -> {
                        binding.layoutTabUsers.visibility = View.GONE
                        binding.layoutTabEveryIndex.visibility = View.GONE
                        binding.rvAdminLogs.visibility = View.GONE
                        binding.layoutAdminSettings.visibility = View.VISIBLE
                    }
                }
            }
            override fun onTabUnselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
            override fun onTabReselected(tab: com.google.android.material.tabs.TabLayout.Tab?) {}
        })
    }

    /**
     * The server URL is read once before launching, so a URL saved while a load is running does
     * not affect it. The two server calls and the database read run one after another, and the
     * spinner is hidden only after all three finish.
     */
    internal fun loadData() {
        binding.pbAdminLoading.visibility = View.VISIBLE
        val serverUrl = appPreferences.serverUrl
        lifecycleScope.launch {
            val users = CloudApiClient.fetchAdminUsers(serverUrl)
            val logs = CloudApiClient.fetchAdminLogs(serverUrl)
            // first() takes the current snapshot of the index flow and stops. Later database
            // changes do not reach this list until loadData runs again.
            val indexes = appDatabase.indexDao().getAllIndexes().first()

            // Each list is replaced in full rather than merged, so rows removed on the server or
            // in the database disappear on refresh.
            usersList.clear()
            usersList.addAll(users)
            userAdapter.notifyDataSetChanged()

            logsList.clear()
            logsList.addAll(logs)
            logAdapter.notifyDataSetChanged()

            allIndexesList.clear()
            allIndexesList.addAll(indexes)
            // Every index is wrapped as a FileItem, so this tab shows a flat list with no other
            // kinds of rows.
            indexAdapter.submitList(allIndexesList.map { IndexListItem.FileItem(it) })

            binding.pbAdminLoading.visibility = View.GONE
        }
    }

    /**
     * The form is built in code. setPadding values are raw pixels, not dp, so the spacing varies
     * with screen density.
     */
    private fun showCreateAdminDialog() {
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 20, 40, 20)
        }
        val etUser = EditText(this).apply { hint = "Admin Username"; setPadding(20, 20, 20, 20) }
        val etName = EditText(this).apply { hint = "Full Name / Title"; setPadding(20, 20, 20, 20) }
        // The password-variation input type hides the typed characters.
        val etPass = EditText(this).apply { hint = "Password"; inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD; setPadding(20, 20, 20, 20) }

        layout.addView(etUser)
        layout.addView(etName)
        layout.addView(etPass)

        MaterialAlertDialogBuilder(this)
            .setTitle("Create New Admin User")
            .setMessage("The new account will receive full administrative permissions:")
            .setView(layout)
            .setPositiveButton("Create Admin") { _, _ ->
                val u = etUser.text.toString().trim()
                val n = etName.text.toString().trim()
                val p = etPass.text.toString().trim()
                // Only username and password are required, so a blank full name is still sent. All
                // three values are trimmed, so spaces at either end of a password are dropped.
                if (u.isNotBlank() && p.isNotBlank()) {
                    lifecycleScope.launch {
                        val ok = CloudApiClient.createAdminUser(appPreferences.serverUrl, u, p, n)
                        if (ok) {
                            Toast.makeText(this@MasterAdminActivity, "Admin user created", Toast.LENGTH_SHORT).show()
                            loadData()
                        } else {
                            Toast.makeText(this@MasterAdminActivity, "Failed to create admin user", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(this, "Username and password required", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * The server call uses the username from the tapped row. On success the whole screen reloads
     * so the users tab shows the new state.
     */
    private fun confirmForceLogout(user: CloudApiClient.AdminUserDto) {
        MaterialAlertDialogBuilder(this)
            .setTitle("Force Logout User")
            .setMessage("Are you sure you want to invalidate active session for '${user.username}'?")
            .setPositiveButton("Logout User") { _, _ ->
                lifecycleScope.launch {
                    val ok = CloudApiClient.forceLogoutUser(appPreferences.serverUrl, user.username)
                    if (ok) {
                        Toast.makeText(this@MasterAdminActivity, "Session invalidated", Toast.LENGTH_SHORT).show()
                        loadData()
                    } else {
                        Toast.makeText(this@MasterAdminActivity, "Failed to logout user", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Checks run in this order: any blank field, then mismatch, then length. For example, new
     * "abc" with confirm "abc" passes the first two checks and is rejected only by the minimum of
     * 4 characters.
     */
    private fun performAdminPasswordChange() {
        val oldPass = binding.etAdminCurrentPassword.text?.toString()?.trim() ?: ""
        val newPass = binding.etAdminNewPassword.text?.toString()?.trim() ?: ""
        val confirmPass = binding.etAdminConfirmPassword.text?.toString()?.trim() ?: ""

        if (oldPass.isBlank() || newPass.isBlank() || confirmPass.isBlank()) {
            Toast.makeText(this, "Please enter all password fields", Toast.LENGTH_SHORT).show()
            return
        }

        if (newPass != confirmPass) {
            Toast.makeText(this, "New password and confirmation do not match!", Toast.LENGTH_SHORT).show()
            return
        }

        if (newPass.length < 4) {
            Toast.makeText(this, "Password must be at least 4 characters", Toast.LENGTH_SHORT).show()
            return
        }

        // The button is disabled while the request runs so repeated taps cannot start several
        // requests. It is turned back on before the result is handled, whatever the outcome.
        binding.btnUpdateAdminPassword.isEnabled = false
        binding.btnUpdateAdminPassword.text = "Updating..."

        lifecycleScope.launch {
            val serverUrl = appPreferences.serverUrl
            // The account name "admin" is fixed here, whichever admin user is signed in.
            val ok = CloudApiClient.changePassword(serverUrl, "admin", oldPass, newPass)
            binding.btnUpdateAdminPassword.isEnabled = true
            binding.btnUpdateAdminPassword.text = "Update Admin Password"
            
            if (ok) {
                appPreferences.password = newPass
                binding.etAdminCurrentPassword.setText("")
                binding.etAdminNewPassword.setText("")
                binding.etAdminConfirmPassword.setText("")
                Toast.makeText(this@MasterAdminActivity, "Admin Password changed successfully!", Toast.LENGTH_LONG).show()
            } else {
                // When the server refuses, the stored password is still changed if the typed
                // current password equals the stored one and the health check reports the server
                // as down. In that case the server password stays as it was. Any other failure
                // shows one message that covers both a wrong password and an unreachable server.
                if (oldPass == appPreferences.password && !CloudApiClient.checkHealth(serverUrl)) {
                    appPreferences.password = newPass
                    binding.etAdminCurrentPassword.setText("")
                    binding.etAdminNewPassword.setText("")
                    binding.etAdminConfirmPassword.setText("")
                    Toast.makeText(this@MasterAdminActivity, "Admin Password updated locally (Offline)", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@MasterAdminActivity, "Current password incorrect or server unreachable.", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * The editor receives only the index id under the key "INDEX_ID", not the entity itself.
     */
    private fun openIndexEditor(index: IndexEntity) {
        val intent = Intent(this, IndexEditorActivity::class.java).apply {
            putExtra("INDEX_ID", index.id)
        }
        startActivity(intent)
    }

    /**
     * The work is delegated to saveToggledLock inside a coroutine tied to this activity's
     * lifecycle.
     */
    private fun toggleLockStatus(index: IndexEntity) {
        lifecycleScope.launch { saveToggledLock(index) }
    }

    private fun confirmDeleteIndex(index: IndexEntity) {
        MaterialAlertDialogBuilder(this)
            .setTitle("Delete Index Sheet (Admin)")
            .setMessage("As Admin, are you sure you want to permanently delete '${index.title}' (Author: ${index.authorUsername})?")
            .setPositiveButton("Delete") { _, _ ->
                lifecycleScope.launch {
                    // Deletes from the local database only; no server call is made here. The
                    // reload then drops the row from the list.
                    appDatabase.indexDao().deleteIndex(index)
                    loadData()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * The position of each option in this array is the value of which in the handler below, so the
     * array order and the when branches must change together.
     */
    private fun showExportDialog(index: IndexEntity) {
        val options = arrayOf("Print Direct", "Export to PDF", "Export to Excel (.CSV)", "Export to Word (.DOC)")
        MaterialAlertDialogBuilder(this)
            .setTitle("Print / Export - ${index.title}")
            .setItems(options) { _, which ->
                when (which) {
                    // Printing is started directly with no result check, unlike the three export
                    // branches.
                    0 -> com.renmevan.app.utils.PrintHelper.printIndexSheet(this, index)
                    1 -> {
                        val pdfFile = com.renmevan.app.utils.DocumentExporter.exportIndexToPdf(this, index)
                        // A null result from an exporter skips the open/share step without any
                        // message to the user. The same pattern repeats for CSV and Word.
                        if (pdfFile != null) {
                            com.renmevan.app.utils.DocumentExporter.openOrShareFile(this, pdfFile, "application/pdf", "Share Index PDF")
                        }
                    }
                    2 -> {
                        val csvFile = com.renmevan.app.utils.DocumentExporter.exportIndexToExcel(this, index)
                        if (csvFile != null) {
                            com.renmevan.app.utils.DocumentExporter.openOrShareFile(this, csvFile, "text/csv", "Share Index CSV")
                        }
                    }
                    3 -> {
                        val docFile = com.renmevan.app.utils.DocumentExporter.exportIndexToWord(this, index)
                        if (docFile != null) {
                            com.renmevan.app.utils.DocumentExporter.openOrShareFile(this, docFile, "application/msword", "Share Word Document")
                        }
                    }
                }
            }
            .show()
    }

    /**
     * Binds rows straight from the activity's usersList. The list is only read here, and the
     * activity must call notifyDataSetChanged after changing it.
     */
    inner class UsersAdapter(
        private val items: List<CloudApiClient.AdminUserDto>,
        private val onLogoutClick: (CloudApiClient.AdminUserDto) -> Unit
    ) : RecyclerView.Adapter<UsersAdapter.UserVH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserVH {
            val b = ItemAdminUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UserVH(b)
        }

        override fun onBindViewHolder(holder: UserVH, position: Int) {
            val u = items[position]
            holder.b.tvAdminUsername.text = u.username
            // Null or missing name and login values are shown as text by string interpolation, not
            // left blank.
            holder.b.tvAdminFullName.text = "${u.full_name} • Last Login: ${u.last_login_at}"
            holder.b.tvUserRoleBadge.text = u.role
            holder.b.tvBiometricStatus.text = if (u.biometric_enrolled) "✓ Fingerprint Enrolled" else "No Biometric"
            // The click listener is set again on every bind, so a recycled row always logs out the
            // user it currently shows.
            holder.b.btnForceLogout.setOnClickListener {
                onLogoutClick(u)
            }
        }

        override fun getItemCount(): Int = items.size

        inner class UserVH(val b: ItemAdminUserBinding) : RecyclerView.ViewHolder(b.root)
    }

    /**
     * Read-only adapter over logsList. It has no click handling, and each row joins action,
     * username, details and IP into two text lines plus the time.
     */
    inner class LogsAdapter(private val items: List<CloudApiClient.AuditLogDto>) : RecyclerView.Adapter<LogsAdapter.LogVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogVH {
            val b = ItemAdminLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LogVH(b)
        }

        override fun onBindViewHolder(holder: LogVH, position: Int) {
            val l = items[position]
            holder.b.tvLogAction.text = "${l.action} (${l.username})"
            holder.b.tvLogDetails.text = "${l.details} • IP: ${l.ip_address}"
            holder.b.tvLogTime.text = l.created_at
        }

        override fun getItemCount(): Int = items.size

        inner class LogVH(val b: ItemAdminLogBinding) : RecyclerView.ViewHolder(b.root)
    }
}
