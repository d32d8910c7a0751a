/*
 * Adapts a dialog-returning delete action into a plain no-argument callback, discarding the
 * returned AlertDialog.
 */
package com.renmevan.app.ui.index

import androidx.appcompat.app.AlertDialog

internal class DeleteConfirmationCallback(internal val proceedDelete: () -> AlertDialog) : () -> Unit {
    override fun invoke() {
        this.proceedDelete()
    }
}
