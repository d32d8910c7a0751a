/*
 * Shows one saved index sheet from the database as a paper-like preview, and lets the user print
 * it or export it. onCreate reads the id extra, wires the buttons and starts loadIndex. loadIndex
 * fetches the entity in lifecycleScope, fills the header texts, sizes the sheet's padding and
 * width from the style config, and rebuilds the table from the JSON columns and rows. The loaded
 * entity is kept in indexEntity, and each action button does nothing until the load has set it.
 */
package com.renmevan.app.ui.index

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.databinding.ActivityIndexViewerBinding
import com.renmevan.app.utils.DocumentExporter
import com.renmevan.app.utils.PageDimensionHelper
import com.renmevan.app.utils.PrintHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONObject

class IndexViewerActivity : AppCompatActivity() {

    private val appDatabase by lazy { (application as RenmeVanApp).database }
    private val gson = Gson()
    private lateinit var binding: ActivityIndexViewerBinding

    /**
     * Zero means no id, because getLongExtra returns the 0L default when the INDEX_ID extra is
     * absent.
     */
    private var indexId: Long = 0L
    /**
     * Stays null until loadIndex finds the row, so any button tapped before then does nothing
     * through its ?.let.
     */
    private var indexEntity: IndexEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndexViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        indexId = intent.getLongExtra("INDEX_ID", 0L)
        // The return stops setupButtons and loadIndex from running, since finish() alone does not
        // end onCreate.
        if (indexId == 0L) {
            Toast.makeText(this, "Invalid Index ID", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // Listeners are attached before the async load and read indexEntity only at tap time, so
        // they see the entity once it arrives.
        setupButtons()
        loadIndex()
    }

    private fun setupButtons() {
        binding.btnBack.setOnClickListener { finish() }

        binding.btnPrint.setOnClickListener {
            indexEntity?.let { PrintHelper.printIndexSheet(this, it) }
        }

        binding.btnExportPdf.setOnClickListener {
            indexEntity?.let { entity ->
                val pdfFile = DocumentExporter.exportIndexToPdf(this, entity)
                if (pdfFile != null) {
                    DocumentExporter.openOrShareFile(this, pdfFile, "application/pdf", "Open or Share Index PDF")
                } else {
                    Toast.makeText(this, "Failed to generate PDF", Toast.LENGTH_SHORT).show()
                }
            }
        }

        binding.btnExportExcel.setOnClickListener {
            indexEntity?.let { entity ->
                val csvFile = DocumentExporter.exportIndexToExcel(this, entity)
                if (csvFile != null) {
                    DocumentExporter.openOrShareFile(this, csvFile, "text/csv", "Open or Share Excel File")
                } else {
                    Toast.makeText(this, "Failed to generate Excel file", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Builds a new PDF through the same exporter as the PDF button and differs only in the
        // chooser title. When export returns null, nothing is shown.
        binding.btnShare.setOnClickListener {
            indexEntity?.let { entity ->
                val pdfFile = DocumentExporter.exportIndexToPdf(this, entity)
                if (pdfFile != null) {
                    DocumentExporter.openOrShareFile(this, pdfFile, "application/pdf", "Share Index Sheet")
                }
            }
        }
    }

    private fun loadIndex() {
        lifecycleScope.launch {
            // A null result shows a toast and closes the screen before indexEntity is set.
            val entity = appDatabase.indexDao().getIndexById(indexId)
            if (entity == null) {
                Toast.makeText(this@IndexViewerActivity, "Index not found", Toast.LENGTH_SHORT).show()
                finish()
                return@launch
            }

            indexEntity = entity

            // 1. Parse Page Setup Customizations dynamically
            val pageSetup = PageDimensionHelper.parsePageSetup(entity.styleConfigJson)
            
            // 2. Setup Header Labels
            binding.tvViewerTitle.text = entity.title
            // Any orientation other than LANDSCAPE in any case, including blank, is labelled
            // Portrait.
            val orientShort = if (pageSetup.orientation.equals("LANDSCAPE", ignoreCase = true)) "Landscape" else "Portrait"
            binding.tvViewerSubtitle.text = "Folder: ${entity.folderName} • ${pageSetup.pageSize} $orientShort • View Mode"

            binding.tvSheetHeaderTitle.text = entity.title.uppercase(Locale.getDefault())
            // updatedAt is passed to Date(long), so it is read as epoch milliseconds and formatted
            // in the device locale.
            val dateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
            binding.tvSheetHeaderMeta.text = "Folder: ${entity.folderName} | Size: ${pageSetup.pageSize} ($orientShort) | Updated: ${dateFormat.format(Date(entity.updatedAt))}"

            // 3. Apply dynamic style margins and paper boundaries
            applyStyleMargins(entity, pageSetup)

            // 4. Render physical presentation table
            renderPresentationTable(entity)
        }
    }

    private fun applyStyleMargins(entity: IndexEntity, pageSetup: PageDimensionHelper.ConfiguredPageSetup) {
        // Parse customized margins
        var outerMarginMm = 10
        try {
            if (entity.styleConfigJson.isNotBlank()) {
                val jsonObj = JSONObject(entity.styleConfigJson)
                outerMarginMm = jsonObj.optInt("outerMarginMm", 10)
            }
        } catch (e: Exception) {}

        // Scale physical margin mm to pixel density dp
        val paddingDp = (outerMarginMm * 3.8f).toInt().coerceIn(12, 64)
        // Margin mm times 3.8, truncated and clamped to 12..64 dp, then converted to pixels by
        // screen density. For example, 10 mm gives 38 dp (76 px at density 2.0), 2 mm gives 7 and
        // is raised to 12, and 20 mm gives 76 and is capped at 64.
        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            paddingDp.toFloat(),
            resources.displayMetrics
        ).toInt()

        // Update canvas padding
        binding.layoutSheetCanvas.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

        // Paper width depends on orientation only
        val isLandscape = pageSetup.orientation.equals("LANDSCAPE", ignoreCase = true)
        // Only orientation sets the width. pageSize is not consulted here.
        val minWidthDp = if (isLandscape) {
            750f // Width for Landscape pages
        } else {
            520f // Width for Portrait pages
        }
        
        // Used as a minimum width, so the card may grow wider than this but not narrower.
        val minWidthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            minWidthDp,
            resources.displayMetrics
        ).toInt()

        // Adjust paper card min width so it scales with orientation
        binding.cardSheetPaper.minimumWidth = minWidthPx
    }

    private fun renderPresentationTable(entity: IndexEntity) {
        val table = binding.tablePresentation
        // Clearing first keeps a repeated render from appending duplicate rows.
        table.removeAllViews()

        // Anonymous TypeToken subclasses keep the generic element types that Gson needs to build
        // typed lists.
        val listStringType = object : TypeToken<List<String>>() {}.type
        val listRowsType = object : TypeToken<List<List<String>>>() {}.type
        // Gson returns null for empty JSON text, which the elvis turns into an empty list.
        val columns: List<String> = gson.fromJson(entity.columnsJson, listStringType) ?: emptyList()
        val rows: List<List<String>> = gson.fromJson(entity.rowsJson, listRowsType) ?: emptyList()

        // With no columns nothing is drawn, not even rows, because cell counts and the shelf span
        // both come from columns.
        if (columns.isEmpty()) return

        // 1. Building Header Row
        val headerRow = TableRow(this).apply {
            setBackgroundColor(Color.parseColor("#1E293B")) // Slate dark grey header
        }

        columns.forEach { col ->
            val tvHeader = TextView(this).apply {
                text = col
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTypeface(null, android.graphics.Typeface.BOLD)
                gravity = Gravity.CENTER
                // These paddings are raw pixels, not dp.
                setPadding(16, 12, 16, 12)
            }
            headerRow.addView(tvHeader)
        }
        table.addView(headerRow)

        // 2. Building Data Rows (highlighting shelf headers)
        rows.forEachIndexed { index, row ->
            val firstVal = row.firstOrNull()?.trim() ?: ""
            // A row is a shelf header when its trimmed first cell starts with SHELF, TRAY or RACK
            // in any case. For example, "Rack 3" matches, and so does any longer word with that
            // prefix.
            val isShelfHeader = firstVal.startsWith("SHELF", ignoreCase = true) ||
                    firstVal.startsWith("TRAY", ignoreCase = true) ||
                    firstVal.startsWith("RACK", ignoreCase = true)

            // Striping uses the row's position in rows, and shelf rows count too. So after a
            // yellow shelf row at index 2, the next row (index 3) is white.
            val rowBg = if (isShelfHeader) Color.parseColor("#FEF08A") else {
                if (index % 2 == 0) Color.parseColor("#F8FAFC") else Color.WHITE
            }

            val tableRow = TableRow(this).apply {
                setBackgroundColor(rowBg)
            }

            if (isShelfHeader) {
                val tvShelf = TextView(this).apply {
                    // Example: ["Shelf A","Books"] gives "📁  Shelf A - Books". A row holding only
                    // ["Shelf A"] gives "📁  Shelf A " with a trailing space.
                    text = "📁  $firstVal ${if (row.size > 1 && row[1].isNotBlank()) "- ${row[1]}" else ""}"
                    setTextColor(Color.parseColor("#854D0E"))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    setTypeface(null, android.graphics.Typeface.BOLD)
                    setPadding(16, 12, 16, 12)
                }
                val params = TableRow.LayoutParams().apply {
                    // Spanning all columns lets the single label cell stretch across the whole
                    // row.
                    span = columns.size
                }
                tableRow.addView(tvShelf, params)
            } else {
                // Looping over columns rather than the row gives every data row exactly
                // columns.size cells. Extra values are dropped and missing ones become empty
                // strings.
                columns.forEachIndexed { colIndex, _ ->
                    val cellVal = if (colIndex < row.size) row[colIndex] else ""
                    val tv = TextView(this).apply {
                        text = cellVal
                        setTextColor(Color.parseColor("#1E293B"))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        setPadding(16, 10, 16, 10)
                        
                        gravity = when (colIndex) {
                            // Alignment goes by column position only: indexes 0 and 3 are centred,
                            // whatever their header names.
                            0, 3 -> Gravity.CENTER
                            else -> Gravity.START
                        }

                        // Bold the second column
                        if (colIndex == 1) {
                            setTypeface(null, android.graphics.Typeface.BOLD)
                        }
                    }
                    tableRow.addView(tv)
                }
            }
            table.addView(tableRow)
        }
    }
}
