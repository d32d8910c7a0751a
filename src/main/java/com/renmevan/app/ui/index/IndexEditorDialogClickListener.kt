package com.renmevan.app.ui.index

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Spinner
import kotlin.jvm.internal.Ref

/**
 * Forwards each button press to the activity's shared handler with all captured views and the
 * IntRef, which holds a mutable value.
 */
class IndexEditorDialogClickListener(
    private val intRef: Ref.IntRef,
    private val spinner: Spinner,
    private val activity: IndexEditorActivity,
    private val ss: Array<String>,
    private val spinner1: Spinner,
    private val text: EditText,
    private val text1: EditText,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        IndexEditorActivity.onPickedDialogClick(intRef, spinner, activity, ss, spinner1, text, text1, di, i)
    }
}
