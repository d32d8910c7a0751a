/*
 * Edits one stored index sheet as an on-screen table of string cells, where shelf rows act as
 * section dividers and the first column may be auto-numbered. onCreate reads the id from the
 * intent and wires the toolbar and buttons. loadIndexData then fetches the entity in a coroutine,
 * decodes its column, row and style JSON into the activity's fields, and calls renderTable, which
 * rebuilds every view from those fields. Structural edits push a rows snapshot for undo before
 * changing anything, while cell typing goes through a debounced autosave. saveCurrentData writes
 * the fields back into the same entity object, stores it through the DAO and records a recent-file
 * entry, and it refuses to run unless isUserAllowedToEdit is true.
 */
package com.renmevan.app.ui.index

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.R
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.data.models.RecentFileEntity
import com.renmevan.app.databinding.ActivityIndexEditorBinding
import com.renmevan.app.utils.AppPreferences
import com.renmevan.app.utils.ColorPickerDialogHelper
import com.renmevan.app.utils.DocumentExporter
import com.renmevan.app.utils.PageDimensionHelper
import com.renmevan.app.utils.PrintHelper
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * All editor state lives in the fields below, and the views are rebuilt from them on each render.
 * currentIndex stays null until loadIndexData finishes, and each method that needs it returns
 * early before then.
 */
class IndexEditorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIndexEditorBinding
    /**
     * Resolved on first use, so the cast of the application to RenmeVanApp happens only when a DAO
     * is first needed.
     */
    private val appDatabase by lazy { (application as RenmeVanApp).database }
    private val appPreferences by lazy { AppPreferences(this) }
    private val gson = Gson()
    
    /**
     * A value of 0 means the intent carried no id, and onCreate closes the screen in that case.
     */
    private var indexId: Long = 0
    private var currentIndex: IndexEntity? = null
    
    // Columns and Rows (stored as Strings)
    private val columns = mutableListOf<String>()
    /**
     * Each inner list holds one string per column, matched by position. Rows are padded to at
     * least columns.size on load and on column edits but are never shortened, so a row can hold
     * more cells than there are headers.
     */
    private val rows = mutableListOf<MutableList<String>>()
    /**
     * Set by a row click or by focus entering a cell. When no checkbox is ticked, deleteActiveRow
     * removes this row. It can point past the end after deletions, which is why the delete code
     * coerces it.
     */
    private var selectedRowIndex = 0
    /**
     * Holds row positions, not row identities. A bulk delete clears it, and renderTable reads it
     * to tick checkboxes and tint checked rows.
     */
    private val checkedRowIndices = mutableSetOf<Int>()
    
    // ACL Restrictions & Locks
    private var isUserAllowedToEdit = true

    // Document Typography Formatting
    private var docMainTitle = ""
    /**
     * docMainTitle, docSubTitle, the shelf fields and hasNumbering are read from the style JSON in
     * loadIndexData, but saveCurrentData never writes them back. Their stored values survive a
     * save only because that method edits the existing JSON object instead of replacing it.
     */
    private var docSubTitle = ""
    private var shelfPrefix = "SHELF - "
    private var shelfBgColor = Color.parseColor("#FEF08A") // Yellow highlight
    private var shelfTextColor = Color.parseColor("#854D0E") // Brown text
    /**
     * Any value other than "multi_column" renders a shelf as one merged label row.
     */
    private var shelfMergeOption = "single_merged" // "single_merged" or "multi_column"
    private var hasNumbering = true
    
    private var currentFontFamily = "SANS_SERIF"
    private var currentFontSizeSp = 13f
    private var isBoldText = false
    private var isItalicText = false
    /**
     * The default is replaced in onCreate by the theme's on_surface colour, and then by a stored
     * textColor if the style JSON has one.
     */
    var currentTextColor = Color.parseColor("#212121")
    var currentHeaderBgColor = Color.parseColor("#0D47A1") // Default Classic Navy Blue
    
    // Page Setup (A4 / A3 / A2 / A1 / A0 / Custom, Portrait / Landscape)
    private var currentPageSize = "A4" // "A4", "A3", "A2", "A1", "A0", "CUSTOM"
    /**
     * The custom millimetre sizes are used only when currentPageSize is "CUSTOM", but they are
     * saved in every case.
     */
    private var currentOrientation = "PORTRAIT" // "PORTRAIT", "LANDSCAPE"
    private var customPageWidthMm = 210f
    private var customPageHeightMm = 297f

    /**
     * The pending debounced save. triggerAutoSave cancels it and replaces it on every change, so
     * at most one is waiting at a time.
     */
    private var autoSaveJob: Job? = null

    // Section-level Undo / Redo History Stacks
    private val undoStack = ArrayDeque<List<List<String>>>()
    /**
     * ArrayDeque.push and pop work at the head, so both stacks are last-in-first-out. Each entry
     * is a deep copy of rows only; column names and formatting are not part of a snapshot. Both
     * stacks live only in memory for the life of this activity.
     */
    private val redoStack = ArrayDeque<List<List<String>>>()

    /**
     * Formats the time shown in the autosave status label.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    /**
     * Order matters here: the binding must exist before any view access, and listeners are wired
     * before the asynchronous load so they are in place when the data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndexEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Uses the theme colour so the default text colour follows the current day or night
        // resources.
        currentTextColor = getColor(R.color.on_surface)

        // A missing extra reads as 0. The early return after finish keeps the toolbar and the load
        // from running for a screen that is closing.
        indexId = intent.getLongExtra("INDEX_ID", 0)
        if (indexId == 0L) {
            Toast.makeText(this, "Invalid Index ID", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        setupTextFormattingToolbar()
        setupActions()
        loadIndexData()
    }

    /**
     * Returns false for any locked sheet. Otherwise it returns true for a role of "admin" in any
     * case, for a sheet with a null or blank author, or when the author name equals the stored
     * username ignoring case. Every other user gets read-only.
     */
    private fun checkEditPermissions(idx: IndexEntity): Boolean {
        // 1. A locked sheet is read-only for everyone
        if (idx.isLocked) return false
        
        // Both values come from AppPreferences, and a role or username that doesn't match falls
        // through to the read-only result.
        val currentUser = appPreferences.username
        val role = appPreferences.userRole
        
        // 2. Admins, the author, or anyone when no author is set can edit
        if (role.equals("ADMIN", ignoreCase = true) || idx.authorUsername.isNullOrBlank() || idx.authorUsername.equals(currentUser, ignoreCase = true)) {
            return true
        }
        
        return false
    }

    /**
     * Each control here only changes an in-memory field and re-renders. The choice reaches storage
     * on the next saveCurrentData call, from Save, Back, autosave, onPause or another edit.
     */
    private fun setupTextFormattingToolbar() {
        // Font Family Selector
        val fontOptions = arrayOf("Sans-Serif", "Times Roman", "Serif", "Monospace")
        val fontAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fontOptions)
        binding.spinnerIndexFont.adapter = fontAdapter
        binding.spinnerIndexFont.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // These four keys must stay in the same order as the list used to restore the
                // spinner in loadIndexData, because that restore maps a key back to its position.
                currentFontFamily = when (position) {
                    0 -> "SANS_SERIF"
                    1 -> "TIMES_NEW_ROMAN"
                    2 -> "SERIF"
                    3 -> "MONOSPACE"
                    else -> "SANS_SERIF"
                }
                renderTable()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Bold / Italic buttons
        binding.btnToggleBold.setOnClickListener {
            isBoldText = !isBoldText
            binding.btnToggleBold.isSelected = isBoldText
            // The light-blue background is the only visual cue for the toggle, and loadIndexData
            // sets the same colour when it restores a stored bold or italic flag.
            binding.btnToggleBold.setBackgroundColor(if (isBoldText) Color.parseColor("#BBDEFB") else Color.TRANSPARENT)
            renderTable()
        }
        binding.btnToggleItalic.setOnClickListener {
            isItalicText = !isItalicText
            binding.btnToggleItalic.isSelected = isItalicText
            binding.btnToggleItalic.setBackgroundColor(if (isItalicText) Color.parseColor("#BBDEFB") else Color.TRANSPARENT)
            renderTable()
        }

        // Font size selector
        val sizeOptions = arrayOf("11sp", "13sp", "15sp", "17sp")
        val sizeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, sizeOptions)
        binding.spinnerIndexFontSize.adapter = sizeAdapter
        // Position 1 matches the 13f default of currentFontSizeSp, so the spinner and the field
        // agree before any data loads.
        binding.spinnerIndexFontSize.setSelection(1) // default 13sp
        binding.spinnerIndexFontSize.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The sizes match the list in loadIndexData by position. A stored size outside
                // these four restores the spinner to position 0.
                currentFontSizeSp = when (position) {
                    0 -> 11f
                    1 -> 13f
                    2 -> 15f
                    3 -> 17f
                    else -> 13f
                }
                renderTable()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Text color picker
        binding.btnIndexTextColor.setOnClickListener {
            // Labels and values line up by index. Entry 5 opens the free colour picker, so its 0
            // placeholder in colorValues is never read.
            val colors = arrayOf("Charcoal Black", "Navy Blue", "Crimson Red", "Forest Green", "Purple", "🎨 Any Color (Custom Hex / Picker)...")
            val colorValues = intArrayOf(
                Color.parseColor("#212121"), // Black
                Color.parseColor("#0D47A1"), // Navy
                Color.parseColor("#B71C1C"), // Red
                Color.parseColor("#1B5E20"), // Green
                Color.parseColor("#4A148C"),  // Purple
                0 // Custom placeholder
            )
            // Only the label picks the colour; the button's own text colour is updated so it
            // previews the current cell text colour.
            MaterialAlertDialogBuilder(this)
                .setTitle("Select Text Color")
                .setItems(colors) { _, which ->
                    if (which == 5) {
                        ColorPickerDialogHelper.show(this, currentTextColor, "Select Text Color") { selectedColor ->
                            currentTextColor = selectedColor
                            binding.btnIndexTextColor.setTextColor(currentTextColor)
                            renderTable()
                        }
                    } else {
                        currentTextColor = colorValues[which]
                        binding.btnIndexTextColor.setTextColor(currentTextColor)
                        renderTable()
                    }
                }.show()
        }

        // Header Theme Picker
        binding.btnIndexHeaderTheme.setOnClickListener {
            // Works the same way as the text colour list, except the chosen colour tints only the
            // header row's background.
            val themes = arrayOf("Navy Blue Classic", "Forest Emerald", "Crimson Alert", "Dark Carbon Slate", "Royal Purple", "🎨 Any Color (Custom Hex / Picker)...")
            val themeColors = intArrayOf(
                Color.parseColor("#0D47A1"), // Blue
                Color.parseColor("#1B5E20"), // Green
                Color.parseColor("#B71C1C"), // Red
                Color.parseColor("#212121"), // Slate
                Color.parseColor("#4A148C"),  // Purple
                0 // Custom placeholder
            )
            MaterialAlertDialogBuilder(this)
                .setTitle("Choose Header Theme")
                .setItems(themes) { _, which ->
                    if (which == 5) {
                        ColorPickerDialogHelper.show(this, currentHeaderBgColor, "Choose Header Color") { selectedColor ->
                            currentHeaderBgColor = selectedColor
                            renderTable()
                        }
                    } else {
                        currentHeaderBgColor = themeColors[which]
                        renderTable()
                    }
                }.show()
        }
    }

    private fun setupActions() {
        // Saves before finishing so that the entity fields hold the latest table. For read-only
        // users Back just closes the screen.
        binding.btnBack.setOnClickListener {
            if (isUserAllowedToEdit) saveCurrentData()
            finish()
        }

        binding.btnSaveIndex.setOnClickListener {
            if (isUserAllowedToEdit) {
                saveCurrentData()
                Toast.makeText(this, "Index Sheet Saved!", Toast.LENGTH_SHORT).show()
            }
        }

        // Section-level Undo / Redo
        binding.btnUndo.setOnClickListener { if (isUserAllowedToEdit) performUndo() }
        binding.btnRedo.setOnClickListener { if (isUserAllowedToEdit) performRedo() }

        // Each structural action is also disabled by updateLockStatusUI, but the flag check here
        // covers it as well, so a click that slips through still does nothing.
        binding.btnAddRow.setOnClickListener { if (isUserAllowedToEdit) addNewRow() }
        binding.btnAddShelf.setOnClickListener { if (isUserAllowedToEdit) addNewShelf() }
        binding.btnDeleteRow.setOnClickListener { if (isUserAllowedToEdit) deleteActiveRow() }
        binding.btnEditColumns.setOnClickListener { if (isUserAllowedToEdit) showEditColumnsDialog() }

        // Page Setup Settings (Size & Orientation)
        binding.btnPageSetup.setOnClickListener { showPageSetupDialog() }

        // Lock / Password Lock buttons
        binding.btnLockToggle.setOnClickListener {
            val idx = currentIndex ?: return@setOnClickListener
            // Only someone who may edit the unlocked sheet changes its lock. The lock is saved
            // while editing is still allowed; the read-only state follows it afterwards.
            isUserAllowedToEdit = checkEditPermissions(idx.copy(isLocked = false))
            // Example: the author locking the sheet passes this check on the unlocked copy. The
            // flag then flips to true and is saved, and the recheck below returns false, so the
            // controls become disabled.
            if (!isUserAllowedToEdit) {
                Toast.makeText(this, "Only the author or an admin can change the lock", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            idx.isLocked = !idx.isLocked
            saveCurrentData()
            isUserAllowedToEdit = checkEditPermissions(idx)
            updateLockStatusUI()
            Toast.makeText(this, if (idx.isLocked) "Sheet Locked (Read-Only)" else "Sheet Unlocked", Toast.LENGTH_SHORT).show()
        }

        // The PIN and page setup buttons have no edit check. What they change is stored only if
        // saveCurrentData's own permission check passes.
        binding.btnPasswordLock.setOnClickListener { showPasswordPinDialog() }

        // Creator-Only / Restricted button
        binding.btnCreatorOnly.setOnClickListener {
            // Flips the flag with no permission check here. The database sees it only through
            // saveCurrentData, so for a read-only user just the in-memory flag and the icon
            // change.
            val idx = currentIndex ?: return@setOnClickListener
            idx.isCreatorOnly = !idx.isCreatorOnly
            updateCreatorOnlyUI()
            saveCurrentData()
            Toast.makeText(this, if (idx.isCreatorOnly) "Index is now Creator-Only (Private)" else "Index is visible to all users", Toast.LENGTH_SHORT).show()
        }

        // Triggers live auto-save on name/title changes
        val globalTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                triggerAutoSave()
            }
        }
        // Title edits have no undo snapshot and are stored only through the debounced autosave or
        // a later save. A blank title is never written.
        binding.etEditorTitle.addTextChangedListener(globalTextWatcher)

        // Direct Print and Export buttons
        binding.btnPrintIndex.setOnClickListener {
            // The save runs first because it updates the entity's JSON strings synchronously, so
            // the printer receives the current table even though the database write is still
            // pending.
            if (isUserAllowedToEdit) saveCurrentData()
            currentIndex?.let { PrintHelper.printIndexSheet(this, it) }
        }
        binding.btnExportIndex.setOnClickListener {
            // As with printing, saving first refreshes the entity object that the export dialog
            // hands to the exporter.
            if (isUserAllowedToEdit) saveCurrentData()
            showExportOptions()
        }
    }

    // --- Undo / Redo support ---
    private fun pushUndoState() {
        // Callers must call this before they mutate rows. Copying each inner list keeps later
        // in-place cell writes from changing the snapshot. Any new edit also empties the redo
        // stack, so a redo is only possible straight after undos.
        val snapshot = rows.map { it.toList() }
        undoStack.push(snapshot)
        redoStack.clear() // clear redo stack on new edit
        updateUndoRedoButtons()
    }

    /**
     * Moves the current rows onto the redo stack and restores the newest undo snapshot. Example:
     * after adding a third row, undo stores the three-row state for redo and brings back the
     * two-row table. Checkbox and selection indices are left as they are.
     */
    private fun performUndo() {
        if (undoStack.isNotEmpty()) {
            // A copy of the live rows is needed because restoring clears and refills the same list
            // object.
            val currentSnapshot = rows.map { it.toList() }
            redoStack.push(currentSnapshot)
            
            val lastState = undoStack.pop()
            rows.clear()
            lastState.forEach { rows.add(it.toMutableList()) }
            
            renderTable()
            saveCurrentData()
            updateUndoRedoButtons()
            Toast.makeText(this, "Undo applied", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Nothing to undo", Toast.LENGTH_SHORT).show()
        }
    }

    private fun performRedo() {
        if (redoStack.isNotEmpty()) {
            val currentSnapshot = rows.map { it.toList() }
            // Mirrors performUndo: the current state goes back onto the undo stack, so undo and
            // redo can alternate without losing either state.
            undoStack.push(currentSnapshot)
            
            val nextState = redoStack.pop()
            rows.clear()
            nextState.forEach { rows.add(it.toMutableList()) }
            
            renderTable()
            saveCurrentData()
            updateUndoRedoButtons()
            Toast.makeText(this, "Redo applied", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Nothing to redo", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The buttons are dimmed, not disabled, so a click on an empty stack still reaches the handler
     * and shows the "Nothing to" toast.
     */
    private fun updateUndoRedoButtons() {
        binding.btnUndo.alpha = if (undoStack.isNotEmpty()) 1.0f else 0.4f
        binding.btnRedo.alpha = if (redoStack.isNotEmpty()) 1.0f else 0.4f
    }

    /**
     * The banner follows the lock flag, while control enablement follows isUserAllowedToEdit, and
     * the two can differ. For example, another user's unlocked sheet shows no banner but still has
     * disabled controls. renderTable runs at the end because each cell's editability is fixed when
     * the cell is built.
     */
    private fun updateLockStatusUI() {
        val idx = currentIndex ?: return
        if (idx.isLocked) {
            binding.btnLockToggle.setImageResource(R.drawable.ic_lock)
            binding.btnLockToggle.setColorFilter(Color.parseColor("#EF4444"))
            binding.layoutReadOnlyBanner.visibility = View.VISIBLE
            binding.tvReadOnlyNotice.text = "🔒 Index Sheet is LOCKED. Tap the lock icon above to unlock and edit."
        } else {
            binding.btnLockToggle.setImageResource(R.drawable.ic_lock_open)
            binding.btnLockToggle.setColorFilter(getColor(R.color.primary))
            binding.layoutReadOnlyBanner.visibility = View.GONE
        }
        
        // Enable or disable input controls
        val allowed = isUserAllowedToEdit
        // Only these controls are toggled. The formatting toolbar stays enabled for everyone, but
        // its changes are stored only through saveCurrentData's permission check.
        binding.etEditorTitle.isEnabled = allowed
        binding.btnAddRow.isEnabled = allowed
        binding.btnAddShelf.isEnabled = allowed
        binding.btnDeleteRow.isEnabled = allowed
        binding.btnEditColumns.isEnabled = allowed
        
        // Re-render row cell item clicks
        renderTable()
    }

    /**
     * Only updates the icon and tint. The flag itself is flipped and saved by the button handler.
     */
    private fun updateCreatorOnlyUI() {
        val idx = currentIndex ?: return
        if (idx.isCreatorOnly) {
            binding.btnCreatorOnly.setImageResource(R.drawable.ic_visibility_off)
            binding.btnCreatorOnly.setColorFilter(getColor(R.color.primary))
        } else {
            binding.btnCreatorOnly.setImageResource(R.drawable.ic_visibility)
            binding.btnCreatorOnly.setColorFilter(getColor(R.color.on_surface_variant))
        }
    }

    /**
     * Pre-fills the current PIN. Choosing "Set PIN" with empty text stores an empty PIN, which is
     * the same result as "Remove PIN".
     */
    private fun showPasswordPinDialog() {
        val idx = currentIndex ?: return
        val currentPin = idx.pinCode
        
        val input = EditText(this).apply {
            hint = "Enter 4-digit PIN"
            // The numeric password variation masks the digits as they are typed.
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
            isSingleLine = true
            setText(currentPin)
            setPadding(40, 30, 40, 30)
        }

        // The title switches between set and change based on whether a non-blank PIN is already
        // stored.
        MaterialAlertDialogBuilder(this)
            .setTitle(if (currentPin.isNotBlank()) "Change PIN Protection" else "Set PIN Protection")
            .setMessage("Protect this sheet with a number lock password.")
            .setView(input)
            .setPositiveButton("Set PIN") { _, _ ->
                val newPin = input.text.toString().trim()
                idx.pinCode = newPin
                // The yellow tint marks a sheet with a PIN, and loadIndexData applies the same
                // colour when it opens such a sheet.
                binding.btnPasswordLock.setColorFilter(if (newPin.isNotBlank()) Color.parseColor("#EAB308") else getColor(R.color.on_surface_variant))
                saveCurrentData()
                Toast.makeText(this, if (newPin.isNotBlank()) "PIN Lock enabled" else "PIN Lock disabled", Toast.LENGTH_SHORT).show()
            }
            .setNeutralButton("Remove PIN") { _, _ ->
                idx.pinCode = ""
                binding.btnPasswordLock.setColorFilter(getColor(R.color.on_surface_variant))
                saveCurrentData()
                Toast.makeText(this, "PIN protection removed", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Shows, for example, "A3 Land." or "CUSTOM Port.". Only an orientation of LANDSCAPE in any
     * case shows "Land.".
     */
    private fun updatePageBadge() {
        val orientShort = if (currentOrientation.equals("LANDSCAPE", ignoreCase = true)) "Land." else "Port."
        binding.btnPageSetup.text = "$currentPageSize $orientShort"
    }

    /**
     * Builds the dialog views in code. No field changes until Apply, so Cancel leaves the page
     * setup untouched.
     */
    private fun showPageSetupDialog() {
        val pageSizes = arrayOf("A4 (210 × 297 mm)", "A3 (297 × 420 mm)", "A2 (420 × 594 mm)", "A1 (594 × 841 mm)", "A0 (841 × 1189 mm)", "Custom Size")
        val sizeKeys = arrayOf("A4", "A3", "A2", "A1", "A0", "CUSTOM")
        // A stored size missing from sizeKeys gives -1, which is coerced to 0, so the dialog opens
        // on A4.
        var selectedSizeIndex = sizeKeys.indexOf(currentPageSize).coerceAtLeast(0)

        val orientationOptions = arrayOf("📄 Portrait (Vertical)", "📑 Landscape (Horizontal)")
        val orientationIndex = if (currentOrientation.equals("LANDSCAPE", ignoreCase = true)) 1 else 0

        val dialogView = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 20, 40, 20)
        }

        // Label for Size
        val tvSizeLabel = TextView(this).apply {
            text = "Page Size (A0 to A4 & Custom):"
            setTextSize(13f)
            setTypeface(null, android.graphics.Typeface.BOLD)
            setPadding(0, 10, 0, 10)
        }
        dialogView.addView(tvSizeLabel)

        // Spinner Size
        val spinnerSize = Spinner(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, pageSizes)
            setSelection(selectedSizeIndex)
        }
        dialogView.addView(spinnerSize)

        // Label for Orientation
        val tvOrientLabel = TextView(this).apply {
            text = "Page Orientation:"
            setTextSize(13f)
            setTypeface(null, android.graphics.Typeface.BOLD)
            setPadding(0, 24, 0, 10)
        }
        dialogView.addView(tvOrientLabel)

        // Spinner Orientation
        val spinnerOrient = Spinner(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, orientationOptions)
            setSelection(orientationIndex)
        }
        dialogView.addView(spinnerOrient)

        // Custom size inputs
        val customLayout = LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, 20, 0, 10)
            // The starting visibility comes from the stored size. After that the spinner listener
            // below shows or hides the row as the selection changes.
            visibility = if (currentPageSize == "CUSTOM") View.VISIBLE else View.GONE
        }
        val etCustomW = EditText(this).apply {
            hint = "Width mm"
            setText(customPageWidthMm.toInt().toString())
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
        }
        val etCustomH = EditText(this).apply {
            hint = "Height mm"
            setText(customPageHeightMm.toInt().toString())
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
        }
        customLayout.addView(etCustomW)
        customLayout.addView(TextView(this).apply { 
            text = " × "
            setPadding(10, 0, 10, 0)
        })
        customLayout.addView(etCustomH)
        dialogView.addView(customLayout)

        // Position 5 must remain "Custom Size" in both pageSizes and sizeKeys for this check and
        // the Apply handler to agree.
        spinnerSize.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                customLayout.visibility = if (position == 5) View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Page Setup (Size & Orientation)")
            .setView(dialogView)
            .setPositiveButton("Apply") { _, _ ->
                selectedSizeIndex = spinnerSize.selectedItemPosition
                // Example: choosing A2 and landscape sets "A2" and "LANDSCAPE", and the badge
                // reads "A2 Land.".
                currentPageSize = sizeKeys[selectedSizeIndex]
                currentOrientation = if (spinnerOrient.selectedItemPosition == 1) "LANDSCAPE" else "PORTRAIT"

                if (currentPageSize == "CUSTOM") {
                    // Empty or non-numeric text falls back to the A4 measurements of 210 by 297
                    // mm. The inputs accept digits only, and they display the stored floats
                    // truncated to whole millimetres.
                    customPageWidthMm = etCustomW.text.toString().toFloatOrNull() ?: 210f
                    customPageHeightMm = etCustomH.text.toString().toFloatOrNull() ?: 297f
                }

                updatePageBadge()
                saveCurrentData()
                renderTable()
                Toast.makeText(this, "Page set to $currentPageSize ($currentOrientation)", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Runs in lifecycleScope, so the DAO call stays off the main-thread flow and the steps run in
     * order. Permissions are computed before updateLockStatusUI reads them, and columns are
     * decoded before rows because row padding uses columns.size. The recent-file entry is written
     * last, once rows is filled.
     */
    private fun loadIndexData() {
        lifecycleScope.launch {
            val idx = appDatabase.indexDao().getIndexById(indexId)
            if (idx == null) {
                Toast.makeText(this@IndexEditorActivity, "Index not found", Toast.LENGTH_SHORT).show()
                finish()
                return@launch
            }
            // From this point the entity object is shared: every later save mutates it in place.
            currentIndex = idx
            
            // Check Permissions
            isUserAllowedToEdit = checkEditPermissions(idx)
            
            // Setting the title fires the title watcher, which schedules an autosave. That save is
            // skipped for read-only users.
            binding.etEditorTitle.setText(idx.title)
            updateLockStatusUI()
            updateCreatorOnlyUI()
            updateUndoRedoButtons()

            // Load Page Setup (Size and Orientation)
            val pageSetup = PageDimensionHelper.parsePageSetup(idx.styleConfigJson)
            currentPageSize = pageSetup.pageSize
            currentOrientation = pageSetup.orientation
            customPageWidthMm = pageSetup.customWidthMm
            customPageHeightMm = pageSetup.customHeightMm
            updatePageBadge()

            // Load Style config JSON
            try {
                // A malformed JSON string, or a shelf colour that Color.parseColor rejects, throws
                // into the catch. The catch resets only the shelf prefix and colours, so values
                // read before the failure are kept.
                if (!idx.styleConfigJson.isNullOrBlank()) {
                    val configObj = JSONObject(idx.styleConfigJson)
                    docMainTitle = configObj.optString("mainTitle", "")
                    docSubTitle = configObj.optString("subTitle", "")
                    hasNumbering = configObj.optBoolean("hasNumbering", true)
                    currentFontFamily = configObj.optString("fontFamily", currentFontFamily)
                    currentFontSizeSp = configObj.optDouble("fontSizeSp", currentFontSizeSp.toDouble()).toFloat()
                    isBoldText = configObj.optBoolean("isBold", false)
                    isItalicText = configObj.optBoolean("isItalic", false)
                    // Colours are stored as ARGB ints at the top level. optInt keeps the current
                    // value when the key is missing.
                    currentTextColor = configObj.optInt("textColor", currentTextColor)
                    currentHeaderBgColor = configObj.optInt("headerBgColor", currentHeaderBgColor)
                    // An unknown family or size gives an index of -1, which is coerced to the
                    // first spinner entry.
                    binding.spinnerIndexFont.setSelection(listOf("SANS_SERIF", "TIMES_NEW_ROMAN", "SERIF", "MONOSPACE").indexOf(currentFontFamily).coerceAtLeast(0))
                    binding.spinnerIndexFontSize.setSelection(listOf(11f, 13f, 15f, 17f).indexOf(currentFontSizeSp).coerceAtLeast(0))
                    binding.btnToggleBold.setBackgroundColor(if (isBoldText) Color.parseColor("#BBDEFB") else Color.TRANSPARENT)
                    binding.btnToggleItalic.setBackgroundColor(if (isItalicText) Color.parseColor("#BBDEFB") else Color.TRANSPARENT)
                    binding.btnIndexTextColor.setTextColor(currentTextColor)
                    
                    // shelfStyle is a nested object holding hex colour strings, unlike the integer
                    // colours at the top level.
                    if (configObj.has("shelfStyle")) {
                        val sObj = configObj.getJSONObject("shelfStyle")
                        shelfPrefix = sObj.optString("prefix", "SHELF - ")
                        val bgHex = sObj.optString("bgColor", "#FEF08A")
                        val txtHex = sObj.optString("textColor", "#854D0E")
                        shelfBgColor = Color.parseColor(bgHex)
                        shelfTextColor = Color.parseColor(txtHex)
                        shelfMergeOption = sObj.optString("mergeOption", "single_merged")
                    }
                }
            } catch (e: Exception) {
                shelfPrefix = "SHELF - "
                shelfBgColor = Color.parseColor("#FEF08A")
                shelfTextColor = Color.parseColor("#854D0E")
            }
            
            // Set colors on password/lock icons
            if (!idx.pinCode.isNullOrBlank()) {
                binding.btnPasswordLock.setColorFilter(Color.parseColor("#EAB308"))
            }
            
            // Decode JSON Columns
            val type = object : TypeToken<MutableList<String>>() {}.type
            // A null result or a parse failure both fall back to the same five default headers, so
            // the table always has columns to render.
            try {
                val parsedCols: MutableList<String>? = gson.fromJson(idx.columnsJson, type)
                columns.clear()
                columns.addAll(parsedCols ?: listOf("SL", "PART / ITEM NAME", "BIN / TRAY", "QTY", "REMARKS"))
            } catch (e: Exception) {
                columns.clear()
                columns.addAll(listOf("SL", "PART / ITEM NAME", "BIN / TRAY", "QTY", "REMARKS"))
            }

            // Decode JSON Rows
            val rowsType = object : TypeToken<MutableList<MutableList<String>>>() {}.type
            // Undecodable row JSON becomes an empty table instead of an error.
            val rawRows: List<List<String>> = try {
                gson.fromJson<MutableList<MutableList<String>>>(idx.rowsJson, rowsType) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
            rows.clear()
            // Example: with five columns, a stored three-cell row gets two empty strings appended.
            // Longer rows are kept unchanged.
            rawRows.forEach { row ->
                val rowCopy = row.toMutableList()
                // Pad row if columns increased
                while (rowCopy.size < columns.size) {
                    rowCopy.add("")
                }
                rows.add(rowCopy)
            }

            renderTable()
            registerRecentAccess(idx)
        }
    }

    /**
     * Merges the two toggles into one style, so bold plus italic gives BOLD_ITALIC. The font
     * family is applied on top of that style.
     */
    private fun getComputedTypeface(): android.graphics.Typeface {
        val style = when {
            isBoldText && isItalicText -> android.graphics.Typeface.BOLD_ITALIC
            isBoldText -> android.graphics.Typeface.BOLD
            isItalicText -> android.graphics.Typeface.ITALIC
            else -> android.graphics.Typeface.NORMAL
        }
        // TIMES_NEW_ROMAN resolves by the family name "serif", so on screen it uses the same
        // system serif as SERIF. Unknown keys fall back to sans-serif.
        return when (currentFontFamily) {
            "SERIF" -> android.graphics.Typeface.create(android.graphics.Typeface.SERIF, style)
            "MONOSPACE" -> android.graphics.Typeface.create(android.graphics.Typeface.MONOSPACE, style)
            "TIMES_NEW_ROMAN" -> android.graphics.Typeface.create("serif", style)
            else -> android.graphics.Typeface.create(android.graphics.Typeface.SANS_SERIF, style)
        }
    }

    /**
     * A row counts as a shelf when its trimmed first cell starts with SHELF, TRAY, RACK or the
     * trimmed shelf prefix, ignoring case. For example "Tray 2" and "shelf - b" match, and an
     * empty row does not.
     */
    private fun isShelfRow(row: List<String>): Boolean {
        val firstCol = row.getOrNull(0)?.trim() ?: ""
        return firstCol.startsWith("SHELF", ignoreCase = true) ||
               firstCol.startsWith("TRAY", ignoreCase = true) ||
               firstCol.startsWith("RACK", ignoreCase = true) ||
               (shelfPrefix.isNotBlank() && firstCol.startsWith(shelfPrefix.trim(), ignoreCase = true))
    }

    /**
     * The count shown is the number of checked positions, which is also how many rows a bulk
     * delete will try to remove.
     */
    private fun updateDeleteButtonUI() {
        if (checkedRowIndices.isNotEmpty()) {
            binding.btnDeleteRow.text = "Delete (${checkedRowIndices.size})"
        } else {
            binding.btnDeleteRow.text = "Delete"
        }
    }

    /**
     * Clears and rebuilds the whole table on every call, so its cost grows with rows times
     * columns. Besides building views, it writes fresh sequence numbers into the first cell of
     * item rows when numbering is on, which changes rows without an undo snapshot or autosave.
     */
    private fun renderTable() {
        binding.tableLayout.removeAllViews()
        val cellTypeface = getComputedTypeface()

        // Show or hide the document title header
        if (docMainTitle.isNotBlank()) {
            // The subtitle appears only under a non-blank main title. A subtitle on its own stays
            // hidden with the whole header.
            binding.layoutDocHeader.visibility = View.VISIBLE
            binding.tvDocMainTitle.text = docMainTitle
            if (docSubTitle.isNotBlank()) {
                binding.tvDocSubTitle.visibility = View.VISIBLE
                binding.tvDocSubTitle.text = docSubTitle
            } else {
                binding.tvDocSubTitle.visibility = View.GONE
            }
        } else {
            binding.layoutDocHeader.visibility = View.GONE
        }

        // Header Row
        val headerRow = TableRow(this).apply {
            setBackgroundColor(currentHeaderBgColor)
            setPadding(4, 6, 4, 6)
        }
        
        // Header Select All Checkbox
        val cbSelectAll = CheckBox(this).apply {
            buttonTintList = android.content.res.ColorStateList.valueOf(Color.WHITE)
            // Ticked only when every row is checked, so an empty table shows it unticked.
            isChecked = rows.isNotEmpty() && checkedRowIndices.size == rows.size
            setPadding(6, 0, 6, 0)
            setOnClickListener {
                // If all rows are checked this clears them; otherwise it checks every row. The
                // re-render refreshes the row checkboxes and tints.
                if (checkedRowIndices.size == rows.size) {
                    checkedRowIndices.clear()
                } else {
                    checkedRowIndices.clear()
                    checkedRowIndices.addAll(rows.indices)
                }
                updateDeleteButtonUI()
                renderTable()
            }
        }
        headerRow.addView(cbSelectAll)
        
        columns.forEach { colName ->
            val tvHeader = TextView(this).apply {
                text = colName
                setTextColor(Color.WHITE)
                setTypeface(null, android.graphics.Typeface.BOLD)
                setPadding(14, 10, 14, 10)
                textSize = 12f
            }
            headerRow.addView(tvHeader)
        }
        binding.tableLayout.addView(headerRow)

        // Render Data Rows
        var shelfItemNumber = 0
        
        // Check if first column is presently numbered or is a "#" column
        val isFirstColNum = hasNumbering && columns.isNotEmpty() && (
            columns[0] == "#" || 
            columns[0].equals("SL", ignoreCase = true) || 
            columns[0].equals("Sl No", ignoreCase = true)
        )
        
        // shelfItemNumber resets at each shelf and counts item rows, so rows SHELF-A, item, item,
        // SHELF-B, item are numbered 1, 2, 1. isFirstColNum needs hasNumbering and a first header
        // of "#", "SL" or "Sl No", ignoring case.
        rows.forEachIndexed { rowIndex, rowData ->
            val isSelected = rowIndex == selectedRowIndex
            val rowChecked = checkedRowIndices.contains(rowIndex)
            val isShelf = isShelfRow(rowData)

            val tableRow = TableRow(this).apply {
                setPadding(2, 2, 2, 2)
                // Only moves the selection. The selected tint appears on the next renderTable.
                setOnClickListener {
                    selectedRowIndex = rowIndex
                    // Don't clear checkboxes on normal focus click
                }
            }

            // Add Row Select Checkbox in first column of data rows
            val cbRow = CheckBox(this).apply {
                isChecked = rowChecked
                setPadding(6, 0, 6, 0)
                // rowIndex is captured for this render. Only the set and the delete label update
                // here, so the checked tint shows after the next render.
                setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        checkedRowIndices.add(rowIndex)
                    } else {
                        checkedRowIndices.remove(rowIndex)
                    }
                    updateDeleteButtonUI()
                }
            }
            tableRow.addView(cbRow)

            // Shelf rows get the shelf background and colours, and they take no sequence number.
            if (isShelf) {
                shelfItemNumber = 0 // reset sequence item count
                
                // Apply custom background color for shelves
                tableRow.setBackgroundColor(shelfBgColor)

                // In multi_column mode every shelf cell is an editable field in the shelf text
                // colour, in bold with the default typeface. The font family choice does not apply
                // to these cells.
                if (shelfMergeOption == "multi_column") {
                    // Render as regular cells, highlighted with shelf colors
                    columns.forEachIndexed { colIndex, _ ->
                        val cellValue = if (colIndex < rowData.size) {
                            rowData[colIndex]
                        } else if (colIndex == 0) {
                            // This branch is reached only when the row has no cells at all, and
                            // then the first cell shows the prefix.
                            rowData.getOrNull(0) ?: shelfPrefix
                        } else {
                            ""
                        }

                        val etCell = EditText(this).apply {
                            setText(cellValue)
                            textSize = currentFontSizeSp
                            setTextColor(shelfTextColor) // use saved shelf text color
                            setTypeface(null, android.graphics.Typeface.BOLD)
                            setBackgroundResource(R.drawable.card_stroke)
                            setPadding(12, 10, 12, 10)
                            minWidth = 140
                            if (!isUserAllowedToEdit) {
                                isEnabled = false
                                isFocusable = false
                            } else {
                                // The watcher is attached after setText, so filling the cell does
                                // not write back or trigger an autosave.
                                addTextChangedListener(CellTextWatcher(rowIndex, colIndex))
                            }
                        }
                        tableRow.addView(etCell)
                    }
                } else {
                    // Default single merged row span style
                    val tvShelf = TextView(this).apply {
                        // Example: a row made by addNewShelf shows "📁  SHELF - A - Active Section
                        // (Tap to Edit)". Tapping renames only the first cell; the second cell can
                        // be edited only in multi_column mode.
                        val shelfLabel = rowData.getOrNull(0) ?: shelfPrefix
                        val desc = if (rowData.size > 1 && rowData[1].isNotBlank()) "- ${rowData[1]}" else ""
                        text = "📁  $shelfLabel $desc (Tap to Edit)"
                        setTextColor(shelfTextColor)
                        textSize = 13f
                        setTypeface(null, android.graphics.Typeface.BOLD)
                        setPadding(14, 10, 14, 10)
                        setOnClickListener {
                            if (isUserAllowedToEdit) showEditShelfDialog(rowIndex)
                        }
                    }
                    val params = TableRow.LayoutParams().apply {
                        // The label spans all data columns; the checkbox keeps its own cell in
                        // front.
                        span = columns.size
                    }
                    tableRow.addView(tvShelf, params)
                }
            } else {
                // Counts only item rows since the last shelf; this is the number that the numbered
                // column shows.
                shelfItemNumber++
                
                // Zebra stripe + Check highlight
                val isNightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                // Priority is checked, then selected, then a zebra stripe chosen by position
                // parity. Shelf rows count toward that parity.
                val bgColor = when {
                    rowChecked -> Color.parseColor("#E0E7FF") // light blue when checked
                    isSelected -> if (isNightMode) Color.parseColor("#1E3A5F") else Color.parseColor("#E0F2FE")
                    rowIndex % 2 == 0 -> getColor(R.color.surface)
                    else -> getColor(R.color.surface_variant)
                }
                tableRow.setBackgroundColor(bgColor)

                columns.forEachIndexed { colIndex, _ ->
                    var cellValue = if (colIndex < rowData.size) rowData[colIndex] else ""
                    
                    // If first column is a number column, update it dynamically as sequential number
                    if (colIndex == 0 && isFirstColNum) {
                        // The number is written into the row data, so the stored table is
                        // renumbered. For example, after the first item under a shelf is deleted,
                        // the next item becomes 1. The change reaches storage on the next save.
                        cellValue = shelfItemNumber.toString()
                        if (colIndex < rowData.size) {
                            rowData[0] = cellValue
                        }
                    }
                    
                    val etCell = EditText(this).apply {
                        setText(cellValue)
                        textSize = currentFontSizeSp
                        setTextColor(this@IndexEditorActivity.currentTextColor)
                        setTypeface(cellTypeface) // Apply Bold/Italic/Font-Family selections
                        setBackgroundResource(R.drawable.card_stroke)
                        setPadding(12, 10, 12, 10)
                        
                        // Narrower minimum width for the number column
                        minWidth = if (colIndex == 0 && isFirstColNum) 90 else (if (colIndex == 0) 140 else 180)
                        
                        // The number cell is disabled, centred, has no watcher and uses a 90 px
                        // minimum width instead of 140 or 180, so only renderTable ever sets its
                        // value.
                        if (colIndex == 0 && isFirstColNum) {
                            // Make this field automatic sequence (non-editable numbering automatically)
                            isEnabled = false
                            isFocusable = false
                            setTextColor(Color.parseColor("#475569"))
                            setTypeface(null, android.graphics.Typeface.BOLD)
                            gravity = Gravity.CENTER
                        } else if (!isUserAllowedToEdit) {
                            isEnabled = false
                            isFocusable = false
                            isClickable = false
                        } else {
                            // Focus sets the selection, so the Delete button targets the row the
                            // user is typing in.
                            setOnFocusChangeListener { _, hasFocus ->
                                if (hasFocus) {
                                    selectedRowIndex = rowIndex
                                }
                            }
                            // The watcher is attached after setText for the same reason as in
                            // shelf cells: the initial fill must not write back or schedule a
                            // save.
                            addTextChangedListener(CellTextWatcher(rowIndex, colIndex))
                        }
                    }
                    tableRow.addView(etCell)
                }
            }

            binding.tableLayout.addView(tableRow)
        }

        // Both totals are recomputed from rows on each render, using the same isShelfRow test as
        // the rendering.
        val totalItems = rows.count { !isShelfRow(it) }
        val totalShelves = rows.count { isShelfRow(it) }
        binding.tvTotalRows.text = "$totalItems Items • $totalShelves Shelves"
        updateDeleteButtonUI()
    }

    /**
     * Writes a cell's text into rows. Indices are fixed when the watcher is bound, so edits to a
     * removed row or column are dropped, and identical text triggers no write and no autosave.
     */
    private inner class CellTextWatcher(private val rowIndex: Int, private val colIndex: Int) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val newVal = s?.toString().orEmpty()
            if (rowIndex >= rows.size) return
            if (colIndex >= rows[rowIndex].size) return
            if (rows[rowIndex][colIndex] != newVal) {
                // The write happens in place. Snapshots on the undo stack are copies and stay
                // unchanged. Typing never pushes a snapshot, so undo returns to the state before
                // the last structural edit, dropping typed text along with it.
                rows[rowIndex][colIndex] = newVal
                triggerAutoSave()
            }
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Always appends at the end, whatever row is selected. A snapshot is taken first so the add
     * can be undone.
     */
    private fun addNewRow() {
        pushUndoState() // Push Undo state
        val newRow = MutableList(columns.size) { "" }
        
        // Autofill row numbering based on item count
        var currentShelfItemNum = 0
        // Repeats the numbering count from renderTable. For example, [SHELF-A, item, item] ends at
        // 2 and the new row gets 3, while [item, SHELF-B] ends at 0 and the new row gets 1.
        rows.forEach {
            if (isShelfRow(it)) {
                currentShelfItemNum = 0
            } else {
                currentShelfItemNum++
            }
        }
        // The new row is appended after the last row, so its number continues the count of the
        // last section.
        currentShelfItemNum++ // the new row is next number
        
        val isFirstColNum = hasNumbering && columns.isNotEmpty() && (
            columns[0] == "#" || 
            columns[0].equals("SL", ignoreCase = true) || 
            columns[0].equals("Sl No", ignoreCase = true)
        )
        if (isFirstColNum) {
            newRow[0] = currentShelfItemNum.toString()
        }

        rows.add(newRow)
        // Selecting the new row makes it the target of the next single-row delete.
        selectedRowIndex = rows.size - 1
        renderTable()
        saveCurrentData()
    }

    /**
     * Nothing changes, and no snapshot is taken, until the user presses Add.
     */
    private fun addNewShelf() {
        // Generate alphabet sequence for shelf (A, B, C, D...) based on how many shelf exist
        val shelfCount = rows.count { isShelfRow(it) }
        // The letter follows the count of existing shelves, so 0 shelves give A and 2 shelves give
        // C, making the default "SHELF - C" with the default prefix.
        val nextLetter = (65 + shelfCount).toChar() // 'A' is 65
        val defaultShelfName = "$shelfPrefix$nextLetter"

        val input = EditText(this).apply {
            hint = "Shelf Name (e.g. ${shelfPrefix}A, ${shelfPrefix}B)"
            setText(defaultShelfName)
            isSingleLine = true
            setPadding(40, 30, 40, 30)
        }

        // On Add, empty input falls back to the default name. A name that isShelfRow would not
        // recognise gets the prefix, so "Top" becomes "SHELF - Top" while "Rack 3" stays as typed.
        // The prefix keeps the new row classified as a shelf.
        MaterialAlertDialogBuilder(this)
            .setTitle("Add Shelf / Section Divider")
            .setView(input)
            .setPositiveButton("Add") { _, _ ->
                val shelfName = input.text.toString().trim().ifEmpty { defaultShelfName }.let { if (isShelfRow(listOf(it))) it else shelfPrefix + it }
                pushUndoState() // Push Undo state
                val shelfRow = MutableList(columns.size) { "" }
                shelfRow[0] = shelfName
                if (columns.size > 1) {
                    // This second cell becomes the description part of the merged shelf label.
                    shelfRow[1] = "Active Section" // label designation
                }
                rows.add(shelfRow)
                selectedRowIndex = rows.size - 1
                renderTable()
                saveCurrentData()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Edits only the first cell of the row. The row index is fixed when the dialog opens.
     */
    private fun showEditShelfDialog(rowIndex: Int) {
        val currentLabel = rows[rowIndex].getOrElse(0) { "" }
        val input = EditText(this).apply {
            setText(currentLabel)
            isSingleLine = true
            setPadding(40, 30, 40, 30)
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Edit Shelf Name")
            .setView(input)
            .setPositiveButton("Save") { _, _ ->
                val newName = input.text.toString().trim()
                // A blank name is ignored, and no snapshot is pushed for it.
                if (newName.isNotEmpty()) {
                    pushUndoState() // Push Undo state
                    rows[rowIndex][0] = if (isShelfRow(listOf(newName))) newName else shelfPrefix + newName
                    renderTable()
                    saveCurrentData()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Returns before the snapshot on an empty table, so no empty undo step is recorded. Checked
     * rows take priority over the selected row.
     */
    private fun deleteActiveRow() {
        if (rows.isEmpty()) return
        pushUndoState() // Push Undo state
        
        // Delete all checked rows first, otherwise delete active row
        if (checkedRowIndices.isNotEmpty()) {
            val count = checkedRowIndices.size
            // Deleting from the highest position down keeps the lower positions valid. For checked
            // {1, 3}, row 3 goes first and then row 1.
            val sortedIndices = checkedRowIndices.sortedDescending()
            for (i in sortedIndices) {
                if (i in rows.indices) {
                    rows.removeAt(i)
                }
            }
            checkedRowIndices.clear()
            // The toast count is the number of checked positions, including any skipped because
            // they no longer existed. Selection goes back to the first row.
            selectedRowIndex = 0
            updateDeleteButtonUI()
            renderTable()
            saveCurrentData()
            Toast.makeText(this, "Deleted $count selected rows", Toast.LENGTH_SHORT).show()
        } else {
            // The selection can be stale, so it is clamped. With three rows and a selection of 4,
            // row 2 is removed.
            val targetIndex = selectedRowIndex.coerceIn(0, rows.size - 1)
            rows.removeAt(targetIndex)
            // Selection moves to the previous row, or stays at 0 after deleting the first row.
            selectedRowIndex = (targetIndex - 1).coerceAtLeast(0)
            renderTable()
            saveCurrentData()
            Toast.makeText(this, "Row deleted", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each call cancels the waiting save and starts a new one, so a burst of edits at 0, 500 and
     * 900 ms gives one save at about 2100 ms. The job belongs to lifecycleScope, and onPause saves
     * separately.
     */
    private fun triggerAutoSave() {
        autoSaveJob?.cancel()
        autoSaveJob = lifecycleScope.launch {
            // If the job is cancelled during this delay, the save below never runs.
            delay(1200) // debounce typing of 1.2 seconds
            if (isUserAllowedToEdit) {
                saveCurrentData()
                val timeStr = timeFormat.format(java.util.Date())
                val totalItems = rows.count { !isShelfRow(it) }
                // This status text stays until the next renderTable restores the items and shelves
                // count.
                binding.tvTotalRows.text = "$totalItems Items • Auto-Saved at $timeStr"
            }
        }
    }

    /**
     * Updates the shared entity synchronously and then writes it in a coroutine, so callers such
     * as print and export see current JSON at once. Because the same object is mutated, a later
     * call overwrites earlier pending state.
     */
    private fun saveCurrentData() {
        if (!isUserAllowedToEdit) return
        val idx = currentIndex ?: return
        
        val newTitle = binding.etEditorTitle.text.toString().trim()
        // A blank title field leaves the stored title unchanged.
        if (newTitle.isNotBlank()) {
            idx.title = newTitle
        }
        
        // Update columns and rows JSON
        idx.columnsJson = gson.toJson(columns)
        idx.rowsJson = gson.toJson(rows)
        idx.updatedAt = System.currentTimeMillis()

        // Merge page orientation/size with existing Style JSON config
        try {
            // Starts from the stored JSON so keys not set here are kept. If the stored text cannot
            // be parsed, the catch leaves styleConfigJson as it was, while columns and rows are
            // still saved.
            val configObj = if (!idx.styleConfigJson.isNullOrBlank()) JSONObject(idx.styleConfigJson) else JSONObject()
            configObj.put("pageSize", currentPageSize)
            configObj.put("pageOrientation", currentOrientation)
            configObj.put("customPageWidthMm", customPageWidthMm)
            configObj.put("customPageHeightMm", customPageHeightMm)
            // Text formatting is kept beside the page setup
            configObj.put("fontFamily", currentFontFamily)
            configObj.put("fontSizeSp", currentFontSizeSp.toDouble())
            configObj.put("isBold", isBoldText)
            configObj.put("isItalic", isItalicText)
            configObj.put("textColor", currentTextColor)
            configObj.put("headerBgColor", currentHeaderBgColor)
            idx.styleConfigJson = configObj.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The database write, the recent-file entry and the sync notice run in that order in one
        // coroutine.
        lifecycleScope.launch {
            appDatabase.indexDao().updateIndex(idx)
            registerRecentAccess(idx)

            // Notify the sync manager of the change
            com.renmevan.app.sync.SyncManager.getInstance(this@IndexEditorActivity).notifyDataChanged()
        }
    }

    private fun registerRecentAccess(idx: IndexEntity) {
        lifecycleScope.launch {
            val dao = appDatabase.recentFileDao()
            // The subtitle counts all rows, shelves included, so a sheet with two shelves and five
            // items reports "7 Items".
            val recent = RecentFileEntity(
                fileType = "INDEX",
                referenceId = idx.id,
                title = idx.title,
                subtitle = "${rows.size} Items • ${idx.folderName}",
                location = idx.folderName,
                category = idx.category,
                lastOpenedAt = System.currentTimeMillis()
            )
            dao.insertOrUpdateRecent(recent)
        }
    }

    /**
     * The inputs are pre-filled with the current names, in order. Apply maps them back to columns
     * by position.
     */
    private fun showEditColumnsDialog() {
        val linearLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 20, 40, 20)
        }

        val columnInputs = mutableListOf<EditText>()
        columns.forEach { colName ->
            val et = EditText(this).apply {
                setText(colName)
                setPadding(20, 20, 20, 20)
            }
            columnInputs.add(et)
            linearLayout.addView(et)
        }

        // "Add Column" button inside dialog
        val btnAddNewCol = Button(this).apply {
            text = "+ Add New Column"
            setOnClickListener {
                val et = EditText(context).apply {
                    hint = "Column Name"
                    setPadding(20, 20, 20, 20)
                }
                columnInputs.add(et)
                // Inserts before the last child so the add button always stays at the bottom.
                linearLayout.addView(et, linearLayout.childCount - 1)
            }
        }
        linearLayout.addView(btnAddNewCol)

        MaterialAlertDialogBuilder(this)
            .setTitle("Edit Table Columns / Headers")
            .setView(linearLayout)
            .setPositiveButton("Apply") { _, _ ->
                val newCols = columnInputs.map { it.text.toString().trim() }.filter { it.isNotBlank() }
                // Blank names are dropped, and if every entry is blank nothing changes. Rows are
                // only padded, so cells past the new last column remain in the row data.
                if (newCols.isNotEmpty()) {
                    pushUndoState() // Push Undo state
                    columns.clear()
                    columns.addAll(newCols)
                    
                    // Adapt all existing rows to match the new column count
                    rows.forEach { row ->
                        while (row.size < columns.size) {
                            // Pads rows in place; the snapshot pushed above is a copy and keeps
                            // the earlier widths.
                            row.add("")
                        }
                    }
                    
                    renderTable()
                    saveCurrentData()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Works on the entity object, which the caller's save has already refreshed. Options 1 and 3
     * both build a PDF and differ only in the chooser title.
     */
    private fun showExportOptions() {
        val idx = currentIndex ?: return
        val options = arrayOf("Print Direct", "Export to PDF", "Export to Excel (.CSV)", "Share Index Sheet")
        
        MaterialAlertDialogBuilder(this)
            .setTitle("Export Index Sheet - ${idx.title}")
            .setItems(options) { _, which ->
                val pdfMime = "application/pdf"
                val excelMime = "text/csv"
                
                when (which) {
                    0 -> PrintHelper.printIndexSheet(this, idx)
                    1 -> {
                        // A null result means no file was produced, and in that case nothing is
                        // opened or shared.
                        val pdfFile = DocumentExporter.exportIndexToPdf(this, idx)
                        if (pdfFile != null) {
                            DocumentExporter.openOrShareFile(this, pdfFile, pdfMime, "Share Index PDF")
                        }
                    }
                    2 -> {
                        val csvFile = DocumentExporter.exportIndexToExcel(this, idx)
                        if (csvFile != null) {
                            DocumentExporter.openOrShareFile(this, csvFile, excelMime, "Share Excel CSV")
                        }
                    }
                    3 -> {
                        val pdfFile = DocumentExporter.exportIndexToPdf(this, idx)
                        if (pdfFile != null) {
                            DocumentExporter.openOrShareFile(this, pdfFile, pdfMime, "Share Index Sheet")
                        }
                    }
                }
            }.show()
    }

    /**
     * Saves whenever the screen leaves the foreground, so edits still waiting on the autosave
     * delay are written as well.
     */
    override fun onPause() {
        super.onPause()
        if (isUserAllowedToEdit) {
            saveCurrentData()
        }
    }
}
