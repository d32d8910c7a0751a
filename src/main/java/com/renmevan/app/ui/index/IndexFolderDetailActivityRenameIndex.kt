package com.renmevan.app.ui.index

import android.widget.Toast
import com.renmevan.app.data.models.IndexEntity

suspend internal fun IndexFolderDetailActivity.renameIndex(idx: IndexEntity, newTitle: String) {
    // The copy keeps every other field; updatedAt is stamped with the current wall-clock time.
    this.appDatabase.indexDao().updateIndex(idx.copy(title = newTitle, updatedAt = System.currentTimeMillis()))
    this.loadIndexes()
    Toast.makeText(this, "Sheet renamed to \"${newTitle}\"", Toast.LENGTH_SHORT).show()
}
