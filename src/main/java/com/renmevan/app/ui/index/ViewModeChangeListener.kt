package com.renmevan.app.ui.index

import android.widget.Toast
import com.renmevan.app.ui.common.ViewMode

internal class ViewModeChangeListener(
    private val activity: IndexListActivity
) : (ViewMode) -> Unit {
    override fun invoke(newMode: ViewMode) {
        activity.currentViewMode = newMode
        // The enum constant's name is what gets persisted, so renaming a constant leaves
        // previously saved values unmatched.
        activity.appPreferences.setIndexViewMode(newMode.name)
        activity.adapter.setViewMode(newMode)
        activity.applyLayoutManager(newMode)
        Toast.makeText(activity, "View: ${newMode.label}", Toast.LENGTH_SHORT).show()
    }
}
