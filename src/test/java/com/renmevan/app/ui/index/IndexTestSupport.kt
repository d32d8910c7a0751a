/*
 * Shared helpers for the index tests reach the app database, poll the main looper until a
 * condition holds, and drive the latest AlertDialog's list items, buttons and text fields and a
 * RecyclerView's bound rows.
 */
package com.renmevan.app.ui.index

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.app.RenmeVanApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Each read goes through whichever application Robolectric currently has set up.
 */
val db get() = (RuntimeEnvironment.getApplication() as RenmeVanApp).database

/** Drains the main looper until [cond] holds; Room answers on its own threads. */
fun waitUntil(cond: () -> Boolean) {
    // The budget is 30 s. Each round runs 50 ms of looper time, checks the condition, then sleeps
    // 20 ms of real time so Room's threads can move on.
    val end = System.currentTimeMillis() + 30000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (cond()) return
        // The condition is tested before the deadline, so a success in the last round still
        // returns.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

fun AlertDialog.item(position: Int) {
    // The looper is idled after the click so the dialog's listener and whatever it posts have run
    // before the caller looks.
    listView.performItemClick(null, position, position.toLong())
    shadowOf(Looper.getMainLooper()).idle()
}

fun AlertDialog.press(which: Int = DialogInterface.BUTTON_POSITIVE) {
    getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * This fills the first EditText found anywhere in the dialog's window.
 */
fun Dialog.input(text: String): Dialog = apply { window!!.decorView.edits().first().setText(text) }

fun View.edits(): List<EditText> =
    if (this is EditText) listOf(this) else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).edits() } } ?: emptyList()

/**
 * The helper waits until layout has bound a holder at that position and fails on the 30 s timeout
 * otherwise.
 */
fun RecyclerView.row(position: Int): View {
    waitUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}
