package com.renmevan.app.ui.index

import android.widget.Toast
import com.renmevan.app.data.models.IndexEntity

internal suspend fun IndexListActivity.lockIndexWithPin(index: IndexEntity) {
    // Marks the lock as PIN; any pattern already on the entity is kept.
    appDatabase.indexDao().updateIndex(
        index.copy(
            isLocked = true,
            lockType = "PIN",
            lastModified = System.currentTimeMillis()
        )
    )
    Toast.makeText(this, "Index locked with PIN!", Toast.LENGTH_SHORT).show()
    loadIndexes()
}
