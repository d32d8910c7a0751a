package com.renmevan.app.ui.index

import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout

class PageSetupSelectionListener internal constructor(private val customLayout: LinearLayout) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
               // Only the sixth entry shows the custom layout
               customLayout.visibility = if (position == 5) View.VISIBLE else View.GONE
            }

    /**
     * With no selection nothing changes, so the custom layout keeps the visibility from the last
     * chosen position.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
