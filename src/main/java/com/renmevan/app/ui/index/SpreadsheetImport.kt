package com.renmevan.app.ui.index

import android.net.Uri
import com.renmevan.app.utils.ExcelImportHelper

/**
 * Imports the spreadsheet at [uri] as a table.
 */
internal class SpreadsheetImport(
    private val activity: IndexListActivity,
    private val uri: Uri
) {
    /**
     * Failures from reading or parsing the file are not caught here and reach the caller.
     */
    fun importTable(): ExcelImportHelper.ImportedTable {
        return ExcelImportHelper.importSpreadsheet(activity, uri)
    }
}
