package com.renmevan.app.ui.index

import android.widget.Toast
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.sync.SyncManager

// Removes the index and its recent-file entry, then notifies sync and reloads the list.
internal suspend fun IndexListActivity.deleteIndexAndRefresh(index: IndexEntity) {
        appDatabase.indexDao().deleteIndex(index)
        appDatabase.recentFileDao().deleteRecent("INDEX", index.id)
        // Sync is notified only after both deletes, so it sees the whole change.
        SyncManager.getInstance(this).notifyDataChanged()
        Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show()
        // Reloads last, so the list no longer shows the removed index.
        loadIndexes()
    }
