/*
 * Shows a color picker dialog in which the RGB sliders, a hex text field and a grid of preset
 * swatches all edit one shared color. Each input turns its value into a color int and passes it to
 * the local updateUI function, which updates the preview card, the number labels, the sliders and,
 * unless the hex field made the change, the hex text. A flag raised during those writes makes the
 * slider and text listeners ignore them. Only the positive button hands the latest color to the
 * callback.
 */
package com.renmevan.app.utils

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.renmevan.app.R

object ColorPickerDialogHelper {

    /**
     * Each entry is parsed with Color.parseColor while the dialog is built, so every swatch must
     * keep the #RRGGBB form.
     */
    private val QUICK_PALETTE = listOf(
        "#FFFFFF", "#F1F5F9", "#94A3B8", "#475569", "#1E293B", "#000000",
        "#EF4444", "#F43F5E", "#EC4899", "#8B5CF6", "#6366F1", "#3B82F6",
        "#0EA5E9", "#06B6D4", "#10B981", "#84CC16", "#EAB308", "#F97316"
    )

    fun show(
        context: Context,
        initialColor: Int = Color.parseColor("#2196F3"),
        title: String = "Pick Any Color",
        onColorSelected: (Int) -> Unit
    ) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null)
        
        val cardPreview = dialogView.findViewById<MaterialCardView>(R.id.cardColorPreview)
        val etHex = dialogView.findViewById<TextInputEditText>(R.id.etHexCode)
        val tvRed = dialogView.findViewById<TextView>(R.id.tvRedValue)
        val tvGreen = dialogView.findViewById<TextView>(R.id.tvGreenValue)
        val tvBlue = dialogView.findViewById<TextView>(R.id.tvBlueValue)
        val sliderRed = dialogView.findViewById<Slider>(R.id.sliderRed)
        val sliderGreen = dialogView.findViewById<Slider>(R.id.sliderGreen)
        val sliderBlue = dialogView.findViewById<Slider>(R.id.sliderBlue)
        val gridPalette = dialogView.findViewById<GridLayout>(R.id.gridQuickPalette)

        // The positive button reads this value, so the callback gets whatever input changed the
        // color last.
        var currentColor = initialColor
        // Stays true while updateUI writes the sliders and the hex text, so the listeners skip
        // those writes.
        var isUpdatingInternally = false

        // Function to sync all fields to currentColor
        fun updateUI(color: Int, fromHexInput: Boolean = false) {
            currentColor = color
            cardPreview.setCardBackgroundColor(color)

            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            tvRed.text = r.toString()
            tvGreen.text = g.toString()
            tvBlue.text = b.toString()

            // Setting a slider value notifies its change listeners, so the flag has to be raised
            // first.
            isUpdatingInternally = true
            sliderRed.value = r.toFloat()
            sliderGreen.value = g.toFloat()
            sliderBlue.value = b.toFloat()

            // Edits from the hex field are not written back, which leaves the user's text and
            // cursor alone; typed "#ff0000" stays in lowercase.
            if (!fromHexInput) {
                // Alpha is dropped here, so 0x80FF8000 is shown as "#FF8000".
                val hexStr = String.format("#%02X%02X%02X", r, g, b)
                etHex.setText(hexStr)
                etHex.setSelection(hexStr.length)
            }
            isUpdatingInternally = false
        }

        // Initialize first values
        updateUI(initialColor)

        // Slider changes
        val sliderListener = com.google.android.material.slider.Slider.OnChangeListener { _, _, fromUser ->
            if (fromUser && !isUpdatingInternally) {
                // All three sliders are read, not only the one that moved, so the new color keeps
                // the other two channels.
                val r = sliderRed.value.toInt()
                val g = sliderGreen.value.toInt()
                val b = sliderBlue.value.toInt()
                // Color.rgb always gives full opacity, so any alpha from hex input is lost after a
                // slider move.
                val newColor = Color.rgb(r, g, b)
                updateUI(newColor)
            }
        }
        sliderRed.addOnChangeListener(sliderListener)
        sliderGreen.addOnChangeListener(sliderListener)
        sliderBlue.addOnChangeListener(sliderListener)

        // Hex input changes
        etHex.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (isUpdatingInternally) return
                s?.let {
                    val text = it.toString().trim()
                    // Only the 7-character (#RRGGBB) and 9-character (#AARRGGBB) forms are tried,
                    // so partial input while typing is skipped. In the 9-character form the alpha
                    // stays in currentColor but not in the sliders.
                    if (text.startsWith("#") && (text.length == 7 || text.length == 9)) {
                        try {
                            // parseColor throws on non-hex digits such as "#GG0000", and the catch
                            // below lets typing go on.
                            val parsed = Color.parseColor(text)
                            updateUI(parsed, fromHexInput = true)
                        } catch (e: Exception) {
                            // Ignore invalid parse during typing
                        }
                    }
                }
            }
        })

        // Quick Palette swatches
        gridPalette.removeAllViews()
        val density = context.resources.displayMetrics.density
        // Swatches are 38dp with 4dp margins, so at density 2.0 that is 76px and 8px.
        val sizePx = (38 * density).toInt()
        val marginPx = (4 * density).toInt()

        for (hex in QUICK_PALETTE) {
            val swatchCard = MaterialCardView(context)
            val params = ViewGroup.MarginLayoutParams(sizePx, sizePx).apply {
                setMargins(marginPx, marginPx, marginPx, marginPx)
            }
            swatchCard.layoutParams = params
            swatchCard.radius = 8f * density
            swatchCard.cardElevation = 2f * density
            swatchCard.strokeWidth = (1 * density).toInt()
            swatchCard.strokeColor = Color.parseColor("#334155")
            swatchCard.setCardBackgroundColor(Color.parseColor(hex))
            swatchCard.isClickable = true
            swatchCard.isFocusable = true
            swatchCard.setOnClickListener {
                try {
                    val parsed = Color.parseColor(hex)
                    // This path rewrites the hex text. afterTextChanged then returns early because
                    // the flag is still set.
                    updateUI(parsed)
                } catch (e: Exception) {
                }
            }
            gridPalette.addView(swatchCard)
        }

        // Build MaterialAlertDialog
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setView(dialogView)
            .setPositiveButton("Select Color") { _, _ ->
                onColorSelected(currentColor)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
