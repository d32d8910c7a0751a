package com.renmevan.app.ui.index

import android.content.Intent
import com.renmevan.app.data.models.IndexEntity
import org.json.JSONObject

suspend internal fun IndexFolderDetailActivity.createAndOpenNewIndex(choiceIndex: Int, customFormats: List<JSONObject>, title: String) {
    var columnsJson: String
    var columnsList: MutableList<String>
    var styleConfigJson = ""

    // Choices 0 to 2 are built-in layouts; any higher value selects customFormats[choiceIndex -
    // 3], e.g. 4 picks the second custom format.
    if (choiceIndex == 0) {
        columnsList = mutableListOf("SL", "PART / ITEM NAME", "BIN / TRAY", "QTY", "STATUS", "REMARKS")
        styleConfigJson = JSONObject().apply {
            put("styleName", "Standard Inventory Rack")
            put("outerMarginMm", 10)
        }.toString()
    } else if (choiceIndex == 1) {
        columnsList = mutableListOf("RACK", "BAY", "SHELF", "ITEM CODE", "DESCRIPTION", "COUNT")
        styleConfigJson = JSONObject().apply {
            put("styleName", "Warehouse Grid Format")
            put("outerMarginMm", 12)
        }.toString()
    } else if (choiceIndex == 2) {
        columnsList = mutableListOf("PART NO", "VALUE / SPEC", "PACKAGE", "LOCATION", "STOCK", "MIN")
        styleConfigJson = JSONObject().apply {
            put("styleName", "Component Matrix Style")
            put("outerMarginMm", 8)
        }.toString()
    } else {
        val customIdx = choiceIndex - 3
        // choiceIndex must stay below 3 + customFormats.size, otherwise this lookup throws.
        val customFormat = customFormats[customIdx]
        // The whole custom format object is stored as the style config, not just its columns.
        styleConfigJson = customFormat.toString()
        
        // Extract Custom Columns Dynamically
        columnsList = mutableListOf()
        val customColumnsArray = customFormat.optJSONArray("columns")
        if (customColumnsArray != null && customColumnsArray.length() > 0) {
            for (i in 0 until customColumnsArray.length()) {
                val txt = customColumnsArray.optString(i).trim()
                if (txt.isNotEmpty()) columnsList.add(txt)
            }
        }
        
        if (columnsList.isEmpty()) {
            val cellsObj = customFormat.optJSONObject("cells")
            val numCols = customFormat.optInt("numCols", 6)
            if (cellsObj != null) {
                // Determine header row index: if row 2 exists, use it, else row 1
                val headerRow = if (cellsObj.has("2,1")) 2 else 1
                // Exactly numCols headers come from this loop; blank cells become "Col N", so a
                // blank cell 3 gives "Col 3".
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
        // This final fallback keeps columnsList non-empty, which shelfRow[0] below relies on.
        if (columnsList.isEmpty()) {
            columnsList.addAll(listOf("SL", "ITEM NAME", "SHELF / BIN", "QTY", "REMARKS"))
        }
    }

    var initialRowsList = mutableListOf<List<String>>()
    
    var retrievedShelfPrefix = "SHELF - "
    // Built-in configs carry no shelfStyle, so only custom formats can change the prefix; any
    // parse failure keeps the default.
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
    // With the default prefix this cell reads "SHELF - A".
    shelfRow[0] = retrievedShelfPrefix + "A"
    if (columnsList.size > 1) shelfRow[1] = "Active Section"
    initialRowsList.add(shelfRow)
    
    // Fill generic sample item row
    val itemRow = MutableList(columnsList.size) { "" }
    // Sample values fill at most five columns; extra columns stay empty, and fewer columns simply
    // drop the later values.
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
    
    columnsJson = gson.toJson(columnsList)
    val rowsJson = gson.toJson(initialRowsList)
    
    val newIdx = IndexEntity(
        title = title,
        columnsJson = columnsJson,
        rowsJson = rowsJson,
        createdBy = this.appPreferences.getUsername(),
        folderName = this.folderName,
        shelfStyleParamsJson = styleConfigJson
    )
    
    val insertedId = this.appDatabase.indexDao().insertIndex(newIdx)
    
    // Immediately launch Editor
    val editorIntent = Intent(this, IndexEditorActivity::class.java).apply {
        putExtra("INDEX_ID", insertedId)
    }
    this.startActivity(editorIntent)
}
