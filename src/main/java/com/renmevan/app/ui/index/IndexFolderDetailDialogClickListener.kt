package com.renmevan.app.ui.index

import android.content.DialogInterface
import org.json.JSONObject

class IndexFolderDetailDialogClickListener(
    val list: List<*>,
    val activity: IndexFolderDetailActivity,
    val jsonObject: JSONObject,
    val index: Int,
    val otherList: List<*>,
    val name: String,
    val otherIndex: Int,
    val otherName: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        // Forwards every captured value, plus the dialog and the clicked button or item position,
        // to the activity's static handler.
        IndexFolderDetailActivity.onDialogClick(this.list, this.activity, this.jsonObject, this.index, this.otherList, this.name, this.otherIndex, this.otherName, dialogInterface, i)
    }
}
