package com.renmevan.app.ui.index

import android.widget.Toast
import com.renmevan.app.data.models.IndexEntity

internal suspend fun IndexListActivity.unlockIndex(index: IndexEntity) {
    // Only isLocked and lastModified change; any stored pattern or lock type stays.
    appDatabase.indexDao().updateIndex(
        index.copy(isLocked = false, lastModified = System.currentTimeMillis())
    )
    Toast.makeText(this, "Index unlocked!", Toast.LENGTH_SHORT).show()
    loadIndexes()
}
