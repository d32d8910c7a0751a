/*
 * Recounts the parsed sticker tokens on every text change and shows the total in tvCount.
 */
package com.renmevan.app.ui.sticker

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class BulkStickerTextWatcher(private val tvCount: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text is parsed as an empty string.
        val tokens = StickerCanvasActivity.parseBulkStickerTokens(s?.toString() ?: "")
        // Only a count of exactly one drops the plural s, so zero reads "0 Stickers".
        tvCount.text = "🏷️ ${tokens.size} Sticker${if (tokens.size != 1) "s" else ""} Detected"
    }
    override fun afterTextChanged(s: Editable?) {}
}
