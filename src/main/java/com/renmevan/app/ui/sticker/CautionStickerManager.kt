/*
 * Shows a dialog for picking a caution sticker from a fixed catalogue and returns the picked
 * preset through a callback. showDialog inflates the dialog, fills a two-column grid from PRESETS,
 * and wires the filter chips so that each tap refills one shared list and refreshes the adapter.
 * CautionAdapter reads that same list by reference, binds each preset into a card, and on a tap
 * calls back and closes the dialog. CautionViewHolder looks up a card's child views once per
 * inflated card.
 */
package com.renmevan.app.ui.sticker

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.renmevan.app.R

object CautionStickerManager {

    /**
     * The catalogue order is the grid order: "ALL" shows this list as is, and each colour filter
     * keeps the same relative order because filter preserves it.
     */
    val PRESETS = listOf(
        // YELLOW (Warning)
        CautionPreset("c_high_voltage", "HIGH VOLTAGE", "DANGER 415V • KEEP CLEAR", "⚡", "YELLOW", "TRIANGLE", Color.parseColor("#F59E0B"), Color.parseColor("#0F172A"), Color.parseColor("#78350F"), "WARNING", 5f, 4.5f),
        CautionPreset("c_hot_surface", "HOT SURFACE", "DO NOT TOUCH • BURN RISK", "🔥", "YELLOW", "TRIANGLE", Color.parseColor("#F59E0B"), Color.parseColor("#0F172A"), Color.parseColor("#78350F"), "CAUTION", 5f, 4.5f),
        CautionPreset("c_forklift", "FORKLIFT TRAFFIC", "SOUND HORN • WATCH OUT", "🚜", "YELLOW", "TRIANGLE", Color.parseColor("#F59E0B"), Color.parseColor("#0F172A"), Color.parseColor("#78350F"), "CAUTION", 5f, 4.5f),
        CautionPreset("c_slippery", "SLIPPERY FLOOR", "WATCH YOUR STEP", "⚠️", "YELLOW", "TRIANGLE", Color.parseColor("#F59E0B"), Color.parseColor("#0F172A"), Color.parseColor("#78350F"), "CAUTION", 5f, 4.5f),
        CautionPreset("c_biohazard", "BIOHAZARD", "AUTHORIZED PERSONNEL ONLY", "☣️", "YELLOW", "TRIANGLE", Color.parseColor("#F59E0B"), Color.parseColor("#0F172A"), Color.parseColor("#78350F"), "WARNING", 5f, 4.5f),
        CautionPreset("c_laser", "LASER RADIATION", "AVOID DIRECT EYE EXPOSURE", "☢️", "YELLOW", "TRIANGLE", Color.parseColor("#F59E0B"), Color.parseColor("#0F172A"), Color.parseColor("#78350F"), "DANGER", 5f, 4.5f),
        CautionPreset("c_pinch_point", "PINCH POINT", "KEEP HANDS & FINGERS CLEAR", "⚙️", "YELLOW", "TRIANGLE", Color.parseColor("#F59E0B"), Color.parseColor("#0F172A"), Color.parseColor("#78350F"), "WARNING", 5f, 4.5f),
        CautionPreset("c_overhead_crane", "OVERHEAD CRANE", "STAY CLEAR OF SUSPENDED LOAD", "🏗️", "YELLOW", "ROUNDED", Color.parseColor("#FEF08A"), Color.parseColor("#854D0E"), Color.parseColor("#EAB308"), "CAUTION", 6f, 3.5f),

        // RED (Danger / Prohibited)
        CautionPreset("c_do_not_enter", "DO NOT ENTER", "RESTRICTED ACCESS ONLY", "⛔", "RED", "CIRCLE", Color.parseColor("#DC2626"), Color.WHITE, Color.parseColor("#991B1B"), "DANGER", 4.5f, 4.5f),
        CautionPreset("c_no_smoking", "NO SMOKING", "NO OPEN FLAME IN THIS AREA", "🚫", "RED", "CIRCLE", Color.parseColor("#DC2626"), Color.WHITE, Color.parseColor("#991B1B"), "PROHIBITED", 4.5f, 4.5f),
        CautionPreset("c_lockout_tagout", "LOCKOUT TAGOUT", "DO NOT OPERATE • UNDER REPAIR", "🔒", "RED", "DIAMOND", Color.parseColor("#DC2626"), Color.WHITE, Color.parseColor("#FEF2F2"), "DANGER", 5f, 5f),
        CautionPreset("c_emergency_stop", "EMERGENCY STOP", "MAIN ELECTRICAL SHUTOFF", "🛑", "RED", "CIRCLE", Color.parseColor("#B91C1C"), Color.WHITE, Color.parseColor("#F87171"), "STOP", 5f, 5f),
        CautionPreset("c_flammable", "FLAMMABLE LIQUIDS", "KEEP FIRE AWAY", "💥", "RED", "DIAMOND", Color.parseColor("#DC2626"), Color.WHITE, Color.WHITE, "DANGER", 5f, 5f),

        // BLUE (Mandatory)
        CautionPreset("c_eye_protection", "EYE PROTECTION", "SAFETY GLASSES MANDATORY", "🥽", "BLUE", "CIRCLE", Color.parseColor("#0284C7"), Color.WHITE, Color.parseColor("#BAE6FD"), "MANDATORY", 4.5f, 4.5f),
        CautionPreset("c_hard_hat", "HARD HAT AREA", "WEAR SAFETY HELMET", "⛑️", "BLUE", "CIRCLE", Color.parseColor("#0284C7"), Color.WHITE, Color.parseColor("#BAE6FD"), "MANDATORY", 4.5f, 4.5f),
        CautionPreset("c_safety_gloves", "SAFETY GLOVES", "HAND PROTECTION REQUIRED", "🧤", "BLUE", "CIRCLE", Color.parseColor("#0284C7"), Color.WHITE, Color.parseColor("#BAE6FD"), "MANDATORY", 4.5f, 4.5f),
        CautionPreset("c_safety_boots", "SAFETY BOOTS", "STEEL TOE FOOTWEAR REQUIRED", "🥾", "BLUE", "CIRCLE", Color.parseColor("#0284C7"), Color.WHITE, Color.parseColor("#BAE6FD"), "MANDATORY", 4.5f, 4.5f),
        CautionPreset("c_ear_protection", "HEARING PROTECTION", "WEAR EAR MUFFS / PLUGS", "🎧", "BLUE", "CIRCLE", Color.parseColor("#0284C7"), Color.WHITE, Color.parseColor("#BAE6FD"), "MANDATORY", 4.5f, 4.5f),
        CautionPreset("c_safety_vest", "HI-VIS VEST", "SAFETY REFLECTIVE VEST", "🦺", "BLUE", "ROUNDED", Color.parseColor("#0284C7"), Color.WHITE, Color.parseColor("#BAE6FD"), "MANDATORY", 5.5f, 3.5f),

        // GREEN (Emergency / Safe Condition)
        CautionPreset("c_first_aid", "FIRST AID STATION", "EMERGENCY MEDICAL KIT", "➕", "GREEN", "RECTANGLE", Color.parseColor("#15803D"), Color.WHITE, Color.parseColor("#86EFAC"), "FIRST AID", 6f, 3.5f),
        CautionPreset("c_emergency_exit", "EMERGENCY EXIT", "KEEP CLEAR AT ALL TIMES", "🚪", "GREEN", "RECTANGLE", Color.parseColor("#15803D"), Color.WHITE, Color.parseColor("#86EFAC"), "EXIT", 6f, 3.5f),
        CautionPreset("c_eye_wash", "EMERGENCY EYE WASH", "PULL LEVER TO ACTIVATE", "👁️", "GREEN", "RECTANGLE", Color.parseColor("#15803D"), Color.WHITE, Color.parseColor("#86EFAC"), "SAFETY", 6f, 3.5f)
    )

    /**
     * onPresetSelected runs at most once per dialog, because a card tap dismisses the dialog right
     * after calling it; closing by the button does not call it.
     */
    fun showDialog(context: Context, onPresetSelected: (CautionPreset) -> Unit) {
        // The view is inflated with no parent, so root layout params from the XML are dropped and
        // the dialog decides the size.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_caution_stickers, null)
        val dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .create()

        // A transparent window background means only the inflated layout's own background is
        // drawn, not the default dialog frame behind it.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val btnClose = dialogView.findViewById<ImageButton>(R.id.btnCloseCautionDialog)
        val rv = dialogView.findViewById<RecyclerView>(R.id.rvCautionStickers)

        val chipAll = dialogView.findViewById<TextView>(R.id.chipFilterAll)
        val chipYellow = dialogView.findViewById<TextView>(R.id.chipFilterYellow)
        val chipRed = dialogView.findViewById<TextView>(R.id.chipFilterRed)
        val chipBlue = dialogView.findViewById<TextView>(R.id.chipFilterBlue)
        val chipGreen = dialogView.findViewById<TextView>(R.id.chipFilterGreen)

        // Starts as "ALL" to match displayedList, which begins with every preset.
        var currentCategory = "ALL"
        // This one ArrayList is owned by showDialog and shared with the adapter; filtering must
        // mutate it in place, since assigning a new list would leave the adapter showing the old
        // contents.
        val displayedList = ArrayList<CautionPreset>()
        displayedList.addAll(PRESETS)

        rv.layoutManager = GridLayoutManager(context, 2)
        // The callback runs before dismiss, so the caller receives the preset while the dialog is
        // still on screen.
        val adapter = CautionAdapter(displayedList) { preset ->
            onPresetSelected(preset)
            dialog.dismiss()
        }
        rv.adapter = adapter

        // Restyles every chip and rebuilds the list for the chosen category, then redraws the
        // whole grid. Example: "RED" clears displayedList, adds only presets whose category equals
        // "RED", and notifyDataSetChanged makes getItemCount report the new size.
        fun updateChips(selectedView: TextView, category: String) {
            currentCategory = category
            // All five chips are reset on each tap, so exactly one chip looks selected afterwards
            // even if the same chip is tapped twice.
            listOf(chipAll, chipYellow, chipRed, chipBlue, chipGreen).forEach {
                if (it == selectedView) {
                    it.setBackgroundResource(R.drawable.bg_chip_selected)
                    it.setTextColor(Color.WHITE)
                } else {
                    it.setBackgroundResource(R.drawable.bg_chip_unselected)
                    it.setTextColor(Color.parseColor("#0F172A"))
                }
            }

            displayedList.clear()
            // A preset whose category is not one of the four chip strings still appears under
            // "ALL" but under no colour filter.
            if (category == "ALL") {
                displayedList.addAll(PRESETS)
            } else {
                displayedList.addAll(PRESETS.filter { it.category == category })
            }
            // A full refresh is used because the list is replaced wholesale rather than by tracked
            // insertions or removals.
            adapter.notifyDataSetChanged()
        }

        // Each chip passes itself and its category string; until one is tapped, the chips keep
        // whatever look the layout gives them.
        chipAll.setOnClickListener { updateChips(chipAll, "ALL") }
        chipYellow.setOnClickListener { updateChips(chipYellow, "YELLOW") }
        chipRed.setOnClickListener { updateChips(chipRed, "RED") }
        chipBlue.setOnClickListener { updateChips(chipBlue, "BLUE") }
        chipGreen.setOnClickListener { updateChips(chipGreen, "GREEN") }

        // Closes the dialog without a selection, so onPresetSelected is not called.
        btnClose.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Binds presets into sticker cards; items is the list showDialog refills, so each refresh
     * reads its current contents.
     */
    private class CautionAdapter(
        private val items: List<CautionPreset>,
        private val onClick: (CautionPreset) -> Unit
    ) : RecyclerView.Adapter<CautionViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CautionViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself; parent is passed
            // only so the card's layout params are resolved.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_caution_sticker_card, parent, false)
            return CautionViewHolder(v)
        }

        /**
         * Every visible field is set on each bind, because a recycled holder still shows the last
         * preset bound to it.
         */
        override fun onBindViewHolder(holder: CautionViewHolder, position: Int) {
            val item = items[position]
            holder.header.text = item.headerText
            holder.header.setBackgroundColor(item.bgColor)

            // Adjust header text color depending on background contrast
            holder.header.setTextColor(if (item.bgColor == Color.parseColor("#F59E0B") || item.bgColor == Color.parseColor("#FEF08A")) Color.BLACK else Color.WHITE)

            holder.symbol.text = item.symbol
            holder.title.text = item.title
            // Builds the size line from the preset's fields; for shape "TRIANGLE" with 5f by 4.5f
            // this reads "TRIANGLE • 5.0×4.5 cm", since Float formats with a decimal.
            holder.shape.text = "${item.shape} • ${item.defaultWidthCm}×${item.defaultHeightCm} cm"

            // The stroke colour is the preset's borderColor, so each card's outline follows its
            // own preset rather than a shared theme colour.
            holder.card.strokeColor = item.borderColor
            // Setting the listener again on each bind replaces the one from a previous item, so a
            // recycled card reports the preset it currently shows.
            holder.card.setOnClickListener { onClick(item) }
        }

        /**
         * Reads the shared list's size live, so the count changes after a filter refills
         * displayedList.
         */
        override fun getItemCount() = items.size
    }

    /**
     * Resolves the card's child views once per inflated card, so binding reuses these references
     * instead of searching the tree each time.
     */
    private class CautionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: MaterialCardView = view.findViewById(R.id.cardCautionSticker)
        val header: TextView = view.findViewById(R.id.tvCautionHeader)
        val symbol: TextView = view.findViewById(R.id.tvCautionSymbol)
        val title: TextView = view.findViewById(R.id.tvCautionTitle)
        val shape: TextView = view.findViewById(R.id.tvCautionShape)
    }
}
