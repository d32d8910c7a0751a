/*
 * Shows a modal dialog where the user taps nine grid buttons in order to build a pattern, then
 * either returns it as a new pattern or checks it against a stored one. Tap listeners append node
 * indices to one shared list, and a local updateUI redraws the preview text and every button from
 * that list. The confirm handler turns the list into a dash-joined string of 0-based indices,
 * which is both the value passed to onSuccess and the form compared in verify mode. The dialog
 * reference is assigned after the listeners are set, so they read it only when clicked.
 */
package com.renmevan.app.ui.security

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renmevan.app.R

/**
 * Dialog with a 3x3 grid of nodes for creating a pattern lock or verifying
 * an entered pattern against a saved one.
 */
object PatternLockDialog {

    /**
     * Chooses the texts shown and whether confirm compares against targetPattern or accepts any
     * pattern of at least four nodes.
     */
    enum class Mode {
        CREATE_PATTERN,
        VERIFY_PATTERN
    }

    /**
     * onSuccess receives the dash-joined string; in verify mode targetPattern must use that same
     * format, e.g. "0-4-8-5", to match.
     */
    fun show(
        context: Context,
        mode: Mode,
        targetPattern: String = "", // Only for VERIFY_PATTERN mode
        onSuccess: (String) -> Unit,
        onCancel: (() -> Unit)? = null
    ) {
        // Inflated with no parent because the dialog builder supplies the container through
        // setView below.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_pattern_lock, null)

        val tvTitle = view.findViewById<TextView>(R.id.tvPatternTitle)
        val tvSubtitle = view.findViewById<TextView>(R.id.tvPatternSubtitle)
        val tvPreview = view.findViewById<TextView>(R.id.tvPatternSequencePreview)
        val btnReset = view.findViewById<MaterialButton>(R.id.btnPatternReset)
        val btnConfirm = view.findViewById<MaterialButton>(R.id.btnPatternConfirm)

        // List of 9 node buttons
        val nodeButtons = listOf(
            view.findViewById<MaterialButton>(R.id.btnNode0),
            view.findViewById<MaterialButton>(R.id.btnNode1),
            view.findViewById<MaterialButton>(R.id.btnNode2),
            view.findViewById<MaterialButton>(R.id.btnNode3),
            view.findViewById<MaterialButton>(R.id.btnNode4),
            view.findViewById<MaterialButton>(R.id.btnNode5),
            view.findViewById<MaterialButton>(R.id.btnNode6),
            view.findViewById<MaterialButton>(R.id.btnNode7),
            view.findViewById<MaterialButton>(R.id.btnNode8)
        )

        // Pattern sequence (list of sequential indices selected 0 to 8)
        val selectedSequence = mutableListOf<Int>()

        if (mode == Mode.VERIFY_PATTERN) {
            tvTitle.text = "Enter Pattern Lock"
            tvSubtitle.text = "Draw your saved security pattern to unlock this confidential sheet."
            btnConfirm.text = "Unlock"
        } else {
            tvTitle.text = "Set New Pattern Lock"
            tvSubtitle.text = "Connect 4 or more points in sequence to establish your pattern."
            btnConfirm.text = "Set Pattern"
        }

        // Helper to update visual state of the matrix
        fun updateUI() {
            // Update pattern text preview
            if (selectedSequence.isEmpty()) {
                tvPreview.text = "Sequence: [ None ]"
            } else {
                // The preview uses 1-based numbers while the stored string is 0-based: indices
                // [0,4,8,5] display as "1 ➔ 5 ➔ 9 ➔ 6" but serialize as "0-4-8-5".
                val nodeNumbers = selectedSequence.map { it + 1 } // 1-based indices 1..9
                tvPreview.text = "Sequence: " + nodeNumbers.joinToString(" ➔ ")
            }

            // Highlight/reset buttons
            nodeButtons.forEachIndexed { i, btn ->
                val posInSeq = selectedSequence.indexOf(i)
                // posInSeq is the node's step in the drawing; since each index appears at most
                // once, a node tapped third shows e.g. "7 (3)".
                if (posInSeq != -1) {
                    // Node is active in drawing
                    btn.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.primary))
                    btn.setTextColor(android.graphics.Color.WHITE)
                    btn.strokeColor = ColorStateList.valueOf(context.getColor(R.color.secondary))
                    // Show both node number and step position number
                    btn.text = "${i + 1} (${posInSeq + 1})"
                } else {
                    // Node deselected
                    btn.backgroundTintList = ColorStateList.valueOf(android.graphics.Color.TRANSPARENT)
                    btn.setTextColor(context.getColor(R.color.on_surface))
                    btn.strokeColor = ColorStateList.valueOf(context.getColor(R.color.card_stroke))
                    btn.text = (i + 1).toString()
                }
            }
        }

        // Attach click listeners to the nodes
        nodeButtons.forEachIndexed { index, btn ->
            btn.setOnClickListener {
                // Repeat taps on a node are ignored, so each index appears at most once and a
                // pattern has at most nine nodes.
                if (!selectedSequence.contains(index)) {
                    selectedSequence.add(index)
                    updateUI()
                }
            }
        }

        btnReset.setOnClickListener {
            // Clearing restarts the drawing from the first node; the dialog and mode stay as they
            // are.
            selectedSequence.clear()
            updateUI()
        }

        // Declared before the listeners so the confirm handler can dismiss the dialog; it holds
        // null until create() assigns it below, which happens before any click can reach the
        // handler.
        var dialog: AlertDialog? = null

        btnConfirm.setOnClickListener {
            // Too-short patterns keep the dialog open and the current sequence intact, so the user
            // can keep adding nodes.
            if (selectedSequence.size < 4) {
                Toast.makeText(context, "Pattern must connect at least 4 nodes!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Join order matters: the same set of nodes drawn in a different order gives a
            // different string and fails verification.
            val patternStr = selectedSequence.joinToString("-")

            if (mode == Mode.VERIFY_PATTERN) {
                // Exact string comparison, so the saved pattern must have the same nodes in the
                // same order.
                if (patternStr == targetPattern) {
                    Toast.makeText(context, "✓ Pattern Verified!", Toast.LENGTH_SHORT).show()
                    dialog?.dismiss()
                    onSuccess(patternStr)
                } else {
                    Toast.makeText(context, "✗ Incorrect pattern! Please try again.", Toast.LENGTH_SHORT).show()
                    // A wrong attempt clears the drawing so the user starts over while the dialog
                    // stays open.
                    selectedSequence.clear()
                    updateUI()
                }
            } else {
                Toast.makeText(context, "✓ Pattern Lock saved!", Toast.LENGTH_SHORT).show()
                // Dismissal is requested before onSuccess runs, so the callback sees the dialog
                // already closing.
                dialog?.dismiss()
                onSuccess(patternStr)
            }
        }

        // Confirm and reset live in the inflated view rather than as dialog buttons, so they don't
        // dismiss automatically; onCancel is tied only to the Cancel button.
        dialog = MaterialAlertDialogBuilder(context)
            .setView(view)
            .setNegativeButton("Cancel") { _, _ ->
                onCancel?.invoke()
            }
            .create()

        dialog.show()
    }
}
