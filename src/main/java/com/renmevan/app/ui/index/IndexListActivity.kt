/*
 * Shows the user's index sheets from the app database and lets them browse, search, reveal,
 * create, import, lock, delete and export them. They can be shown as a flat list or grouped into
 * area folders. Data moves one way: loadIndexes picks a DAO flow based on the reveal flag and the
 * search text, and each emission is stored in allLoadedIndexes. renderIndexList then turns that
 * snapshot, the folder state and the saved location lists into adapter items. Folder and location
 * names are kept as JSON string lists in AppPreferences and merged with a fixed built-in list.
 * Creates, lock changes and deletes write straight to the DAO, and the screen updates when the
 * active flow emits again; a create or an import then opens IndexEditorActivity with the new row
 * id.
 */
package com.renmevan.app.ui.index

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.databinding.ActivityIndexListBinding
import com.renmevan.app.sync.SyncManager
import com.renmevan.app.ui.common.ViewMode
import com.renmevan.app.ui.common.ViewModeDialogHelper
import com.renmevan.app.ui.security.PatternLockDialog
import com.renmevan.app.ui.settings.SettingsActivity
import com.renmevan.app.utils.AppPreferences
import com.renmevan.app.utils.ExcelImportHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class IndexListActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener, load or render can run; reading it earlier throws.
     */
    lateinit var binding: ActivityIndexListBinding
    /**
     * Resolved on first use, which happens only after onCreate has started, so the application
     * object is already attached.
     */
    private val appDatabase by lazy { (application as RenmeVanApp).database }
    private val appPreferences by lazy { AppPreferences(this) }
    /**
     * One Gson instance serves every JSON conversion here: column and row lists for new indexes,
     * and the saved location and custom folder lists.
     */
    val gson = Gson()

    /**
     * Created in setupRecyclerView; renderIndexList submits to it, so setupRecyclerView must run
     * before the first loadIndexes emission, which onCreate ensures by calling it first.
     */
    lateinit var adapter: IndexListAdapter
    /**
     * Becomes true only after a successful PIN or pattern check in the unlock prompts, and only
     * the lock toggle button sets it back to false. While true, loadIndexes uses the flows that
     * include locked indexes, and openIndexEditor skips the per-index check.
     */
    private var isShowLockedUnlocked = false
    /**
     * Trimmed search text, where blank means no search; a query of only spaces therefore counts as
     * no search.
     */
    private var currentSearchQuery = ""
    /**
     * Overwritten in onCreate from preferences and changed by the view mode switcher;
     * adapter.setViewMode and applyLayoutManager are always called together with it.
     */
    var currentViewMode = ViewMode.FULL_DETAILS
    /**
     * Folder mode starts on, so the first render shows the area folder root.
     */
    private var isFolderModeEnabled: Boolean = true
    /**
     * Null means the folder root; otherwise it holds the name of the folder the user opened, which
     * the drilled-in filter compares ignoring case.
     */
    private var currentActiveAreaFolder: String? = null
    /**
     * Holds the coroutine that collects the current flow, so a new query can cancel it before the
     * next one starts.
     */
    private var loadJob: Job? = null
    /**
     * Latest list from the active flow; renderIndexList reads only this, so opening or leaving
     * folders re-renders without querying again.
     */
    var allLoadedIndexes: List<IndexEntity> = emptyList()

    /**
     * Registered as a property initializer, so the registration happens while the activity is
     * being constructed, before it starts, as the Activity Result API requires. GetContent
     * delivers null when the user backs out of the picker, and only a picked uri is imported.
     */
    private val excelPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            importExcelStyle(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndexListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The saved value is an enum name written by the view mode switcher.
        val savedModeName = appPreferences.indexViewMode
        // valueOf throws for a name that matches no ViewMode, so an unknown or renamed value falls
        // back to FULL_DETAILS.
        currentViewMode = try {
            ViewMode.valueOf(savedModeName)
        } catch (e: Exception) {
            ViewMode.FULL_DETAILS
        }

        // Order matters: the adapter must exist before loadIndexes, because the first emission
        // calls renderIndexList, and that submits to the adapter.
        setupRecyclerView()
        setupListeners()
        loadIndexes()
    }

    /**
     * Picks the layout manager for the mode: a 2-column grid for BOX_TYPE, a 3-column grid for
     * ICON_ONLY and a single-column list for every other mode.
     */
    fun applyLayoutManager(mode: ViewMode) {
        when (mode) {
            ViewMode.BOX_TYPE -> {
                // Replacing the layout manager rebinds the visible items with the new layout.
                binding.rvIndexList.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 2)
            }
            ViewMode.ICON_ONLY -> {
                binding.rvIndexList.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)
            }
            else -> {
                binding.rvIndexList.layoutManager = LinearLayoutManager(this)
            }
        }
    }

    private fun setupRecyclerView() {
        // Both a plain tap and the edit action go through openIndexEditor, so the lock check
        // applies to both. Folder taps only change local state and never touch the database.
        adapter = IndexListAdapter(
            onFolderClick = { areaName ->
                enterAreaFolder(areaName)
            },
            onItemClick = { index ->
                openIndexEditor(index)
            },
            onEditClick = { index ->
                openIndexEditor(index)
            },
            onToggleLockClick = { index ->
                toggleLockStatus(index)
            },
            onDeleteClick = { index ->
                confirmDeleteIndex(index)
            },
            onExportClick = { index ->
                showExportDialog(index)
            }
        )
        // Set before the adapter is attached, so the first items bound already use the saved mode.
        adapter.setViewMode(currentViewMode)
        binding.rvIndexList.adapter = adapter
        applyLayoutManager(currentViewMode)
    }

    /**
     * Returns true when the role is ADMIN in any case, when the index has no author, or when the
     * author matches the username ignoring case. For example, author "Sam" with user "sam" and
     * role "USER" gives true, while author "Sam" with user "lee" gives false. Only
     * toggleLockStatus and confirmDeleteIndex call it.
     */
    private fun canUserModify(index: IndexEntity): Boolean {
        val currentUser = appPreferences.username
        val currentRole = appPreferences.userRole
        return currentRole.equals("ADMIN", ignoreCase = true) ||
               index.authorUsername.isBlank() ||
               index.authorUsername.equals(currentUser, ignoreCase = true)
    }

    private fun setupListeners() {
        // Works the same as onBackPressed: it first leaves an open folder, and finishes the
        // activity only from the root or in flat mode.
        binding.btnBack.setOnClickListener { 
            if (isFolderModeEnabled && currentActiveAreaFolder != null) {
                currentActiveAreaFolder = null
                renderIndexList()
            } else {
                finish() 
            }
        }
        binding.btnIndexSettings.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        binding.btnViewModeSwitcher.setOnClickListener {
            // The chosen mode is stored by enum name, which is exactly what onCreate parses back
            // with valueOf.
            ViewModeDialogHelper.show(this, currentViewMode) { selectedMode ->
                currentViewMode = selectedMode
                appPreferences.indexViewMode = currentViewMode.name
                adapter.setViewMode(currentViewMode)
                applyLayoutManager(currentViewMode)
                Toast.makeText(this, "View: ${selectedMode.label}", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnToggleFolderMode.setOnClickListener {
            // Toggling always clears the open folder, so folder mode comes back at the root rather
            // than inside a stale folder.
            isFolderModeEnabled = !isFolderModeEnabled
            currentActiveAreaFolder = null
            // The icon tint shows the state: the secondary color when folder mode is on,
            // on_surface when it is off.
            val actColor = if (isFolderModeEnabled) {
                getColor(com.renmevan.app.R.color.secondary)
            } else {
                getColor(com.renmevan.app.R.color.on_surface)
            }
            binding.btnToggleFolderMode.setColorFilter(actColor)
            Toast.makeText(this, if (isFolderModeEnabled) "Folder Mode Enabled" else "Flat List Mode Enabled", Toast.LENGTH_SHORT).show()
            // No reload is needed, because only the grouping changes and allLoadedIndexes already
            // holds the data.
            renderIndexList()
        }

        binding.btnBreadcrumbBack.setOnClickListener {
            currentActiveAreaFolder = null
            renderIndexList()
        }

        binding.btnCreateAreaFolder.setOnClickListener {
            showCreateAreaFolderDialog()
        }

        binding.btnToggleLocked.setOnClickListener {
            // Hiding locked indexes needs no check; revealing them goes through the PIN or pattern
            // prompt.
            if (isShowLockedUnlocked) {
                isShowLockedUnlocked = false
                binding.btnToggleLocked.setImageResource(com.renmevan.app.R.drawable.ic_lock)
                Toast.makeText(this, "Locked indexes hidden", Toast.LENGTH_SHORT).show()
                // The flow choice depends on isShowLockedUnlocked, so the query must be restarted
                // to drop the locked rows.
                loadIndexes()
            } else {
                showUnlockPromptDialog()
            }
        }

        binding.etSearchIndex.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null CharSequence becomes an empty query.
                currentSearchQuery = s?.toString()?.trim() ?: ""
                // Each keystroke cancels the running collector and starts a new query.
                loadIndexes()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.fabNewIndex.setOnClickListener {
            showIndexStyleSelectionDialog()
        }
    }

    private fun showUnlockPromptDialog() {
        val options = arrayOf("Unlock using Security PIN", "Unlock using Pattern Lock")
        MaterialAlertDialogBuilder(this)
            .setTitle("Unlock Confidential Indexes")
            .setItems(options) { _, which ->
                if (which == 0) {
                    showPinPromptDialog()
                } else {
                    // Checks against the app-wide default pattern, and the callback runs only
                    // after a match. It then sets the same flag, icon and reload as the PIN path.
                    PatternLockDialog.show(
                        this,
                        PatternLockDialog.Mode.VERIFY_PATTERN,
                        appPreferences.defaultPatternLock,
                        { _ ->
                            isShowLockedUnlocked = true
                            binding.btnToggleLocked.setImageResource(com.renmevan.app.R.drawable.ic_lock_open)
                            Toast.makeText(this, "Confidential indexes revealed!", Toast.LENGTH_SHORT).show()
                            loadIndexes()
                        }
                    )
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showPinPromptDialog() {
        val input = android.widget.EditText(this).apply {
            hint = "Enter 4-digit PIN"
            // Numeric input with password masking, so the digits are hidden as they are typed.
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
            setPadding(40, 30, 40, 30)
        }
        MaterialAlertDialogBuilder(this)
            .setTitle("Unlock Confidential Indexes")
            .setMessage("Enter your security PIN to show locked indexes (default: 1234):")
            .setView(input)
            .setPositiveButton("Verify") { _, _ ->
                val enteredPin = input.text.toString().trim()
                // A plain string comparison of the trimmed entry with the stored security PIN. A
                // mismatch only shows a toast and leaves the reveal flag unchanged.
                if (enteredPin == appPreferences.securityPin) {
                    isShowLockedUnlocked = true
                    binding.btnToggleLocked.setImageResource(com.renmevan.app.R.drawable.ic_lock_open)
                    Toast.makeText(this, "Confidential indexes revealed!", Toast.LENGTH_SHORT).show()
                    loadIndexes()
                } else {
                    Toast.makeText(this, "Incorrect PIN!", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Chooses one of four DAO flows from two flags. Revealed with a query uses searchAllIndexes,
     * revealed without a query uses getAllIndexes, a query alone uses searchUnlockedIndexes, and
     * neither uses getUnlockedIndexes. For example, with locked indexes hidden and the query
     * "pump", it collects searchUnlockedIndexes("pump").
     */
    fun loadIndexes() {
        // One collector at a time: the previous query's collector is cancelled first.
        loadJob?.cancel()
        // Launched in lifecycleScope, so the collector also stops when the activity is destroyed,
        // not only when the next query cancels it.
        loadJob = lifecycleScope.launch {
            val flow = when {
                isShowLockedUnlocked && currentSearchQuery.isNotBlank() -> appDatabase.indexDao().searchAllIndexes(currentSearchQuery)
                isShowLockedUnlocked -> appDatabase.indexDao().getAllIndexes()
                currentSearchQuery.isNotBlank() -> appDatabase.indexDao().searchUnlockedIndexes(currentSearchQuery)
                else -> appDatabase.indexDao().getUnlockedIndexes()
            }
            // collectLatest keeps this coroutine alive, and every new emission re-renders, so
            // create, lock, unlock and delete show up when this flow emits again.
            flow.collectLatest { list ->
                allLoadedIndexes = list
                // Runs on the main thread inside lifecycleScope, so it can update the views
                // directly.
                renderIndexList()
            }
        }
    }

    /**
     * The name comes from the tapped folder item, and the render that follows filters the loaded
     * list to that area.
     */
    private fun enterAreaFolder(areaName: String) {
        currentActiveAreaFolder = areaName
        renderIndexList()
    }

    /**
     * Draws one of three layouts: the flat list, the folder root, or the contents of one folder.
     * It uses only allLoadedIndexes, the folder state and the saved locations, and never queries
     * the DAO. Each branch shows either the empty view or the list, never both.
     */
    fun renderIndexList() {
        if (!isFolderModeEnabled) {
            // plain, flat list view
            binding.layoutFolderBreadcrumb.visibility = View.GONE
            if (allLoadedIndexes.isEmpty()) {
                binding.layoutEmptyIndex.visibility = View.VISIBLE
                binding.rvIndexList.visibility = View.GONE
            } else {
                binding.layoutEmptyIndex.visibility = View.GONE
                binding.rvIndexList.visibility = View.VISIBLE
                // Items keep the order in which the flow emitted them, each wrapped as a FileItem.
                adapter.submitList(allLoadedIndexes.map { IndexListItem.FileItem(it) })
            }
            return
        }

        // Folder Mode is ON
        binding.layoutFolderBreadcrumb.visibility = View.VISIBLE
        if (currentActiveAreaFolder == null) {
            // Root level: Show Area Folders
            binding.btnBreadcrumbBack.visibility = View.GONE
            // The root breadcrumb has no back button, because there is no level above it.
            binding.tvBreadcrumbPath.text = "📁 Area Folders"

            // Indexes with a blank location are grouped under "Main Facility". groupBy keys on the
            // exact string and keeps the order in which keys first appear.
            val grouped = allLoadedIndexes.groupBy { it.location.ifBlank { "Main Facility" } }
            val folders = mutableListOf<IndexListItem.FolderItem>()
            
            for ((loc, indexesInLoc) in grouped) {
                // The folder date is the newest updatedAt among its indexes. groupBy never
                // produces an empty group, so the current-time fallback is not used for these
                // folders.
                val lastMod = indexesInLoc.maxOfOrNull { it.updatedAt } ?: System.currentTimeMillis()
                folders.add(IndexListItem.FolderItem(loc, indexesInLoc.size, lastMod))
            }

            // Built-in, saved and custom locations that have no index still appear as empty
            // folders, with a count of 0 and the current time. This is how a newly created folder
            // shows up before anything is filed in it. containsKey compares names exactly.
            val allLocations = getSavedLocations()
            for (loc in allLocations) {
                if (!grouped.containsKey(loc)) {
                    folders.add(IndexListItem.FolderItem(loc, 0, System.currentTimeMillis()))
                }
            }

            if (folders.size > 1) {
                // Sorts by plain string order, which is case-sensitive, so names starting with a
                // capital letter come before lowercase ones; for example, "Testing Lab" comes
                // before "assembly".
                folders.sortBy { it.areaName }
            }

            if (folders.isEmpty()) {
                binding.layoutEmptyIndex.visibility = View.VISIBLE
                binding.rvIndexList.visibility = View.GONE
            } else {
                binding.layoutEmptyIndex.visibility = View.GONE
                binding.rvIndexList.visibility = View.VISIBLE
                adapter.submitList(folders.toList())
            }
        } else {
            // Drilled into specific Area Folder
            binding.btnBreadcrumbBack.visibility = View.VISIBLE
            // The breadcrumb shows the folder name as stored, which may differ in case from the
            // locations of the indexes inside it.
            binding.tvBreadcrumbPath.text = "📁 Folders > 📂 ${currentActiveAreaFolder}"

            // Locations are matched ignoring case, so the folder "store room" also lists indexes
            // filed under "Store Room". Blank-location indexes appear only when the open folder is
            // exactly "Main Facility", matching the root grouping.
            val filteredList = allLoadedIndexes.filter { it.location.equals(currentActiveAreaFolder, ignoreCase = true) || (currentActiveAreaFolder == "Main Facility" && it.location.isBlank()) }
            if (filteredList.isEmpty()) {
                binding.layoutEmptyIndex.visibility = View.VISIBLE
                binding.rvIndexList.visibility = View.GONE
            } else {
                binding.layoutEmptyIndex.visibility = View.GONE
                binding.rvIndexList.visibility = View.VISIBLE
                adapter.submitList(filteredList.map { IndexListItem.FileItem(it) })
            }
        }
    }

    /**
     * Asks for a folder name. A blank name is dropped without any message; a valid name is saved
     * and opened at once, so the empty view shows until an index is filed there.
     */
    private fun showCreateAreaFolderDialog() {
        val input = android.widget.EditText(this).apply {
            hint = "e.g. Mechanical Workshop, QA Section"
            setPadding(40, 30, 40, 30)
        }
        MaterialAlertDialogBuilder(this)
            .setTitle("Create New Area Folder")
            .setMessage("Enter the Area or Department name:")
            .setView(input)
            .setPositiveButton("Create and Open") { _, _ ->
                val newFolderName = input.text.toString().trim()
                if (newFolderName.isNotBlank()) {
                    saveCustomAreaFolder(newFolderName)
                    currentActiveAreaFolder = newFolderName
                    renderIndexList()
                    Toast.makeText(this, "Created folder: $newFolderName", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Reads the custom folder JSON list, treating null or unreadable JSON as empty, and appends
     * the name only if it is not already there (exact match). It then also records the name as a
     * location, so the create dialog's spinner offers it.
     */
    private fun saveCustomAreaFolder(folderName: String) {
        val customJson = appPreferences.customAreaFoldersJson
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds a
        // list of strings instead of raw objects.
        val type = object : TypeToken<MutableList<String>>() {}.type
        val existingList: MutableList<String> = try {
            gson.fromJson(customJson, type) ?: mutableListOf()
        } catch (e: Exception) {
            mutableListOf()
        }
        if (!existingList.contains(folderName)) {
            existingList.add(folderName)
            appPreferences.customAreaFoldersJson = gson.toJson(existingList)
        }
        // Also keep it saved in saved locations to sync with spinner
        saveLocation(folderName)
    }

    /**
     * Same rule as the back button: an open folder is closed first, and only otherwise does the
     * system back run.
     */
    override fun onBackPressed() {
        if (isFolderModeEnabled && currentActiveAreaFolder != null) {
            currentActiveAreaFolder = null
            renderIndexList()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Builds the location list from the six built-in names first, then the saved locations, then
     * the custom folders. distinct drops exact duplicates and keeps the first occurrence, so
     * built-ins keep their place. The result is a fresh mutable list that callers append to.
     */
    private fun getSavedLocations(): MutableList<String> {
        val json = appPreferences.savedLocationsJson
        // The same list type is used to parse both JSON strings; a parse failure empties only the
        // source that failed.
        val type = object : TypeToken<List<String>>() {}.type
        val savedList: List<String> = try {
            gson.fromJson(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

        // Also grab custom created area folders
        val customJson = appPreferences.customAreaFoldersJson
        val customList: List<String> = try {
            gson.fromJson(customJson, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

        // These built-in names are always present, so the folder root never shows fewer than six
        // folders.
        val combined = (listOf("Main Facility", "Warehouse Section A", "Assembly Line 1", "Testing Lab", "Store Room", "Calicut Facility") + savedList + customList).distinct()
        return combined.toMutableList()
    }

    /**
     * Writes the whole merged list, including the built-ins and custom folders, back to the saved
     * locations, not just the new name. For example, with nothing saved and newLoc "Rack 4", the
     * stored list becomes the six built-ins plus "Rack 4". Later merges stay free of duplicates
     * because of distinct.
     */
    private fun saveLocation(newLoc: String) {
        val current = getSavedLocations()
        if (!current.contains(newLoc)) {
            current.add(newLoc)
            appPreferences.savedLocationsJson = gson.toJson(current)
        }
    }

    /**
     * Builds the create dialog from an inflated layout. Views looked up as nullable are optional
     * in that layout and are used only through safe calls, while the title field, the inventory,
     * warehouse and office cards and the custom card are used directly. The selection variables
     * below are read by the Create handler when it is tapped, so the last card chosen wins.
     */
    private fun showIndexStyleSelectionDialog() {
        val dialogView = LayoutInflater.from(this).inflate(com.renmevan.app.R.layout.dialog_index_style, null)
        
        val etTitle = dialogView.findViewById<TextInputEditText>(com.renmevan.app.R.id.etIndexTitle)
        val spinnerLocation = dialogView.findViewById<android.widget.Spinner?>(com.renmevan.app.R.id.spinnerIndexLocation)
        val btnAddNewLocation = dialogView.findViewById<MaterialButton?>(com.renmevan.app.R.id.btnAddNewLocation)
        val btnImportExcelStyle = dialogView.findViewById<MaterialButton?>(com.renmevan.app.R.id.btnImportExcelStyle)

        val cardInv = dialogView.findViewById<MaterialCardView>(com.renmevan.app.R.id.cardStyleInventory)
        val cardWh = dialogView.findViewById<MaterialCardView>(com.renmevan.app.R.id.cardStyleWarehouse)
        val cardOf = dialogView.findViewById<MaterialCardView>(com.renmevan.app.R.id.cardStyleOffice)
        val cardWork = dialogView.findViewById<MaterialCardView?>(com.renmevan.app.R.id.cardStyleWorkbench)
        val cardPeekay = dialogView.findViewById<MaterialCardView?>(com.renmevan.app.R.id.cardStylePeekayRack)
        val cardMotorInfo = dialogView.findViewById<MaterialCardView?>(com.renmevan.app.R.id.cardStyleMotorInfo)
        val cardMultiTier = dialogView.findViewById<MaterialCardView?>(com.renmevan.app.R.id.cardStyleMultiTier)
        val cardLetterheadCert = dialogView.findViewById<MaterialCardView?>(com.renmevan.app.R.id.cardStyleLetterheadCert)
        val cardCust = dialogView.findViewById<MaterialCardView>(com.renmevan.app.R.id.cardStyleCustom)

        // The spinner adapter and the add-location handler share this list, so appending to it and
        // then calling notifyDataSetChanged shows the new entry in the spinner.
        val locations = getSavedLocations()
        // An open folder whose exact name is missing from the list is appended, so it can be
        // preselected below.
        if (currentActiveAreaFolder != null && !locations.contains(currentActiveAreaFolder)) {
            locations.add(currentActiveAreaFolder!!)
        }
        val adapterLoc = android.widget.ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, locations)
        spinnerLocation?.adapter = adapterLoc
        
        if (currentActiveAreaFolder != null) {
            // Finds the open folder ignoring case and preselects the first match; with no match
            // the spinner keeps its default selection.
            val idx = locations.indexOfFirst { it.equals(currentActiveAreaFolder, ignoreCase = true) }
            if (idx >= 0) {
                spinnerLocation?.setSelection(idx)
            }
        }

        btnAddNewLocation?.setOnClickListener {
            val input = android.widget.EditText(this).apply {
                hint = "e.g. Rack 4, Production Line B"
                setPadding(40, 30, 40, 30)
            }
            MaterialAlertDialogBuilder(this)
                .setTitle("Add New Location / Area")
                .setMessage("Enter the facility, warehouse, or area name:")
                .setView(input)
                .setPositiveButton("Add") { _, _ ->
                    val newLoc = input.text.toString().trim()
                    // A blank entry is ignored without any message.
                    if (newLoc.isNotBlank()) {
                        // Persisted first, so the name remains available even if this dialog is
                        // cancelled.
                        saveLocation(newLoc)
                        locations.add(newLoc)
                        adapterLoc.notifyDataSetChanged()
                        // The new entry was appended, so it is always the last position.
                        spinnerLocation?.setSelection(locations.size - 1)
                        Toast.makeText(this, "Location added: $newLoc", Toast.LENGTH_SHORT).show()
                    }
                }
                .setNegativeButton("Cancel", null)
                .show()
        }

        // These defaults match the Inventory card, so tapping Create without choosing a card makes
        // an inventory sheet.
        var selectedPresetType = "INVENTORY"
        var selectedCategoryName = "Inventory"
        var selectedPresetColumns = IndexEntity.PRESET_INVENTORY_COLUMNS

        val dialog = MaterialAlertDialogBuilder(this)
            .setView(dialogView)
            .setPositiveButton("Create") { _, _ ->
                val title = etTitle.text?.toString()?.trim().takeIf { !it.isNullOrBlank() } ?: "New Index Sheet"
                // Falls back to "Main Facility" when the spinner is missing from the layout or has
                // no selection.
                val chosenLoc = spinnerLocation?.selectedItem?.toString()?.trim() ?: "Main Facility"
                createNewIndex(title, selectedPresetType, selectedPresetColumns, chosenLoc, selectedCategoryName)
            }
            .setNegativeButton("Cancel", null)
            .create()

        btnImportExcelStyle?.setOnClickListener {
            dialog.dismiss()
            excelPickerLauncher.launch("*/*")
        }

        // Resets every card's stroke to the default color and then highlights only the active one;
        // cards missing from the layout are skipped.
        fun updateCardHighlight(activeCard: MaterialCardView) {
            cardInv.strokeColor = getColor(com.renmevan.app.R.color.card_stroke)
            cardWh.strokeColor = getColor(com.renmevan.app.R.color.card_stroke)
            cardOf.strokeColor = getColor(com.renmevan.app.R.color.card_stroke)
            cardWork?.strokeColor = getColor(com.renmevan.app.R.color.card_stroke)
            cardPeekay?.strokeColor = getColor(com.renmevan.app.R.color.card_stroke)
            cardMotorInfo?.strokeColor = getColor(com.renmevan.app.R.color.card_stroke)
            cardMultiTier?.strokeColor = getColor(com.renmevan.app.R.color.card_stroke)
            cardLetterheadCert?.strokeColor = getColor(com.renmevan.app.R.color.card_stroke)
            cardCust.strokeColor = getColor(com.renmevan.app.R.color.card_stroke)

            activeCard.strokeColor = getColor(com.renmevan.app.R.color.primary)
        }

        cardInv.setOnClickListener {
            selectedPresetType = "INVENTORY"
            selectedCategoryName = "Inventory"
            selectedPresetColumns = IndexEntity.PRESET_INVENTORY_COLUMNS
            updateCardHighlight(cardInv)
        }
        cardWh.setOnClickListener {
            selectedPresetType = "WAREHOUSE"
            selectedCategoryName = "Warehouse"
            selectedPresetColumns = IndexEntity.PRESET_WAREHOUSE_COLUMNS
            updateCardHighlight(cardWh)
        }
        cardOf.setOnClickListener {
            selectedPresetType = "OFFICE"
            selectedCategoryName = "Office"
            selectedPresetColumns = IndexEntity.PRESET_OFFICE_COLUMNS
            updateCardHighlight(cardOf)
        }
        
        // Unlike the first three cards, this card and the next few also overwrite the title field
        // with a fixed title, replacing any typed text; the user can still edit it before tapping
        // Create.
        cardWork?.setOnClickListener {
            selectedPresetType = "WORKBENCH_PKMNT01"
            selectedCategoryName = "Maintenance Work Bench"
            selectedPresetColumns = IndexEntity.PRESET_WORK_BENCH_COLUMNS
            etTitle.setText("WORK BENCH")
            updateCardHighlight(cardWork)
        }
        cardPeekay?.setOnClickListener {
            selectedPresetType = "PEEKAY_RACK"
            selectedCategoryName = "Maintenance Manuals"
            selectedPresetColumns = IndexEntity.PRESET_PEEKAY_RACK_COLUMNS
            etTitle.setText("ACME CUPBOARD RACK INDEX")
            updateCardHighlight(cardPeekay)
        }
        cardMotorInfo?.setOnClickListener {
            selectedPresetType = "MOTOR_INFO"
            selectedCategoryName = "Motor Information"
            selectedPresetColumns = IndexEntity.PRESET_MOTOR_INFO_COLUMNS
            etTitle.setText("MOTOR INFORMATION SHEET")
            updateCardHighlight(cardMotorInfo)
        }
        cardMultiTier?.setOnClickListener {
            selectedPresetType = "MULTI_TIER_RACK"
            selectedCategoryName = "Machine Spares"
            selectedPresetColumns = IndexEntity.PRESET_MULTI_TIER_COLUMNS
            etTitle.setText("MULTI-TIER SPECIFICATION INDEX")
            updateCardHighlight(cardMultiTier)
        }
        cardLetterheadCert?.setOnClickListener {
            selectedPresetType = "LETTERHEAD_CERT"
            selectedCategoryName = "Official Certificate"
            selectedPresetColumns = IndexEntity.PRESET_LETTERHEAD_CERT_COLUMNS
            etTitle.setText("ACME WORKS CERTIFICATE / LETTERHEAD")
            updateCardHighlight(cardLetterheadCert)
        }
        cardCust.setOnClickListener {
            selectedPresetType = "CUSTOM"
            selectedCategoryName = "Custom"
            // The custom preset defines its four columns inline instead of using an IndexEntity
            // constant.
            selectedPresetColumns = listOf("Sl No", "Item Name", "Item Code", "Remarks")
            updateCardHighlight(cardCust)
        }

        // Every listener is bound before the dialog is shown.
        dialog.show()
    }

    /**
     * Builds a new index from a preset name, seeds it with sample rows and a remark, saves it, then
     * opens it in the editor. Any preset string is accepted: one not matched below is still saved,
     * with three generic sample rows and empty remarks.
     */
    private fun createNewIndex(title: String, preset: String, columns: List<String>, location: String, category: String) {
        lifecycleScope.launch {
            // Only the named branches set remarks, so the generic fallback sheet starts with empty
            // remarks.
            var initialRemarks = ""
            // The row width is whatever each branch lists: four cells for most presets and two for
            // the letterhead preset. The rows are serialized as they stand, without checking them
            // against the column list.
            val sampleRows = when (preset) {
                "MULTI_TIER_RACK" -> {
                    initialRemarks = "Multi-Tier Machine Spares & Hardware Specification Sheet"
                    listOf(
                        // Rack 1
                        listOf("RACK 1", "1", "Proximity Sensor PNP NO", "M12 Flush 24VDC 4mm range"),
                        listOf("RACK 1", "2", "Power Contactor 32A", "3-Pole Coil 230VAC 50/60Hz"),
                        listOf("RACK 1", "3", "Industrial Relays 24VDC", "8-Pin DPDT with LED Indicator"),
                        listOf("RACK 1", "4", "MCB 3-Pole 63A", "10kA C-Curve DIN Rail Mount"),
                        listOf("RACK 1", "5", "SMPS Power Supply", "Input 230VAC / Output 24VDC 10A"),
                        // Rack 2
                        listOf("RACK 2", "1", "Solenoid Valve 5/2 Single", "1/4\" Port 24VDC with Manual Override"),
                        listOf("RACK 2", "2", "FRL Air Filter Regulator", "1/2\" Port with 0-10 Bar Pressure Gauge"),
                        listOf("RACK 2", "3", "PU Tube 8mm x 5.5mm Blue", "Polyurethane 100m Roll 10 Bar"),
                        listOf("RACK 2", "4", "Pneumatic Cylinder 50x100", "ISO Standard Double Acting Magnetic"),
                        // Rack 3
                        listOf("RACK 3", "1", "Hex Head Bolt M10x50", "High Tensile Grade 8.8 Zinc Plated"),
                        listOf("RACK 3", "2", "Deep Groove Ball Bearing 6205", "2RS Rubber Sealed Premium Steel"),
                        listOf("RACK 3", "3", "V-Belt Classical Section", "Size B-54 Heat & Oil Resistant"),
                        // Rack 4
                        listOf("RACK 4", "1", "Digital Multimeter Fluke 115", "True-RMS AC/DC 600V Calibrated"),
                        listOf("RACK 4", "2", "Digital Clamp Meter 400A", "AC/DC Current & Frequency Test")
                    )
                }
                "PEEKAY_RACK" -> {
                    initialRemarks = "ACME FOUNDRY WORKS (P) LTD - SAMPLE CITY | Responsible: RAVI - MAINTENANCE DEPT"
                    listOf(
                        // Rack -01
                        listOf("RACK -01", "1", "HMC FANUC MANUAL (B-64304EN-2/02)", "Verified"),
                        listOf("RACK -01", "2", "HMC FANUC MANUAL (B-64304EN-1/01)", "Verified"),
                        listOf("RACK -01", "3", "HMC FANUC MANUAL (B-64304EN/01)", "Verified"),
                        listOf("RACK -01", "4", "VTL FANUC MANUAL (B-64484EN/01)", "Verified"),
                        listOf("RACK -01", "5", "VTL FANUC MANUAL (B-64493EN-1/01)", "Verified"),
                        listOf("RACK -01", "6", "MACHINE LADDER DIAGRAM (HMC-BM-1250T)", "Available"),
                        listOf("RACK -01", "7", "MACHINE ELECTRICAL CIRCUIT DIAGRAM (HMC)", "Available"),
                        listOf("RACK -01", "8", "MACHINE ELECTRICAL CIRCUIT DIAGRAM (VTL)", "Available"),
                        // Rack -02
                        listOf("RACK -02", "1", "INDUSTRIAL COMPONENT CATALOGUES & BROCHURES", "Maintained"),
                        listOf("RACK -02", "2", "HYDRAULIC POWER PACK OPERATION MANUAL", "Maintained"),
                        listOf("RACK -02", "3", "LUBRICATION SYSTEM MAINTENANCE GUIDE", "Maintained"),
                        // Rack -03
                        listOf("RACK -03", "1", "INDUSTRIAL STICKER PRINTER MACHINE MANUAL", "Maintenance Dept"),
                        listOf("RACK -03", "2", "TPM MAINTENANCE LAPTOP & RECOVERY DISKS", "Custodian: Ravi")
                    )
                }
                "WORKBENCH_PKMNT01" -> {
                    initialRemarks = "DOC Ref : PKMNT01 Rev:00 Dt 25/10/2024"
                    listOf(
                        listOf("1", "HAMMER", "", ""),
                        listOf("2", "PIPE WRENCH", "", ""),
                        listOf("3", "ALL FILE", "", ""),
                        listOf("4", "ALUMINUM ROD", "", ""),
                        listOf("5", "LEVER PIPES", "", ""),
                        listOf("6", "HEAVY DUTY SCREW DRIVERS", "", ""),
                        listOf("7", "LENGTH CHISEL", "", ""),
                        listOf("8", "SHEET CUTTER", "", ""),
                        listOf("9", "PULLER", "", ""),
                        listOf("10", "C-CLAMP", "", ""),
                        listOf("1", "TECHNICIAN TOOL BOX -01", "", ""),
                        listOf("1", "GRIMMPING TOOL HYDRAULIC", "", ""),
                        listOf("1", "SPECIAL TOOL", "", ""),
                        listOf("1", "ALL TYPE V-BELT BULLY", "", ""),
                        listOf("1", "CRANE BRAKE SET", "", ""),
                        listOf("2", "CRANE LIMIT SWITCH", "", ""),
                        listOf("1", "TECHNICIAN TOOL BOX -02", "", ""),
                        listOf("2", "", "", ""),
                        listOf("3", "", "", ""),
                        listOf("4", "", "", ""),
                        listOf("5", "", "", ""),
                        listOf("6", "", "", ""),
                        listOf("7", "", "", ""),
                        listOf("8", "", "", ""),
                        listOf("9", "", "", ""),
                        listOf("10", "", "", ""),
                        listOf("11", "", "", ""),
                        listOf("12", "", "", ""),
                        listOf("13", "", "", ""),
                        listOf("14", "", "", "")
                    )
                }
                "MOTOR_INFO" -> {
                    initialRemarks = "ALMONARD 15kW/20HP Blower Motor Technical Datasheet | Verified By: Electrical Eng"
                    listOf(
                        // Row 1: Motor Identity
                        listOf("Motor Identity - Make / Type", "ALMONARD Induction Motor", "Make", "Sl No: 58820 | No: 12051"),
                        // Row 2: Motor Application / Purpose
                        listOf("Motor Application / Purpose", "MAIN BLOWER DRIVE", "Application", "Continuous Duty"),
                        // Row 3: Power Rating (KW / HP)
                        listOf("Power Rating (KW / HP)", "15 KW / 20 HP", "kW / HP", "415 V ± 10%"),
                        // Row 4: Rated Speed (RPM)
                        listOf("Rated Speed (RPM)", "1440 RPM", "RPM", "4-Pole 50Hz"),
                        // Row 5: Current - No Load
                        listOf("Current - No Load", "8.5 A", "Amperes", "Phase Balanced"),
                        // Row 6: Current - Full Load
                        listOf("Current - Full Load", "28.0 A", "Amperes", "Nominal Rated"),
                        // Row 7: Winding Resistance
                        listOf("Winding Resistance R / Y / B", "1.2 Ω / 1.2 Ω / 1.2 Ω", "Ohms", "Balanced"),
                        // Row 8: Insulation Resistance
                        listOf("Insulation Resistance R&E/Y&E/B&E", ">50 MΩ / >50 MΩ / >50 MΩ", "MegaOhms", "Healthy (>2 MΩ std)"),
                        // Row 9: Mechanical Frame & Shaft Dia
                        listOf("Mechanical Frame & Shaft Dia", "Frame 160L / Shaft 42mm", "mm", "Standard Keyway"),
                        // Row 10: Lubricating Mode & Grease
                        listOf("Lubricating Mode & Grease", "Lithium EP2 Grease", "Grade", "Regreased periodic"),
                        // Row 11: Bearings DE / NDE
                        listOf("Bearings DE / NDE", "6309 2Z (DE) / 6209 2Z (NDE)", "Bearings", "Shielded Deep Groove"),
                        // Row 12: Cooling Fan & Terminal Box
                        listOf("Cooling Fan & Terminal Box", "Nylon 6 Fan / Cast Iron Box", "Hardware", "IP55 Sealed"),
                        // Row 13: Verification Status & Sign
                        listOf("Verification Status & Sign", "RUNNING NORMAL", "Log", "Verified By: Elec Eng - OK")
                    )
                }
                "LETTERHEAD_CERT" -> {
                    initialRemarks = "ACME FOUNDRY WORKS (P) LIMITED - SAMPLE NAGAR, SAMPLE CITY | Ref: AFW/CERT/EMPL/2026/51"
                    listOf(
                        listOf("Company Name", "ACME FOUNDRY WORKS (P) LIMITED"),
                        listOf("Location / Address", "Sample Nagar, Sample City - 000000, Kerala, India"),
                        listOf("Document Ref Code", "AFW/CERT/EMPL/2026/51"),
                        listOf("Issue Date", "August 28, 2026"),
                        listOf("Document Title", "TO WHOM SO EVER IT MAY CONCERN"),
                        listOf("Employee / Candidate Name", "Mr. Alex Doe"),
                        listOf("Designation & Department", "Junior Engineer - Maintenance Department"),
                        listOf("Tenure of Service", "15th January 2023 to 20th August 2026"),
                        listOf("Conduct & Character", "Exemplary and Conduct Found Commendable"),
                        listOf("Authorized Signatory", "Jordan Roe - AGM (Human Resources)")
                    )
                }
                else -> listOf(
                    listOf("1", "Sample Item A", "ITM-001", "In Stock"),
                    listOf("2", "Sample Item B", "ITM-002", "Checked"),
                    listOf("3", "Sample Item C", "ITM-003", "Pending")
                )
            }
            // Serialization and the insert run on the IO dispatcher, and the block returns the row
            // id produced by insertIndex.
            val newIndexId = withContext(Dispatchers.IO) {
                // A blank username is stored as the author "admin".
                val author = appPreferences.username.takeIf { it.isNotBlank() } ?: "admin"
                // The title is stored in uppercase, while the toast below shows it as it was
                // typed.
                val newIndex = IndexEntity(
                    title = title.uppercase(),
                    stylePreset = preset,
                    columnsJson = gson.toJson(columns),
                    rowsJson = gson.toJson(sampleRows),
                    authorUsername = author,
                    location = location,
                    category = category,
                    remarks = initialRemarks
                )
                appDatabase.indexDao().insertIndex(newIndex)
            }
            // Sync is notified only after the insert has finished.
            SyncManager.getInstance(this@IndexListActivity).notifyDataChanged()
            Toast.makeText(this@IndexListActivity, "Created index: $title", Toast.LENGTH_SHORT).show()
            // The id returned by the insert is the only way the editor finds this record.
            startActivity(Intent(this@IndexListActivity, IndexEditorActivity::class.java).putExtra("INDEX_ID", newIndexId))
        }
    }

    /**
     * Parses the picked file on the IO dispatcher. A null result or one with no columns shows the
     * failure toast and inserts nothing. A successful import is always filed under "Main Facility"
     * with the category "Excel Imported", and its remarks record the size; for example, 5 columns
     * and 12 rows give "Imported from Excel (5 columns, 12 rows)".
     */
    private fun importExcelStyle(uri: Uri) {
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                ExcelImportHelper.importExcelTable(this@IndexListActivity, uri)
            }
            if (result != null && result.columns.isNotEmpty()) {
                // A blank username falls back to "admin", as in createNewIndex.
                val author = appPreferences.username.takeIf { it.isNotBlank() } ?: "admin"
                val newIndex = IndexEntity(
                    title = result.title.uppercase(),
                    stylePreset = "CUSTOM_EXCEL",
                    columnsJson = gson.toJson(result.columns),
                    rowsJson = gson.toJson(result.rows),
                    authorUsername = author,
                    location = "Main Facility",
                    category = "Excel Imported",
                    remarks = "Imported from Excel (${result.columns.size} columns, ${result.rows.size} rows)"
                )
                // The returned row id is what the editor uses to load the imported sheet.
                val newId = appDatabase.indexDao().insertIndex(newIndex)
                SyncManager.getInstance(this@IndexListActivity).notifyDataChanged()
                Toast.makeText(this@IndexListActivity, "Imported Excel style: ${result.title}", Toast.LENGTH_SHORT).show()
                val intent = Intent(this@IndexListActivity, IndexEditorActivity::class.java).apply {
                    putExtra("INDEX_ID", newId)
                }
                startActivity(intent)
            } else {
                Toast.makeText(this@IndexListActivity, "Failed to parse Excel/CSV spreadsheet. Please verify file format.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A locked index needs a check unless locked indexes have already been revealed for this
     * screen. It asks for a pattern only when lockType is "PATTERN" and a pattern is stored; every
     * other locked case asks for a PIN. For example, lockType "PATTERN" with a blank pattern falls
     * through to the PIN prompt.
     */
    private fun openIndexEditor(index: IndexEntity) {
        if (index.isLocked && !isShowLockedUnlocked) {
            if (index.lockType == "PATTERN" && !index.patternLock.isNullOrBlank()) {
                // Checks against the pattern stored on this index, and the editor opens only from
                // the success callback.
                PatternLockDialog.show(
                    this,
                    PatternLockDialog.Mode.VERIFY_PATTERN,
                    index.patternLock,
                    { _ ->
                        startActivity(Intent(this, IndexEditorActivity::class.java).putExtra("INDEX_ID", index.id))
                    }
                )
            } else {
                val input = android.widget.EditText(this).apply {
                    hint = "Enter PIN"
                    inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
                    setPadding(40, 30, 40, 30)
                }
                MaterialAlertDialogBuilder(this)
                    .setTitle("Locked Index Sheet")
                    .setMessage("Enter security PIN to open '${index.title}':")
                    .setView(input)
                    .setPositiveButton("Open") { _, _ ->
                        val targetPin = index.pinCode.ifBlank { appPreferences.securityPin }
                        if (input.text.toString().trim() == targetPin) {
                            startActivity(Intent(this, IndexEditorActivity::class.java).putExtra("INDEX_ID", index.id))
                        } else {
                            Toast.makeText(this, "Incorrect PIN!", Toast.LENGTH_SHORT).show()
                        }
                    }
                    .setNegativeButton("Cancel", null)
                    .show()
            }
        } else {
            val intent = Intent(this, IndexEditorActivity::class.java).apply {
                putExtra("INDEX_ID", index.id)
            }
            startActivity(intent)
        }
    }

    /**
     * Only the author or an admin may change the lock. A locked index is unlocked at once without
     * asking for its secret; an unlocked one is locked by PIN or by a new pattern. The list picks
     * up each change when its flow emits again.
     */
    private fun toggleLockStatus(index: IndexEntity) {
        if (!canUserModify(index)) {
            Toast.makeText(this, "Permission Denied: Only author (${index.authorUsername}) or Admin can change lock.", Toast.LENGTH_LONG).show()
            return
        }
        if (index.isLocked) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // Unlocking resets lockType to "PIN", clears both secrets and bumps updatedAt.
                    appDatabase.indexDao().updateIndex(index.copy(isLocked = false, lockType = "PIN", pinCode = "", patternLock = "", updatedAt = System.currentTimeMillis()))
                }
                Toast.makeText(this@IndexListActivity, "Unlocked index: ${index.title}", Toast.LENGTH_SHORT).show()
            }
        } else {
            val options = arrayOf("Lock with PIN (Default: 1234)", "Lock with Pattern Lock")
            MaterialAlertDialogBuilder(this)
                .setTitle("Choose Lock Method")
                .setItems(options) { _, which ->
                    if (which == 0) {
                        lifecycleScope.launch {
                            withContext(Dispatchers.IO) {
                                // The current app-wide PIN is copied into the index, so a later
                                // change to the app-wide PIN does not change the PIN for this
                                // index.
                                appDatabase.indexDao().updateIndex(index.copy(isLocked = true, lockType = "PIN", pinCode = appPreferences.securityPin, patternLock = "", updatedAt = System.currentTimeMillis()))
                            }
                            Toast.makeText(this@IndexListActivity, "Locked index with PIN: ${index.title}", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // CREATE_PATTERN asks the user to draw a new pattern; the string passed to
                        // onSuccess is stored as the index's pattern, with the PIN cleared.
                        PatternLockDialog.show(
                            this,
                            PatternLockDialog.Mode.CREATE_PATTERN,
                            onSuccess = { pattern ->
                                lifecycleScope.launch {
                                    withContext(Dispatchers.IO) {
                                        appDatabase.indexDao().updateIndex(index.copy(isLocked = true, lockType = "PATTERN", pinCode = "", patternLock = pattern, updatedAt = System.currentTimeMillis()))
                                    }
                                    Toast.makeText(this@IndexListActivity, "Locked index with Pattern Lock: ${index.title}", Toast.LENGTH_SHORT).show()
                                }
                            }
                        )
                    }
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    /**
     * Checks permission first, then asks for confirmation; Cancel leaves the index untouched.
     */
    private fun confirmDeleteIndex(index: IndexEntity) {
        if (!canUserModify(index)) {
            Toast.makeText(this, "Permission Denied: Only author (${index.authorUsername}) or Admin can delete this index.", Toast.LENGTH_LONG).show()
            return
        }
        MaterialAlertDialogBuilder(this)
            .setTitle("Delete Index Sheet")
            .setMessage("Are you sure you want to delete '${index.title}'?")
            .setPositiveButton("Delete") { _, _ ->
                lifecycleScope.launch { deleteIndexAndRefresh(index) }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    // Removes the index and its recent-file entry, then notifies sync and reloads the list.
    private suspend fun deleteIndexAndRefresh(index: IndexEntity) {
        // The DAO calls are suspend functions and run in the caller's coroutine.
        appDatabase.indexDao().deleteIndex(index)
        // Recent entries are keyed by the type "INDEX" and the index id, so the removed sheet no
        // longer appears among recent files.
        appDatabase.recentFileDao().deleteRecent("INDEX", index.id)
        SyncManager.getInstance(this).notifyDataChanged()
        Toast.makeText(this, "Deleted index: ${index.title}", Toast.LENGTH_SHORT).show()
        // Restarts the query with the current filters.
        loadIndexes()
    }

    /**
     * The dialog position chooses the action: 0 prints directly, and 1 to 3 export to PDF, CSV or
     * DOC.
     */
    private fun showExportDialog(index: IndexEntity) {
        val options = arrayOf("Print Direct", "Export to PDF", "Export to Excel (.CSV)", "Export to Word (.DOC)")
        MaterialAlertDialogBuilder(this)
            .setTitle("Print / Export - ${index.title}")
            .setItems(options) { _, which ->
                when(which) {
                    0 -> {
                        // Direct printing creates no file and goes straight to PrintHelper.
                        com.renmevan.app.utils.PrintHelper.printIndexSheet(this, index)
                    }
                    1 -> {
                        // A null result from an exporter skips the open/share step, with no
                        // message shown.
                        val pdfFile = com.renmevan.app.utils.DocumentExporter.exportIndexToPdf(this, index)
                        pdfFile?.let {
                            // Each export passes the MIME type that matches its file, here
                            // "application/pdf".
                            com.renmevan.app.utils.DocumentExporter.openOrShareFile(this, it, "application/pdf", "Share Index PDF")
                        }
                    }
                    2 -> {
                        val csvFile = com.renmevan.app.utils.DocumentExporter.exportIndexToExcel(this, index)
                        csvFile?.let {
                            // The CSV export is offered under the Excel label and shared as
                            // "text/csv".
                            com.renmevan.app.utils.DocumentExporter.openOrShareFile(this, it, "text/csv", "Share Index Excel/CSV")
                        }
                    }
                    3 -> {
                        val docFile = com.renmevan.app.utils.DocumentExporter.exportIndexToWord(this, index)
                        docFile?.let {
                            // The Word export is shared as "application/msword".
                            com.renmevan.app.utils.DocumentExporter.openOrShareFile(this, it, "application/msword", "Share Index Word Document")
                        }
                    }
                }
            }
            .show()
    }
}
