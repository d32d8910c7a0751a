package com.renmevan.app.ui.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.data.models.RecentFileEntity
import com.renmevan.app.databinding.ActivityMainBinding
import com.renmevan.app.sync.CloudApiClient
import com.renmevan.app.sync.SyncManager
import com.renmevan.app.sync.SyncStatus
import com.renmevan.app.ui.admin.MasterAdminActivity
import com.renmevan.app.ui.auth.LoginActivity
import com.renmevan.app.ui.common.ViewMode
import com.renmevan.app.ui.common.ViewModeDialogHelper
import com.renmevan.app.ui.index.IndexEditorActivity
import com.renmevan.app.ui.index.IndexFolderListActivity
import com.renmevan.app.ui.settings.SettingsActivity
import com.renmevan.app.ui.sticker.StickerCanvasActivity
import com.renmevan.app.ui.sticker.StickerListActivity
import com.renmevan.app.ui.todo.TodoListActivity
import com.renmevan.app.utils.AppPreferences
import com.renmevan.app.utils.AppUpdateHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Holds the adapters, the cached recent-file and search lists and the search job that the setup
 * steps in onCreate and the flow collectors share.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned only after the login check passes, so no method that touches views may run on the
     * redirect path.
     */
    private lateinit var binding: ActivityMainBinding
    lateinit var recentAdapter: RecentFilesAdapter
    private lateinit var searchAdapter: GlobalSearchAdapter

    /**
     * Resolved on first use, so an activity that redirects to login never touches the database.
     */
    private val appDatabase by lazy { (application as RenmeVanApp).database }
    val appPreferences by lazy { AppPreferences(this) }
    private val syncManager by lazy { SyncManager.getInstance(this) }
    /**
     * Null means no category filter, so every cached result is shown.
     */
    private var currentFilterType: SearchItemType? = null
    /**
     * Unfiltered results of the last search that finished, kept so chip changes can refilter
     * without querying.
     */
    private val allSearchResults = mutableListOf<GlobalSearchResult>()
    /**
     * The pending or running search, cancelled whenever the text changes again.
     */
    private var searchJob: Job? = null

    var currentRecentViewMode = ViewMode.FULL_DETAILS
    /**
     * The last list from the recent-files flow, kept so sort-chip taps can redraw without a new
     * query.
     */
    var rawRecentFiles = emptyList<RecentFileEntity>()
    /**
     * Allows the automatic update popup only until an update is found in this activity instance.
     * Later resumes still check, but with showPopup false.
     */
    private var hasAutoPromptedUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ensure logged in
        if (!appPreferences.isLoggedIn && appPreferences.username.isBlank()) {
            // The redirect happens only when both the logged-in flag is false and the username is
            // blank, so a stored username alone is enough to enter. Returning here skips inflation
            // and setup.
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUI()
        // Must run before observeRecentFiles, because rendering calls recentAdapter.submitList and
        // the lateinit adapter has to exist by then.
        setupRecentFilesRecyclerView()
        setupGlobalSearch()
        setupClickListeners()
        observeRecentFiles()
        observeSyncStatus()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so the header, update check and auto-sync use
        // whatever the preferences hold at that moment.
        updateUserHeader()
        checkAppUpdates()
        syncManager.triggerAutoSync()
    }

    private fun setupUI() {
        updateUserHeader()
    }

    private fun updateUserHeader() {
        // A blank full name shows as "User". The role is printed as stored.
        val fullName = if (appPreferences.fullName.isNotBlank()) appPreferences.fullName else "User"
        val role = appPreferences.userRole
        binding.tvUserWelcome.text = "Logged in: $fullName ($role)"

        if (appPreferences.isAdmin) {
            binding.btnAdminPanel.visibility = View.VISIBLE
            // Each call replaces the earlier listener, so repeated resumes do not stack click
            // handlers.
            binding.btnAdminPanel.setOnClickListener {
                startActivity(Intent(this, MasterAdminActivity::class.java))
            }
        } else {
            binding.btnAdminPanel.visibility = View.GONE
        }
    }

    private fun checkAppUpdates() {
        // Draws the banner from the stored update state before the network check, then both
        // callbacks redraw it from whatever the check saved.
        updateBadgeVisibility()
        // showPopup stays true until the first found update sets hasAutoPromptedUpdate, so later
        // resumes only refresh the banner and badge.
        AppUpdateHelper.checkForUpdate(
            activity = this,
            isManual = false,
            showPopup = !hasAutoPromptedUpdate,
            onUpdateFound = { _ ->
                hasAutoPromptedUpdate = true
                updateBadgeVisibility()
            },
            onNoUpdateFound = {
                updateBadgeVisibility()
            }
        )
    }

    fun updateBadgeVisibility() {
        // Reads only preferences: hasPendingUpdate controls the banner, while isUpdateDismissed
        // hides just the small badge and leaves the banner visible.
        if (appPreferences.hasPendingUpdate) {
            // Show ribbon banner
            binding.bannerUpdateAvailable.visibility = View.VISIBLE
            binding.tvBannerUpdateTitle.text = "🚀 New Update Available: v${appPreferences.latestAvailableVersion}"
            
            // One listener serves the banner, its button and the badge. It builds the DTO from
            // preferences at tap time, so it uses the values current when tapped.
            val onBannerClick = View.OnClickListener {
                val dto = CloudApiClient.AppUpdateDto(
                    latest_version = appPreferences.latestAvailableVersion,
                    latest_version_code = appPreferences.latestAvailableVersionCode,
                    release_notes = appPreferences.updateReleaseNotes,
                    download_url = appPreferences.updateApkUrl
                )
                // The dialog callback calls this method again so the banner and badge match
                // whatever the user chose.
                AppUpdateHelper.showUpdateDialog(this, dto) {
                    updateBadgeVisibility()
                }
            }
            binding.bannerUpdateAvailable.setOnClickListener(onBannerClick)
            binding.btnBannerUpdate.setOnClickListener(onBannerClick)

            // Show badge if not dismissed
            if (!appPreferences.isUpdateDismissed) {
                binding.layoutUpdateBadge.visibility = View.VISIBLE
                binding.btnUpdateAlert.setOnClickListener(onBannerClick)
            } else {
                binding.layoutUpdateBadge.visibility = View.GONE
            }
        } else {
            binding.bannerUpdateAvailable.visibility = View.GONE
            binding.layoutUpdateBadge.visibility = View.GONE
        }
    }

    private fun setupRecentFilesRecyclerView() {
        // Only the exact type "STICKER" opens the sticker canvas with PROJECT_ID. Every other
        // fileType, including unexpected ones, opens the index editor with INDEX_ID.
        recentAdapter = RecentFilesAdapter { recent ->
            when (recent.fileType) {
                "STICKER" -> {
                    val intent = Intent(this, StickerCanvasActivity::class.java)
                    intent.putExtra("PROJECT_ID", recent.referenceId)
                    startActivity(intent)
                }
                else -> {
                    val intent = Intent(this, IndexEditorActivity::class.java)
                    intent.putExtra("INDEX_ID", recent.referenceId)
                    startActivity(intent)
                }
            }
        }

        binding.rvRecentFiles.adapter = recentAdapter
        // Called after the adapter is assigned, because it calls recentAdapter.setViewMode.
        setupRecentViewMode()
    }

    private fun setupRecentViewMode() {
        currentRecentViewMode = ViewMode.fromString(appPreferences.recentFilesViewMode)
        applyRecentViewModeLayout()
        recentAdapter.setViewMode(currentRecentViewMode)

        binding.btnViewModeRecent.setOnClickListener {
            ViewModeDialogHelper.show(
                context = this,
                currentMode = currentRecentViewMode
            ) { selectedMode ->
                currentRecentViewMode = selectedMode
                // Stores the enum name, the same preference string that fromString reads when the
                // screen is set up again.
                appPreferences.recentFilesViewMode = selectedMode.name
                applyRecentViewModeLayout()
                recentAdapter.setViewMode(selectedMode)
            }
        }
    }

    fun applyRecentViewModeLayout() {
        // BOX_TYPE gives a 2-column grid and ICON_ONLY a 3-column grid. Any other mode,
        // FULL_DETAILS included, gives a single vertical list.
        when (currentRecentViewMode) {
            ViewMode.BOX_TYPE -> {
                binding.rvRecentFiles.layoutManager = GridLayoutManager(this, 2)
            }
            ViewMode.ICON_ONLY -> {
                binding.rvRecentFiles.layoutManager = GridLayoutManager(this, 3)
            }
            else -> {
                binding.rvRecentFiles.layoutManager = LinearLayoutManager(this)
            }
        }
    }

    private fun setupGlobalSearch() {
        searchAdapter = GlobalSearchAdapter { result ->
            when (result.type) {
                SearchItemType.INDEX -> {
                    val intent = Intent(this, IndexEditorActivity::class.java)
                    intent.putExtra("INDEX_ID", result.id)
                    startActivity(intent)
                }
                SearchItemType.STICKER -> {
                    val intent = Intent(this, StickerCanvasActivity::class.java)
                    intent.putExtra("PROJECT_ID", result.id)
                    startActivity(intent)
                }
                SearchItemType.TODO -> {
                    val intent = Intent(this, TodoListActivity::class.java)
                    startActivity(intent)
                }
            }
        }

        binding.rvGlobalSearchResults.layoutManager = LinearLayoutManager(this)
        binding.rvGlobalSearchResults.adapter = searchAdapter

        // Search Text Changed
        binding.etGlobalSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes an empty string. Trimming means text made only of spaces
                // counts as empty and brings back the home content.
                val query = s?.toString()?.trim() ?: ""
                
                // Show/Hide clear button
                binding.btnClearSearch.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE

                if (query.isEmpty()) {
                    binding.layoutSearchResults.visibility = View.GONE
                    binding.layoutMainHomeContent.visibility = View.VISIBLE
                } else {
                    binding.layoutSearchResults.visibility = View.VISIBLE
                    binding.layoutMainHomeContent.visibility = View.GONE
                    performGlobalSearch(query)
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.btnClearSearch.setOnClickListener {
            // Clearing the text fires afterTextChanged, which hides the results and the clear
            // button itself.
            binding.etGlobalSearch.setText("")
        }

        // Chip Group Filters
        binding.chipGroupSearchCategory.setOnCheckedChangeListener { _, checkedId ->
            currentFilterType = when (checkedId) {
                // Any other id, including none when no chip is checked, maps to null and shows
                // every category.
                binding.chipFilterIndexes.id -> SearchItemType.INDEX
                binding.chipFilterStickers.id -> SearchItemType.STICKER
                binding.chipFilterTodos.id -> SearchItemType.TODO
                else -> null
            }
            // Only refilters the cached results, so switching chips never queries the database.
            applySearchFilter()
        }
    }

    private fun performGlobalSearch(query: String) {
        // Cancelling the earlier job keeps only the latest text's search alive. Typing "a", "ab",
        // "abc" quickly cancels the first two during their delay, so only "abc" is queried.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // Debounce delay of 150 milliseconds
            delay(150)
            
            val results = mutableListOf<GlobalSearchResult>()

            // 1. Query Indexes
            try {
                // first() takes one snapshot instead of observing, so shown results do not change
                // if the data changes later. The catch also swallows a cancellation thrown inside
                // the query, which is why ensureActive below is the step that stops a cancelled
                // search.
                val indexes = appDatabase.indexDao().searchUnlockedIndexes(query).first()
                // Blank remarks fall back to the style preset as the snippet. Every result built
                // in this method has isLocked false.
                indexes.forEach { idx ->
                    results.add(
                        GlobalSearchResult(
                            id = idx.id,
                            type = SearchItemType.INDEX,
                            title = idx.title,
                            snippet = if (idx.remarks.isNotBlank()) idx.remarks else "Format: ${idx.stylePreset}",
                            isLocked = false,
                            originalObject = idx
                        )
                    )
                }
            } catch (e: Exception) { }

            // 2. Query Stickers
            try {
                val stickers = appDatabase.stickerDao().searchProjects(query).first()
                // The snippet combines the paper size name with the effective width and height in
                // centimetres.
                stickers.forEach { proj ->
                    results.add(
                        GlobalSearchResult(
                            id = proj.id,
                            type = SearchItemType.STICKER,
                            title = proj.name,
                            snippet = "Sheet: ${proj.paperSizeName} (${proj.effectiveWidthCm}x${proj.effectiveHeightCm} cm)",
                            isLocked = false,
                            originalObject = proj
                        )
                    )
                }
            } catch (e: Exception) { }

            // 3. Query Todos
            try {
                val todos = appDatabase.todoDao().searchTodos(query).first()
                todos.forEach { todo ->
                    val statusText = if (todo.isCompleted) "✓ Completed" else "Pending (${todo.priority} priority)"
                    results.add(
                        GlobalSearchResult(
                            id = todo.id,
                            type = SearchItemType.TODO,
                            title = todo.title,
                            snippet = if (todo.description.isNotBlank()) "${todo.description} • $statusText" else statusText,
                            isLocked = false,
                            originalObject = todo
                        )
                    )
                }
            } catch (e: Exception) { }

            // The cached set is replaced only after all three queries finish. A failing query
            // leaves its category empty while the others still show, and chip changes refilter
            // this cache without querying again. A search cancelled by newer typing stops here.
            ensureActive()
            // The cache is cleared and refilled in place, not replaced with a new list object.
            allSearchResults.clear()
            allSearchResults.addAll(results)
            applySearchFilter()
        }
    }

    private fun applySearchFilter() {
        // With no filter, finalDisplayList is the mutable cache itself.
        val finalDisplayList = if (currentFilterType == null) {
            allSearchResults
        } else {
            allSearchResults.filter { it.type == currentFilterType }
        }

        // The count shows the filtered size, not the total for all categories.
        binding.tvSearchResultsCount.text = "Search Results (${finalDisplayList.size})"
        
        // When nothing matches, the adapter is not updated, so its earlier rows stay in place but
        // hidden.
        if (finalDisplayList.isEmpty()) {
            binding.tvNoResults.visibility = View.VISIBLE
            binding.rvGlobalSearchResults.visibility = View.GONE
        } else {
            binding.tvNoResults.visibility = View.GONE
            binding.rvGlobalSearchResults.visibility = View.VISIBLE
            // Submits a copy because the cache may be the same list object, and the next search
            // clears and refills it in place.
            searchAdapter.submitList(finalDisplayList.toList())
        }
    }

    private fun setupClickListeners() {
        binding.cardIndexMaking.setOnClickListener {
            val intent = Intent(this, IndexFolderListActivity::class.java)
            startActivity(intent)
        }

        binding.cardStickerPrinting.setOnClickListener {
            val intent = Intent(this, StickerListActivity::class.java)
            startActivity(intent)
        }

        binding.cardTodoList.setOnClickListener {
            val intent = Intent(this, TodoListActivity::class.java)
            startActivity(intent)
        }

        binding.btnSettings.setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }

        binding.btnSyncNow.setOnClickListener {
            lifecycleScope.launch {
                // The callback is moved to the UI thread before the toast. msg is shown whether
                // success is true or false.
                syncManager.syncNow { success, msg ->
                    runOnUiThread {
                        Toast.makeText(this@MainActivity, msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // LOAD PERSISTED SORT MODE
        when (appPreferences.homeSortMode) {
            "AREA" -> binding.chipSortArea.isChecked = true
            "CATEGORY" -> binding.chipSortCategory.isChecked = true
            else -> binding.chipSortDate.isChecked = true
        }

        // SORT CHIP LISTENERS
        binding.chipSortDate.setOnClickListener {
            // Each chip saves its mode before redrawing, because renderGroupedRecentFiles reads
            // the mode from preferences, not from a parameter. An unknown stored value checks the
            // date chip and renders as date order.
            appPreferences.homeSortMode = "DATE"
            renderGroupedRecentFiles()
        }
        binding.chipSortArea.setOnClickListener {
            appPreferences.homeSortMode = "AREA"
            renderGroupedRecentFiles()
        }
        binding.chipSortCategory.setOnClickListener {
            appPreferences.homeSortMode = "CATEGORY"
            renderGroupedRecentFiles()
        }
    }

    private fun observeSyncStatus() {
        lifecycleScope.launch {
            // collectLatest repaints the ribbon, dot, status text and role label for each status
            // emitted. The four branches each set all five views, so no leftover colours remain
            // from the previous state.
            syncManager.syncStatus.collectLatest { status ->
                when (status) {
                    SyncStatus.ONLINE_SYNCED -> {
                        // Green theme (#ECFDF5)
                        binding.ribbonSyncStatus.setBackgroundColor(Color.parseColor("#ECFDF5"))
                        // The dot colour comes from platform holo colour resources, while the text
                        // and background use fixed hex values.
                        binding.viewStatusDot.backgroundTintList = getColorStateList(android.R.color.holo_green_dark)
                        binding.tvSyncStatus.text = "Online • Multi-User Sync Active"
                        binding.tvSyncStatus.setTextColor(Color.parseColor("#065F46"))
                        binding.tvAccountRole.text = "SYNCED"
                        binding.tvAccountRole.setTextColor(Color.parseColor("#047857"))
                    }
                    SyncStatus.SYNCING -> {
                        // Blue theme (#EFF6FF)
                        binding.ribbonSyncStatus.setBackgroundColor(Color.parseColor("#EFF6FF"))
                        binding.viewStatusDot.backgroundTintList = getColorStateList(android.R.color.holo_blue_dark)
                        binding.tvSyncStatus.text = "Syncing with Cloud Storage..."
                        binding.tvSyncStatus.setTextColor(Color.parseColor("#1E40AF"))
                        binding.tvAccountRole.text = "SYNCING"
                        binding.tvAccountRole.setTextColor(Color.parseColor("#1D4ED8"))
                    }
                    SyncStatus.OFFLINE -> {
                        // Amber theme (#FFFBEB)
                        binding.ribbonSyncStatus.setBackgroundColor(Color.parseColor("#FFFBEB"))
                        binding.viewStatusDot.backgroundTintList = getColorStateList(android.R.color.holo_orange_dark)
                        binding.tvSyncStatus.text = "Offline Mode • Local Storage Active"
                        binding.tvSyncStatus.setTextColor(Color.parseColor("#92400E"))
                        binding.tvAccountRole.text = "OFFLINE"
                        binding.tvAccountRole.setTextColor(Color.parseColor("#B45309"))
                    }
                    SyncStatus.ERROR -> {
                        // Red theme (#FEF2F2)
                        binding.ribbonSyncStatus.setBackgroundColor(Color.parseColor("#FEF2F2"))
                        binding.viewStatusDot.backgroundTintList = getColorStateList(android.R.color.holo_red_dark)
                        binding.tvSyncStatus.text = "Sync Error • Tap to retry"
                        binding.tvSyncStatus.setTextColor(Color.parseColor("#991B1B"))
                        binding.tvAccountRole.text = "RETRY"
                        binding.tvAccountRole.setTextColor(Color.parseColor("#B91C1C"))
                    }
                }
            }
        }
    }

    private fun observeRecentFiles() {
        lifecycleScope.launch {
            // Each emission replaces the cached list and redraws with the current sort mode, so a
            // database change regroups the rows at once.
            appDatabase.recentFileDao().getRecentFiles().collectLatest { recents ->
                rawRecentFiles = recents
                renderGroupedRecentFiles()
            }
        }
    }

    fun renderGroupedRecentFiles() {
        // An empty list shows the empty message and returns without submitting, leaving the
        // adapter's old rows hidden.
        if (rawRecentFiles.isEmpty()) {
            binding.tvEmptyRecent.visibility = View.VISIBLE
            binding.rvRecentFiles.visibility = View.GONE
            return
        }

        binding.tvEmptyRecent.visibility = View.GONE
        binding.rvRecentFiles.visibility = View.VISIBLE

        val groupedList = mutableListOf<RecentItem>()
        val sortMode = appPreferences.homeSortMode
        // Only "AREA" and "CATEGORY" group the rows. Any other stored value falls through to the
        // date branch.
        if (sortMode == "AREA") {
            // groupBy keeps keys in first-appearance order and files in list order. Locations
            // "Lab", "", "Lab" give "Area: Lab" with count 2 (first and third files), then "Area:
            // Main Facility" with count 1.
            val grouped = rawRecentFiles.groupBy { it.location.ifBlank { "Main Facility" } }
            grouped.forEach { (areaName, files) ->
                groupedList.add(RecentItem.Header(title = "📍 Area: $areaName", count = files.size))
                files.forEach { recentFile ->
                    groupedList.add(RecentItem.File(recentFile))
                }
            }
        } else if (sortMode == "CATEGORY") {
            // A blank category is grouped under "General", and headers appear in the order each
            // category first shows up in rawRecentFiles.
            val grouped = rawRecentFiles.groupBy { it.category.ifBlank { "General" } }
            grouped.forEach { (catName, files) ->
                groupedList.add(RecentItem.Header(title = "📂 Category: $catName", count = files.size))
                files.forEach { recentFile ->
                    groupedList.add(RecentItem.File(recentFile))
                }
            }
        } else {
            // SORT BY DATE (default list)
            rawRecentFiles.forEach { recentFile ->
                groupedList.add(RecentItem.File(recentFile))
            }
        }

        // A new list is built on every call, so each render hands the adapter a fresh list.
        recentAdapter.submitList(groupedList)
    }
}
