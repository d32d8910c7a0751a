/*
 * Shows the index sheets of one folder and lets the user create, import, open, rename and delete
 * them, and manage the custom index styles kept in AppPreferences. onCreate reads the folder name,
 * setupUI wires the buttons and the list adapter, and loadIndexes reads one snapshot of the
 * folder's sheets from the DAO, hides creator-only sheets from other users and submits the rest;
 * onResume repeats the load. A new sheet goes from the style picker to the title prompt, then
 * buildNewIndexSheetContent, then a database insert, then the editor. Each style-management dialog
 * returns to openManageAddedStylesDialog, which re-reads the styles from preferences.
 * PIN-protected sheets go through promptPinCheck before they are viewed, edited or deleted.
 */
package com.renmevan.app.ui.index

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.databinding.ActivityIndexFolderDetailBinding
import com.renmevan.app.databinding.DialogIndexOptionsBinding
import com.renmevan.app.databinding.ItemIndexSheetCardBinding
import com.renmevan.app.ui.sticker.StickerListActivity
import com.renmevan.app.utils.AppPreferences
import com.renmevan.app.utils.ExcelImportHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Activity for a single folder. folderName is fixed in onCreate and keys the list query and every
 * sheet created or imported here.
 */
class IndexFolderDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIndexFolderDetailBinding
    private lateinit var indexAdapter: IndexSheetAdapter

    /**
     * Lazy, so the application is cast only after the activity is attached. The cast assumes the
     * application class is RenmeVanApp.
     */
    private val appDatabase by lazy { (application as RenmeVanApp).database }
    private val appPreferences by lazy { AppPreferences(this) }
    /**
     * One Gson instance serves both directions: it writes columns and rows into the IndexEntity
     * JSON strings, and the adapter uses it to parse rowsJson back for counting.
     */
    private val gson = Gson()

    /**
     * Used when the launching intent carries no EXTRA_FOLDER_NAME. onCreate falls back to the same
     * literal.
     */
    private var folderName: String = "Main Facility"
    /**
     * The current load coroutine, kept so the next loadIndexes call can cancel it.
     */
    private var loadJob: Job? = null

    companion object {
        /**
         * Intent extra key that the caller sets to choose which folder this screen shows.
         */
        const val EXTRA_FOLDER_NAME = "EXTRA_FOLDER_NAME"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndexFolderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Read before setupUI, so the title and the first load use the requested folder.
        folderName = intent.getStringExtra(EXTRA_FOLDER_NAME) ?: "Main Facility"

        // setupUI must run first, because loadIndexes submits to indexAdapter, a lateinit property
        // that setupUI assigns.
        setupUI()
        // onResume runs soon after and calls loadIndexes again, which cancels this load if it is
        // still waiting on the database.
        loadIndexes()
    }

    override fun onResume() {
        super.onResume()
        // Reload so the list reflects changes made while away
        loadIndexes()
    }

    private fun setupUI() {
        binding.btnBack.setOnClickListener { finish() }
        binding.tvFolderTitle.text = folderName

        // Two buttons each lead to the settings dialog, and two lead to the new-index flow, so
        // either can be removed from the layout without losing the action.
        binding.btnIndexSettings.setOnClickListener { openIndexSettingsDialog() }
        binding.btnActionIndexSettings.setOnClickListener { openIndexSettingsDialog() }
        binding.btnNewIndex.setOnClickListener { showStylePickerForNewIndex() }
        binding.btnActionNewIndex.setOnClickListener { showStylePickerForNewIndex() }
        binding.btnActionImportExcel.setOnClickListener {
            excelFilePickerLauncher.launch("*/*")
        }

        // A tap on a card opens the options bottom sheet for that sheet.
        indexAdapter = IndexSheetAdapter { indexItem ->
            // Click action: show select options
            handleIndexItemClick(indexItem)
        }

        binding.rvFolderIndexes.apply {
            layoutManager = LinearLayoutManager(this@IndexFolderDetailActivity)
            adapter = indexAdapter
        }
    }

    /**
     * Takes a single snapshot with first() instead of collecting the Flow. Later database changes
     * therefore appear only on the next call, which comes from onResume, a rename or a delete.
     */
    private fun loadIndexes() {
        // A load still in flight would otherwise submit its older list after this one.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // first() suspends until the DAO flow emits once, then stops collecting.
            val list = appDatabase.indexDao().getIndexesByFolder(folderName).first()
            
            // Filter by creator-only state if not admin
            val currentUser = appPreferences.username
            val isAdmin = appPreferences.isAdmin
            
            // A sheet is kept if it is not creator-only, or the user is an admin, or its author
            // matches the current username ignoring case, or it has no author recorded. For
            // example, author "ops" with current user "OPS" is shown.
            val filteredList = list.filter { idx ->
                !idx.isCreatorOnly || isAdmin || idx.authorUsername.equals(currentUser, ignoreCase = true) || idx.authorUsername.isBlank()
            }

            // The singular form is used only for exactly one sheet: 0 gives "0 Index Sheets" and 1
            // gives "1 Index Sheet".
            binding.tvFolderCount.text = "${filteredList.size} Index ${if (filteredList.size == 1) "Sheet" else "Sheets"}"

            // With no visible sheets, the empty-folder layout replaces the list.
            if (filteredList.isEmpty()) {
                binding.layoutEmptyFolder.visibility = View.VISIBLE
                binding.rvFolderIndexes.visibility = View.GONE
            } else {
                binding.layoutEmptyFolder.visibility = View.GONE
                binding.rvFolderIndexes.visibility = View.VISIBLE
                indexAdapter.submitList(filteredList)
            }
        }
    }

    // --- Settings & Styles Designer Dialogs ---

    private fun openIndexSettingsDialog() {
        // Each entry's array position is the `which` value matched below, so reordering this array
        // changes which action runs.
        val options = arrayOf(
            "📑 Create New Index Style (Excel Canvas)",
            "⚙️ Manage Added Index Styles (Position & Delete)",
            "🏷️ Create New Sticker Style",
            "⚙️ Manage Sticker Styles"
        )
        MaterialAlertDialogBuilder(this)
            .setTitle("Index & Sticker Settings")
            .setItems(options) { _, which ->
                when (which) {
                    0 -> {
                        // Create New Index Style
                        val intent = Intent(this, IndexStyleDesignerActivity::class.java)
                        // designerLauncher only shows a toast on RESULT_OK. The style list is read
                        // again from preferences the next time a dialog opens.
                        designerLauncher.launch(intent)
                    }
                    1 -> {
                        // Manage Index Styles
                        openManageAddedStylesDialog()
                    }
                    2 -> {
                        val intent = Intent(this, StickerListActivity::class.java)
                        // These boolean extras tell StickerListActivity which action to start
                        // with. Their keys are plain strings that must match what that activity
                        // reads.
                        intent.putExtra("ACTION_CREATE_STYLE", true)
                        startActivity(intent)
                    }
                    3 -> {
                        val intent = Intent(this, StickerListActivity::class.java)
                        intent.putExtra("ACTION_MANAGE_STYLES", true)
                        startActivity(intent)
                    }
                }
            }
            .setNegativeButton("Close", null)
            .show()
    }

    /**
     * Hub of the style-management dialogs. Every action dialog calls back here, so the list is
     * re-read from preferences after each change.
     */
    private fun openManageAddedStylesDialog() {
        val customStyles = appPreferences.customIndexStyles
        // With no custom styles, this shows a prompt to create one and returns, so the actions
        // dialog is never reached with an empty list.
        if (customStyles.isEmpty()) {
            MaterialAlertDialogBuilder(this)
                .setTitle("⚙️ Manage Added Styles")
                .setMessage("No custom styles have been added yet.\n\nUse '➕ Create New Style' to design your own Excel index format.")
                .setPositiveButton("➕ Create New Style") { _, _ ->
                    val intent = Intent(this, IndexStyleDesignerActivity::class.java)
                    designerLauncher.launch(intent)
                }
                .setNegativeButton("Close", null)
                .show()
            return
        }

        // Builds one label per style with a 1-based position. The name falls back to "Custom
        // Style" and the margin to 10 when the field is missing.
        val styleDisplayList = customStyles.mapIndexed { i, st ->
            val pos = i + 1
            val name = st.optString("name", "Custom Style")
            val margin = st.optInt("outerMarginMm", 10)
            "Position $pos$name (${margin}mm margin)"
        }.toTypedArray()

        MaterialAlertDialogBuilder(this)
            .setTitle("⚙️ Manage Added Styles (${customStyles.size})")
            .setItems(styleDisplayList) { _, which ->
                // Selected a style to manage
                val selectedStyle = customStyles[which]
                showAddedStyleActionsDialog(selectedStyle, which, customStyles)
            }
            .setPositiveButton("➕ Create New Style") { _, _ ->
                val intent = Intent(this, IndexStyleDesignerActivity::class.java)
                designerLauncher.launch(intent)
            }
            .setNegativeButton("Close", null)
            .show()
    }

    /**
     * The action list is built per style, and Move Up and Move Down may be missing. Selections are
     * therefore matched by label prefix, not by index.
     */
    private fun showAddedStyleActionsDialog(styleObj: org.json.JSONObject, currentIndex: Int, allStyles: List<org.json.JSONObject>) {
        val styleName = styleObj.optString("name", "Custom Style")
        val styleId = styleObj.optString("id", "")
        val currentPos = currentIndex + 1

        val actionOptions = mutableListOf<String>()
        actionOptions.add("🔢 Assign Menubar Position (Currently #$currentPos)")
        
        // Move Up is offered only when the style is not first. currentIndex is already the 1-based
        // target: index 2 (position 3) gives "Move Up (to Position #2)".
        if (currentIndex > 0) {
            actionOptions.add("⬆️ Move Up (to Position #${currentIndex})")
        }
        // Move Down is offered only when the style is not last. With 5 styles, index 4 gets no
        // Move Down, while index 3 targets position 5.
        if (currentIndex < allStyles.size - 1) {
            actionOptions.add("⬇️ Move Down (to Position #${currentPos + 1})")
        }
        
        actionOptions.add("✏️ Edit Style Canvas")
        actionOptions.add("🗑️ Delete Style")

        MaterialAlertDialogBuilder(this)
            .setTitle("Style: $styleName (Position #$currentPos)")
            .setItems(actionOptions.toTypedArray()) { _, which ->
                val selectedAction = actionOptions[which]
                // Matching by prefix keeps each action correct even though `which` shifts when the
                // move entries are absent.
                when {
                    selectedAction.startsWith("🔢 Assign Menubar Position") -> {
                        showAssignMenubarPositionDialog(styleObj, currentIndex, allStyles)
                    }
                    selectedAction.startsWith("⬆️ Move Up") -> {
                        // The snapshot is copied, swapped with its neighbour and written back
                        // whole through reorderCustomIndexStyles. After moving up, currentIndex
                        // equals the style's new 1-based position, which the toast reports.
                        val updatedList = allStyles.toMutableList()
                        java.util.Collections.swap(updatedList, currentIndex, currentIndex - 1)
                        appPreferences.reorderCustomIndexStyles(updatedList)
                        Toast.makeText(this, "Moved '$styleName' up to Position $currentIndex", Toast.LENGTH_SHORT).show()
                        openManageAddedStylesDialog() // refresh
                    }
                    selectedAction.startsWith("⬇️ Move Down") -> {
                        val updatedList = allStyles.toMutableList()
                        // Swaps with the next style. The new 1-based position is currentPos + 1.
                        java.util.Collections.swap(updatedList, currentIndex, currentIndex + 1)
                        appPreferences.reorderCustomIndexStyles(updatedList)
                        Toast.makeText(this, "Moved '$styleName' down to Position ${currentPos + 1}", Toast.LENGTH_SHORT).show()
                        openManageAddedStylesDialog() // refresh
                    }
                    selectedAction.startsWith("✏️ Edit") -> {
                        // Open the designer with this style loaded
                        val intent = Intent(this, IndexStyleDesignerActivity::class.java)
                        // Passes the style as a JSON string, so the designer opens with this style
                        // loaded.
                        intent.putExtra(IndexStyleDesignerActivity.EXTRA_STYLE_JSON, styleObj.toString())
                        designerLauncher.launch(intent)
                    }
                    selectedAction.startsWith("🗑️ Delete") -> {
                        // Deletion goes by the style's "id" field, not by its position in the
                        // list.
                        confirmDeleteAddedStyle(styleId, styleName)
                    }
                }
            }
            .setNegativeButton("Back") { _, _ ->
                openManageAddedStylesDialog()
            }
            .show()
    }

    /**
     * Lets the user jump a style straight to any position instead of moving it one step at a time.
     * Offers one entry per existing position.
     */
    private fun showAssignMenubarPositionDialog(styleObj: org.json.JSONObject, currentIndex: Int, allStyles: List<org.json.JSONObject>) {
        val styleName = styleObj.optString("name", "Custom Style")
        val totalStyles = allStyles.size
        
        val positionOptions = Array(totalStyles) { i ->
            val posNum = i + 1
            val suffix = when {
                posNum % 100 in 11..13 -> ""
                posNum % 10 == 1 -> ""
                posNum % 10 == 2 -> ""
                posNum % 10 == 3 -> ""
                else -> ""
            }
            // The style's own slot is labelled "(Current)".
            if (i == currentIndex) {
                "Menubar $posNum$suffix Position (Current)"
            } else {
                "Menubar $posNum$suffix Position"
            }
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Assign Position: $styleName")
            .setItems(positionOptions) { _, selectedPosIndex ->
                if (selectedPosIndex != currentIndex) {
                    val updatedList = allStyles.toMutableList()
                    // Remove, then insert at the target; the styles in between shift by one. With
                    // [A,B,C,D], moving B from index 1 to index 3 first gives [A,C,D], then
                    // [A,C,D,B]. After the removal the list has n−1 items, so any target up to n−1
                    // is a valid insert index.
                    val styleItem = updatedList.removeAt(currentIndex)
                    updatedList.add(selectedPosIndex, styleItem)
                    
                    appPreferences.reorderCustomIndexStyles(updatedList)
                    Toast.makeText(this, "'$styleName' assigned to Menubar Position ${selectedPosIndex + 1}", Toast.LENGTH_SHORT).show()
                }
                openManageAddedStylesDialog() // refresh
            }
            .setNegativeButton("Cancel") { _, _ ->
                openManageAddedStylesDialog()
            }
            .show()
    }

    /**
     * Removes the style from preferences only. Sheets built from it keep their own copy of the
     * style JSON, which buildNewIndexSheetContent stores in styleConfigJson.
     */
    private fun confirmDeleteAddedStyle(styleId: String, styleName: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle("Delete Style")
            .setMessage("Are you sure you want to delete '$styleName'? Existing index sheets will keep their saved content.")
            .setPositiveButton("Delete") { _, _ ->
                appPreferences.deleteCustomIndexStyle(styleId)
                Toast.makeText(this, "Style '$styleName' deleted", Toast.LENGTH_SHORT).show()
                openManageAddedStylesDialog()
            }
            .setNegativeButton("Cancel") { _, _ -> openManageAddedStylesDialog() }
            .show()
    }

    /**
     * Lists three built-in styles first, then custom styles in preference order. An index of 0–2
     * means built-in and 3 or more means custom style which−3. The same snapshot is passed on so
     * the index stays aligned with the list shown.
     */
    private fun showStylePickerForNewIndex() {
        val customStyles = appPreferences.customIndexStyles
        val options = mutableListOf(
            "Standard Inventory Rack (SL, Item Name, Bin, Qty, Status)",
            "Warehouse Grid Format (Rack, Bay, Shelf, Item Code, Remarks)",
            "Component Matrix Style (Part, Value, Package, Location, Stock)"
        )
        
        // Add custom styles to choice
        customStyles.forEach { st ->
            options.add(st.optString("name", "Custom Style"))
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Select Index Style")
            .setItems(options.toTypedArray()) { _, which ->
                promptIndexTitleAndCreate(which, customStyles)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun promptIndexTitleAndCreate(styleIndex: Int, customStyles: List<org.json.JSONObject>) {
        val input = EditText(this).apply {
            hint = "Index Title (e.g. Rack A-1 Components)"
            isSingleLine = true
            // The padding values are raw pixels, not dp.
            setPadding(40, 30, 40, 30)
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("New Index Sheet")
            .setView(input)
            .setPositiveButton("Create") { _, _ ->
                val title = input.text.toString().trim()
                // An empty title only shows a toast. The dialog still closes, because the positive
                // button dismisses it.
                if (title.isEmpty()) {
                    Toast.makeText(this, "Please enter a title", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                createAndOpenNewIndex(title, styleIndex, customStyles)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Runs in lifecycleScope. The insert suspends, and the generated row id goes to the editor as
     * the Long extra "INDEX_ID".
     */
    private fun createAndOpenNewIndex(title: String, styleIndex: Int, customStyles: List<org.json.JSONObject>) {
        lifecycleScope.launch {
            // buildNewIndexSheetContent does not suspend, so it runs directly on the coroutine's
            // thread before the insert.
            val (colsList, rowsList, styleConfig) = buildNewIndexSheetContent(styleIndex, customStyles)

            // Save to Database
            val newIndex = IndexEntity(
                title = title,
                columnsJson = gson.toJson(colsList),
                rowsJson = gson.toJson(rowsList),
                authorUsername = appPreferences.username,
                folderName = folderName,
                styleConfigJson = styleConfig
            )

            // insertIndex returns the new row's id, which IndexEditorActivity uses to load the
            // sheet.
            val generatedId = appDatabase.indexDao().insertIndex(newIndex)

            // Navigate to Editor
            val intent = Intent(this@IndexFolderDetailActivity, IndexEditorActivity::class.java).apply {
                putExtra("INDEX_ID", generatedId)
            }
            startActivity(intent)
        }
    }

    /**
     * Columns, seed rows and style config for a new sheet of the chosen style; the caller saves it
     * and opens the editor.
     */
    private fun buildNewIndexSheetContent(choiceIndex: Int, customFormats: List<JSONObject>): Triple<List<String>, List<List<String>>, String> {
        // choiceIndex 0–2 selects a built-in template. Any higher value selects custom style
        // choiceIndex − 3, in the order used by showStylePickerForNewIndex.
        var columnsList: MutableList<String>
        var styleConfigJson = ""

        if (choiceIndex < 3) {
            columnsList = when (choiceIndex) {
                0 -> mutableListOf("SL", "PART / ITEM NAME", "BIN / TRAY", "QTY", "STATUS", "REMARKS")
                1 -> mutableListOf("RACK", "BAY", "SHELF", "ITEM CODE", "DESCRIPTION", "COUNT")
                else -> mutableListOf("PART NO", "VALUE / SPEC", "PACKAGE", "LOCATION", "STOCK", "MIN")
            }
            // Built-in sheets get their style config from IndexTemplates, keyed by the same index.
            styleConfigJson = com.renmevan.app.data.IndexTemplates.buildStyleConfigJson(choiceIndex)
        } else {
            val customIdx = choiceIndex - 3
            val customFormat = customFormats[customIdx]
            // The whole custom style JSON is stored on the sheet, so later edits to the style, or
            // its deletion, do not change this sheet.
            styleConfigJson = customFormat.toString()

            // Extract Custom Columns Dynamically
            columnsList = mutableListOf()
            // First column source: the style's "columns" array, with blank or whitespace-only
            // entries dropped.
            val customColumnsArray = customFormat.optJSONArray("columns")
            if (customColumnsArray != null && customColumnsArray.length() > 0) {
                for (i in 0 until customColumnsArray.length()) {
                    val txt = customColumnsArray.optString(i).trim()
                    if (txt.isNotEmpty()) columnsList.add(txt)
                }
            }

            // Second source: the canvas header cells keyed "row,col". Row 2 is used if cell "2,1"
            // exists, otherwise row 1. Each cell without text becomes "Col c". With numCols 3 and
            // row-2 texts "QTY", "" and none, the result is ["QTY","Col 2","Col 3"].
            if (columnsList.isEmpty()) {
                val cellsObj = customFormat.optJSONObject("cells")
                val numCols = customFormat.optInt("numCols", 6)
                if (cellsObj != null) {
                    // Determine header row index: if row 2 exists, use it, else row 1
                    val headerRow = if (cellsObj.has("2,1")) 2 else 1
                    for (c in 1..numCols) {
                        val cellData = cellsObj.optJSONObject("$headerRow,$c")
                        val colText = cellData?.optString("text")?.trim() ?: ""
                        if (colText.isNotEmpty()) {
                            columnsList.add(colText)
                        } else {
                            columnsList.add("Col $c")
                        }
                    }
                }
            }
            // Last fallback when neither source produced a column, for example when there are no
            // "cells" or numCols is 0 or less. After this, columnsList always has at least one
            // entry.
            if (columnsList.isEmpty()) {
                columnsList.addAll(listOf("SL", "ITEM NAME", "SHELF / BIN", "QTY", "REMARKS"))
            }
        }

        var initialRowsList = mutableListOf<List<String>>()

        // The shelf prefix comes from the config's shelfStyle.prefix. A blank or unparsable config
        // leaves the default "SHELF - ".
        var retrievedShelfPrefix = "SHELF - "
        try {
            if (styleConfigJson.isNotBlank()) {
                val configObj = JSONObject(styleConfigJson)
                val shelfStyleObj = configObj.optJSONObject("shelfStyle")
                if (shelfStyleObj != null) {
                    retrievedShelfPrefix = shelfStyleObj.optString("prefix", "SHELF - ")
                }
            }
        } catch (e: Exception) {}

        // Prefill initial rows
        val shelfRow = MutableList(columnsList.size) { "" }
        // The first seed row marks a shelf: prefix plus "A", such as "SHELF - A". Because it
        // starts with SHELF, the adapter counts it as a shelf, not an item. Column 0 always exists
        // here.
        shelfRow[0] = retrievedShelfPrefix + "A"
        if (columnsList.size > 1) shelfRow[1] = "Active Section"
        initialRowsList.add(shelfRow)

        // Fill generic sample item row
        val itemRow = MutableList(columnsList.size) { "" }
        // The sample row fills the first five columns by position and leaves the rest blank. With
        // 3 columns it is ["1","Sample Item","TRAY-01"].
        for (colIdx in columnsList.indices) {
            itemRow[colIdx] = when (colIdx) {
                0 -> "1"
                1 -> "Sample Item"
                2 -> "TRAY-01"
                3 -> "10"
                4 -> "IN STOCK"
                else -> ""
            }
        }
        initialRowsList.add(itemRow)

        return Triple(columnsList, initialRowsList, styleConfigJson)
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. On RESULT_OK it only shows a toast and does not reload
     * the list.
     */
    private val designerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            Toast.makeText(this, "New Style Ready!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * GetContent returns null when the user backs out, and then nothing happens.
     */
    private val excelFilePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { importExcelFileToFolder(it) }
    }
    
    /**
     * Only the display name decides the path: a name ending in .csv or .txt is parsed here, and
     * any other file goes to the style designer.
     */
    private fun importExcelFileToFolder(uri: Uri) {
        val fileName = ExcelImportHelper.displayName(this, uri)
        if (fileName.endsWith(".csv", ignoreCase = true) || fileName.endsWith(".txt", ignoreCase = true)) {
            lifecycleScope.launch {
                try {
                    contentResolver.openInputStream(uri)?.use { inputStream ->
                        val reader = java.io.BufferedReader(java.io.InputStreamReader(inputStream, Charsets.UTF_8))
                        // The whole file is read into memory as UTF-8 lines.
                        val allLines = reader.readLines()
                        if (allLines.isEmpty()) {
                            android.widget.Toast.makeText(this@IndexFolderDetailActivity, "Empty File", android.widget.Toast.LENGTH_SHORT).show()
                            return@launch
                        }
                        // The delimiter is chosen from the header line only: tab if it contains a
                        // tab, otherwise comma. The header cells, trimmed, become the columns.
                        val delimiter = if (allLines[0].contains('\t')) '\t' else ','
                        val columns: List<String> = allLines[0].split(delimiter).map { cell -> cell.trim() }
                        val rows = mutableListOf<List<String>>()
                        // Data rows skip blank lines. A row's cell count can differ from the
                        // header's.
                        for (i in 1 until allLines.size) {
                            val line = allLines[i].trim()
                            if (line.isEmpty()) continue
                            rows.add(line.split(delimiter).map { cell -> cell.trim() })
                        }
                        // The title is the file name without its last extension, so "rack_a.csv"
                        // gives "rack_a". Every import gets the same fixed style config, whose
                        // styleName is what the card badge shows.
                        val newIndex = com.renmevan.app.data.models.IndexEntity(
                            title = fileName.substringBeforeLast('.'),
                            columnsJson = gson.toJson(columns),
                            rowsJson = gson.toJson(rows),
                            folderName = this@IndexFolderDetailActivity.folderName,
                            authorUsername = appPreferences.username,
                            styleConfigJson = "{\"styleName\":\"Imported CSV Format\",\"outerMarginMm\":10}"
                        )
                        // Because `return@launch` for an empty file leaves through use, the stream
                        // is closed on that path too.
                        val generatedId: Long = appDatabase.indexDao().insertIndex(newIndex)
                        val intent = Intent(this@IndexFolderDetailActivity, IndexEditorActivity::class.java).apply {
                            putExtra("INDEX_ID", generatedId)
                        }
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Any exception, including from the insert, ends the import with a toast
                    // carrying its message.
                    android.widget.Toast.makeText(this@IndexFolderDetailActivity, "Error importing: ${e.message}", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // Any other file type: open the style designer on the chosen spreadsheet instead
            val intent = Intent(this, IndexStyleDesignerActivity::class.java).setData(uri)
            designerLauncher.launch(intent)
            android.widget.Toast.makeText(this, "Opening Excel Designer to load spreadsheet...", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    // --- Item Click & Options ---

    private fun handleIndexItemClick(idx: IndexEntity) {
        // Open options selector
        val bottomSheet = BottomSheetDialog(this)
        // A new bottom sheet is inflated for each tap. Every option dismisses it before acting.
        val sheetBinding = DialogIndexOptionsBinding.inflate(layoutInflater)
        bottomSheet.setContentView(sheetBinding.root)

        sheetBinding.tvOptionSheetTitle.text = idx.title
        sheetBinding.tvOptionSheetSubtitle.text = "Folder: ${idx.folderName}"

        sheetBinding.cardOptionView.setOnClickListener {
            bottomSheet.dismiss()
            openViewMode(idx)
        }

        sheetBinding.cardOptionEdit.setOnClickListener {
            bottomSheet.dismiss()
            openEditMode(idx)
        }

        sheetBinding.cardOptionRename.setOnClickListener {
            bottomSheet.dismiss()
            showRenameIndexDialog(idx)
        }

        sheetBinding.cardOptionDelete.setOnClickListener {
            bottomSheet.dismiss()
            confirmDeleteIndex(idx)
        }

        bottomSheet.show()
    }

    private fun openViewMode(idx: IndexEntity) {
        // A null or blank pinCode opens the sheet directly; anything else must pass promptPinCheck
        // first.
        if (!idx.pinCode.isNullOrBlank()) {
            promptPinCheck(idx.pinCode) {
                val intent = Intent(this, IndexViewerActivity::class.java).apply {
                    putExtra("INDEX_ID", idx.id)
                }
                startActivity(intent)
            }
        } else {
            val intent = Intent(this, IndexViewerActivity::class.java).apply {
                putExtra("INDEX_ID", idx.id)
            }
            startActivity(intent)
        }
    }

    private fun openEditMode(idx: IndexEntity) {
        // Same PIN gate as openViewMode, but leads to the editor.
        if (!idx.pinCode.isNullOrBlank()) {
            promptPinCheck(idx.pinCode) {
                val intent = Intent(this, IndexEditorActivity::class.java).apply {
                    putExtra("INDEX_ID", idx.id)
                }
                startActivity(intent)
            }
        } else {
            val intent = Intent(this, IndexEditorActivity::class.java).apply {
                putExtra("INDEX_ID", idx.id)
            }
            startActivity(intent)
        }
    }

    /**
     * Runs onSuccess only on a match. The trimmed input is compared with the sheet's PIN, and an
     * admin may instead enter appPreferences.securityPin. On a mismatch a toast shows, the dialog
     * closes and onSuccess is not called.
     */
    private fun promptPinCheck(correctPin: String, onSuccess: () -> Unit) {
        val input = EditText(this).apply {
            hint = "Enter PIN Code"
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
            isSingleLine = true
            setPadding(40, 30, 40, 30)
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Protected Index Sheet")
            .setMessage("This index requires a security PIN to access.")
            .setView(input)
            .setPositiveButton("Unlock") { _, _ ->
                val enteredPin = input.text.toString().trim()
                if (enteredPin == correctPin || (appPreferences.isAdmin && enteredPin == appPreferences.securityPin)) {
                    onSuccess()
                } else {
                    Toast.makeText(this, "Incorrect PIN!", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showRenameIndexDialog(idx: IndexEntity) {
        val input = EditText(this).apply {
            setText(idx.title)
            isSingleLine = true
            setPadding(40, 30, 40, 30)
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Rename Index Sheet")
            .setView(input)
            .setPositiveButton("Save") { _, _ ->
                val newTitle = input.text.toString().trim()
                // An empty or unchanged title does nothing.
                if (newTitle.isNotEmpty() && newTitle != idx.title) {
                    lifecycleScope.launch {
                        renameIndexSheet(idx, newTitle)
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun confirmDeleteIndex(idx: IndexEntity) {
        // Locked sheets are refused before any PIN prompt.
        if (idx.isLocked) {
            Toast.makeText(this, "This index sheet is LOCKED. Unlock it in Edit Mode before deleting.", Toast.LENGTH_LONG).show()
            return
        }

        // Held as a lambda, so the confirmation can be shown directly or only after the PIN check
        // succeeds.
        val proceedDelete = {
            MaterialAlertDialogBuilder(this)
                .setTitle("Delete Index Sheet")
                .setMessage("Are you sure you want to delete \"${idx.title}\"?")
                .setPositiveButton("Delete") { _, _ ->
                    lifecycleScope.launch {
                        deleteIndexSheet(idx)
                    }
                }
                .setNegativeButton("Cancel", null)
                .show()
        }

        if (!idx.pinCode.isNullOrBlank()) {
            promptPinCheck(idx.pinCode) { proceedDelete() }
        } else {
            proceedDelete()
        }
    }

    private suspend fun renameIndexSheet(idx: IndexEntity, newTitle: String) {
        // Setting updatedAt makes DiffUtil treat the card as changed, and it also updates the date
        // shown.
        appDatabase.indexDao().updateIndex(idx.copy(title = newTitle, updatedAt = System.currentTimeMillis()))
        // loadIndexes runs after the update has completed, so the new snapshot contains the new
        // title.
        loadIndexes()
        Toast.makeText(this, "Sheet renamed to \"${newTitle}\"", Toast.LENGTH_SHORT).show()
    }

    private suspend fun deleteIndexSheet(idx: IndexEntity) {
        appDatabase.indexDao().deleteIndexById(idx.id)
        // Also removes the recent-file entry keyed by type "INDEX" and this id, so no stale
        // shortcut to the deleted sheet remains.
        appDatabase.recentFileDao().deleteRecent("INDEX", idx.id)
        loadIndexes()
        Toast.makeText(this, "Index deleted", Toast.LENGTH_SHORT).show()
    }

    // --- RecyclerView Adapter & DiffUtil ---

    inner class IndexSheetAdapter(
        private val onClick: (IndexEntity) -> Unit
    ) : ListAdapter<IndexEntity, IndexSheetAdapter.ViewHolder>(IndexDiffCallback()) {

        /**
         * One formatter per adapter, in the device locale, producing day, short month name and
         * year.
         */
        private val dateFormatter = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemIndexSheetCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        inner class ViewHolder(val b: ItemIndexSheetCardBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(item: IndexEntity) {
                b.tvIndexTitle.text = item.title

                // Parse Style configuration name from styleConfigJson
                var styleLabel = "Standard Format"
                // The badge prefers "styleName" (set by imports), then "name" (custom styles),
                // then "Custom Excel Style". A blank or unparsable config keeps "Standard Format".
                try {
                    if (item.styleConfigJson.isNotBlank()) {
                        val styleObj = JSONObject(item.styleConfigJson)
                        styleLabel = styleObj.optString("styleName", styleObj.optString("name", "Custom Excel Style"))
                    }
                } catch (e: Exception) {
                    // keep the default label
                }
                b.tvStyleBadge.text = styleLabel

                // Meta info: count items and shelves dynamically from Rows
                var itemCount = 0
                var shelfCount = 0
                // A row whose first cell starts with SHELF, TRAY or RACK, ignoring case, counts as
                // a shelf; every other row, including an empty one, counts as an item. A freshly
                // created sheet shows "1 Items • 1 Shelves".
                try {
                    val listType = object : TypeToken<List<List<String>>>() {}.type
                    val rows: List<List<String>> = gson.fromJson(item.rowsJson, listType) ?: emptyList()
                    rows.forEach { row ->
                        val firstCol = row.firstOrNull() ?: ""
                        if (firstCol.startsWith("SHELF", true) || firstCol.startsWith("TRAY", true) || firstCol.startsWith("RACK", true)) {
                            shelfCount++
                        } else {
                            itemCount++
                        }
                    }
                } catch (e: Exception) {
                    // keep the counts gathered so far
                }
                b.tvMetaInfo.text = "$itemCount Items • $shelfCount Shelves"
                // updatedAt is taken as epoch milliseconds, matching the
                // System.currentTimeMillis() value written on rename.
                b.tvDate.text = dateFormatter.format(Date(item.updatedAt))

                // Permissions & Locks badges
                b.ivLockedIcon.visibility = if (item.isLocked) View.VISIBLE else View.GONE
                b.ivKeyIcon.visibility = if (!item.pinCode.isNullOrBlank()) View.VISIBLE else View.GONE
                b.ivPrivateIcon.visibility = if (item.isCreatorOnly) View.VISIBLE else View.GONE

                b.root.setOnClickListener {
                    onClick(item)
                }
            }
        }
    }

    private class IndexDiffCallback : DiffUtil.ItemCallback<IndexEntity>() {
        /**
         * Items are matched by id. Contents compare only title, updatedAt, lock state, PIN and
         * creator-only, so a change to rows or style alone rebinds the card only if updatedAt also
         * changes.
         */
        override fun areItemsTheSame(oldItem: IndexEntity, newItem: IndexEntity): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: IndexEntity, newItem: IndexEntity): Boolean {
            return oldItem.title == newItem.title &&
                   oldItem.updatedAt == newItem.updatedAt &&
                   oldItem.isLocked == newItem.isLocked &&
                   oldItem.pinCode == newItem.pinCode &&
                   oldItem.isCreatorOnly == newItem.isCreatorOnly
        }
    }
}
