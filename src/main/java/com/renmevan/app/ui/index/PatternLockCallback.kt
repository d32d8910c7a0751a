package com.renmevan.app.ui.index

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.renmevan.app.data.models.IndexEntity
import kotlinx.coroutines.launch

/** Callback fired with the pattern chosen for locking an index. */
class PatternLockCallback(
    private val activity: IndexListActivity,
    private val index: IndexEntity
) : ((String) -> Unit) {

    override fun invoke(savedPattern: String) {
        // The suspend database write runs in the activity's lifecycle scope, so it is cancelled if
        // the activity is destroyed first.
        activity.lifecycleScope.launch {
            activity.appDatabase.indexDao().updateIndex(
                index.copy(
                    isLocked = true,
                    pattern = savedPattern,
                    lockType = "PATTERN",
                    lastModified = System.currentTimeMillis()
                )
            )
            Toast.makeText(activity, "Index locked with Pattern!", Toast.LENGTH_SHORT).show()
            // Runs only after updateIndex returns, so the reload sees the new lock.
            activity.loadIndexes()
        }
    }
}
