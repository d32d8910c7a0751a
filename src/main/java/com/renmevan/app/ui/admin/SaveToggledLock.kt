package com.renmevan.app.ui.admin

import com.renmevan.app.data.models.IndexEntity

// Flips the lock flag of the index, stamps the update time, saves it and reloads the screen.
internal suspend fun MasterAdminActivity.saveToggledLock(index: IndexEntity) {
    // The passed entity stays unchanged; only the lock flag and timestamp differ.
    val updatedIndex = index.copy(
        isLocked = !index.isLocked,
        updatedAt = System.currentTimeMillis()
    )
    appDatabase.indexDao().updateIndex(updatedIndex)
    // Reload runs after the write so the screen shows the saved state.
    loadData()
}
