package com.renmevan.app.ui.index

import android.widget.Toast
import com.renmevan.app.R

/** Callback fired after a successful pattern verification to reveal the locked indexes. */
class UnlockPromptCallback(
    private val activity: IndexListActivity
) : ((String) -> Unit) {

    override fun invoke(savedPattern: String) {
        // Set before loadIndexes runs, so the reload shows the revealed indexes; the database is
        // not touched here.
        activity.isShowLockedUnlocked = true
        activity.binding.btnToggleLocked.setImageResource(R.drawable.ic_lock_open)
        Toast.makeText(activity, "Pattern Verified! Confidential indexes revealed.", Toast.LENGTH_SHORT).show()
        activity.loadIndexes()
    }
}
