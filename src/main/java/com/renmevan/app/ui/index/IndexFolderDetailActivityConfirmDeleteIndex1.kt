package com.renmevan.app.ui.index

import androidx.appcompat.app.AlertDialog

/**
 * Discards the returned AlertDialog so this fits a () -> Unit callback.
 */
internal class IndexFolderDetailActivityConfirmDeleteIndex1(internal val proceedDelete: () -> AlertDialog) : () -> Unit {
    override fun invoke() {
        this.proceedDelete()
    }
}
