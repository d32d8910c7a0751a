package com.renmevan.app.ui.index

import android.widget.Toast
import com.renmevan.app.data.models.IndexEntity

suspend internal fun IndexFolderDetailActivity.deleteIndex(idx: IndexEntity) {
    this.appDatabase.indexDao().deleteIndexById(idx.id)
    // Reload after deleting so the shown list drops the removed index.
    this.loadIndexes()
    Toast.makeText(this, "Index deleted", Toast.LENGTH_SHORT).show()
}
