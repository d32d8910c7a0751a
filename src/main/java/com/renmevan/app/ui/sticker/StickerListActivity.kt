/*
 * Lists saved sticker projects from the database and lets the user search, change the list layout,
 * create, delete, print or export them. onCreate restores the stored view mode, wires the adapter
 * and listeners, then calls loadProjects, which collects a DAO flow into the adapter and switches
 * between the list and the empty-state layout. Search edits and deletions both restart that
 * collection, and loadJob holds the current collector so the previous one is cancelled first. A
 * new project is inserted before it is opened in StickerCanvasActivity with the id the insert
 * returned.
 */
package com.renmevan.app.ui.sticker

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.R
import com.renmevan.app.data.models.StickerItem
import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.databinding.ActivityStickerListBinding
import com.renmevan.app.ui.common.ViewMode
import com.renmevan.app.ui.common.ViewModeDialogHelper
import com.renmevan.app.ui.settings.SettingsActivity
import com.renmevan.app.utils.AppPreferences
import com.renmevan.app.utils.DocumentExporter
import com.renmevan.app.utils.PrintHelper

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StickerListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStickerListBinding
    private lateinit var adapter: StickerProjectsAdapter

    private val appDatabase by lazy { (application as RenmeVanApp).database }
    private val appPreferences by lazy { AppPreferences(this) }
    private val gson = Gson()

    /**
     * Trimmed text of the search box. A blank value makes loadProjects load every project instead
     * of running a search.
     */
    private var currentSearchQuery = ""
    /**
     * Only a default, because onCreate replaces it with the stored preference before the adapter
     * is built.
     */
    private var currentViewMode = ViewMode.FULL_DETAILS

    // Collector of the currently shown project list
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStickerListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Load persisted view mode
        val modeName = appPreferences.stickerViewMode
        // valueOf throws for a stored name that matches no ViewMode constant, so such a value
        // falls back to FULL_DETAILS instead of crashing the screen.
        currentViewMode = try {
            ViewMode.valueOf(modeName)
        } catch (e: Exception) {
            ViewMode.FULL_DETAILS
        }

        // The adapter is created here before loadProjects runs, because its collector calls
        // submitList on the lateinit adapter.
        setupRecyclerView()
        setupListeners()
        loadProjects()
    }

    /**
     * BOX_TYPE gives a two-column grid and ICON_ONLY a three-column grid. Every other mode uses a
     * single-column vertical list.
     */
    private fun applyLayoutManager(mode: ViewMode) {
        when (mode) {
            ViewMode.BOX_TYPE -> {
                binding.rvStickerProjects.layoutManager = GridLayoutManager(this, 2)
            }
            ViewMode.ICON_ONLY -> {
                binding.rvStickerProjects.layoutManager = GridLayoutManager(this, 3)
            }
            else -> {
                binding.rvStickerProjects.layoutManager = LinearLayoutManager(this)
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = StickerProjectsAdapter(
            onItemClick = { project -> openCanvas(project.id) },
            onDeleteClick = { project -> confirmDeleteProject(project) },
            onExportClick = { project -> showExportDialog(project) }
        )
        // The mode is set before the adapter is attached, so the first binding already uses the
        // restored mode.
        adapter.setViewMode(currentViewMode)
        binding.rvStickerProjects.adapter = adapter
        applyLayoutManager(currentViewMode)
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnViewModeSticker.setOnClickListener {
            // The chosen mode is saved so the next onCreate restores it. The adapter and the
            // layout manager are updated together, so the item views match the column count.
            ViewModeDialogHelper.show(this, currentViewMode) { newMode ->
                currentViewMode = newMode
                appPreferences.stickerViewMode = newMode.name
                adapter.setViewMode(newMode)
                applyLayoutManager(newMode)
                Toast.makeText(this, "View: ${newMode.label}", Toast.LENGTH_SHORT).show()
            }
        }

        binding.btnStickerSettings.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        binding.etSearchSticker.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every text change restarts the query. The previous collector is cancelled inside
            // loadProjects, so results for older text cannot overwrite newer ones.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                currentSearchQuery = s?.toString()?.trim() ?: ""
                loadProjects()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.fabNewStickerProject.setOnClickListener {
            showNewProjectDialog()
        }
    }

    private fun loadProjects() {
        // Cancelling first keeps at most one collector alive. Without it, each search change would
        // add another collector that keeps pushing its own list into the adapter.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            val flow = if (currentSearchQuery.isNotBlank()) {
                appDatabase.stickerDao().searchProjects(currentSearchQuery)
            } else {
                appDatabase.stickerDao().getAllProjects()
            }

            // collectLatest handles each emitted list. An empty list only toggles visibility and
            // is not submitted, so the hidden adapter keeps its previous items.
            flow.collectLatest { list ->
                if (list.isEmpty()) {
                    binding.layoutEmptyStickers.visibility = View.VISIBLE
                    binding.rvStickerProjects.visibility = View.GONE
                } else {
                    binding.layoutEmptyStickers.visibility = View.GONE
                    binding.rvStickerProjects.visibility = View.VISIBLE
                    adapter.submitList(list)
                }
            }
        }
    }

    private fun showNewProjectDialog() {
        // The view is inflated with a null parent because the dialog supplies its own container
        // through setView.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_create_sticker_project, null)
        
        val etName = view.findViewById<TextInputEditText>(R.id.etProjectName)
        val chipGroupPaper = view.findViewById<ChipGroup>(R.id.chipGroupPaperSize)
        val chipGroupOrientation = view.findViewById<ChipGroup>(R.id.chipGroupOrientation)
        val layoutCustom = view.findViewById<LinearLayout>(R.id.layoutCustomDimensions)
        val etCustomW = view.findViewById<TextInputEditText>(R.id.etCustomWidth)
        val etCustomH = view.findViewById<TextInputEditText>(R.id.etCustomHeight)

        // Listener to show custom dimension fields
        chipGroupPaper.setOnCheckedStateChangeListener { group, checkedIds ->
            val isCustom = checkedIds.contains(R.id.chipCustom)
            layoutCustom.visibility = if (isCustom) View.VISIBLE else View.GONE
        }

        MaterialAlertDialogBuilder(this)
            .setView(view)
            .setPositiveButton("OK") { _, _ ->
                val name = etName.text?.toString()?.trim()?.takeIf { it.isNotBlank() } ?: "Sticker Sheet"
                
                // Get Paper Size
                val paperSizeName = when (chipGroupPaper.checkedChipId) {
                    R.id.chipA0 -> "A0"
                    R.id.chipA1 -> "A1"
                    R.id.chipA2 -> "A2"
                    R.id.chipA3 -> "A3"
                    R.id.chipA4 -> "A4"
                    R.id.chipCustom -> "CUSTOM"
                    else -> "A4"
                }

                // Get Custom Dimensions
                val customW = etCustomW.text?.toString()?.toFloatOrNull() ?: 21.0f
                val customH = etCustomH.text?.toString()?.toFloatOrNull() ?: 29.7f

                // Get Orientation
                val orientation = if (chipGroupOrientation.checkedChipId == R.id.chipLandscape) {
                    "LANDSCAPE"
                } else {
                    "PORTRAIT"
                }

                createAndOpenProject(name, paperSizeName, customW, customH, orientation)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun createAndOpenProject(
        name: String,
        paperSizeName: String,
        customW: Float,
        customH: Float,
        orientation: String
    ) {
        lifecycleScope.launch {
            // A new project starts with the empty JSON array "[]" as its sticker list. openCanvas
            // runs only after insertProject returns inside the same coroutine, so the canvas
            // receives the id of the row just created.
            val newProject = StickerProjectEntity(
                name = name,
                paperSizeName = paperSizeName,
                customWidthCm = customW,
                customHeightCm = customH,
                orientation = orientation,
                stickersJson = "[]"
            )
            val id = appDatabase.stickerDao().insertProject(newProject)
            openCanvas(id)
        }
    }

    private fun openCanvas(projectId: Long) {
        val intent = Intent(this, StickerCanvasActivity::class.java)
        // The project id is passed as a Long extra under the key PROJECT_ID.
        intent.putExtra("PROJECT_ID", projectId)
        startActivity(intent)
    }

    private fun confirmDeleteProject(project: StickerProjectEntity) {
        MaterialAlertDialogBuilder(this)
            .setTitle("Delete Project")
            .setMessage("Are you sure you want to delete '${project.name}'?")
            .setPositiveButton("Delete") { _, _ ->
                lifecycleScope.launch {
                    appDatabase.stickerDao().deleteProject(project)
                    // The recent-files entry keyed by "STICKER" and this project's id is removed
                    // together with the project.
                    appDatabase.recentFileDao().deleteRecent("STICKER", project.id)
                    Toast.makeText(this@StickerListActivity, "Project deleted", Toast.LENGTH_SHORT).show()
                    // This restarts the list collection after the delete, cancelling the running
                    // collector first.
                    loadProjects()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showExportDialog(project: StickerProjectEntity) {
        // The anonymous TypeToken subclass keeps the generic List<StickerItem> type, which Gson
        // needs to build typed items instead of plain maps.
        val type = object : TypeToken<List<StickerItem>>() {}.type
        // Both a parse exception and a null result become an empty list, so printing and exporting
        // still run, with no stickers.
        val stickers: List<StickerItem> = try {
            gson.fromJson(project.stickersJson, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }

        val options = arrayOf("Print Direct", "Export to PDF", "Export to Excel (.CSV)", "Export to Word (.DOC)")
        MaterialAlertDialogBuilder(this)
            .setTitle("Print / Export - ${project.name}")
            .setItems(options) { _, which ->
                when (which) {
                    0 -> PrintHelper.printStickerProject(this, project, stickers)
                    1 -> {
                        // A null file means the export produced nothing. The open or share step is
                        // then skipped without any message.
                        val file = DocumentExporter.exportStickerToPdf(this, project, stickers)
                        if (file != null) DocumentExporter.openOrShareFile(this, file, "application/pdf", "Share Sticker Sheet PDF")
                    }
                    2 -> {
                        val file = DocumentExporter.exportStickerToExcel(this, project, stickers)
                        // The CSV is offered with the text/csv MIME type, although the menu label
                        // calls it Excel.
                        if (file != null) DocumentExporter.openOrShareFile(this, file, "text/csv", "Share Excel CSV")
                    }
                    3 -> {
                        val file = DocumentExporter.exportStickerToWord(this, project, stickers)
                        // The Word export is handed on with the application/msword MIME type.
                        if (file != null) DocumentExporter.openOrShareFile(this, file, "application/msword", "Share Word Document")
                    }
                }
            }
            .show()
    }
}
