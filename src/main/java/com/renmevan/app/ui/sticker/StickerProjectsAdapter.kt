/*
 * Shows saved sticker projects in a RecyclerView, one card per project, with its name, paper size,
 * last-updated date and a sticker count parsed from the project's JSON. When a new list is
 * submitted, DiffCallback decides which rows change. setViewMode changes one shared mode field and
 * rebinds every row, and bind restyles each card from that mode. Tapping a card opens it through
 * onItemClick. The overflow popup sends its choices to the open, export or delete callback.
 */
package com.renmevan.app.ui.sticker

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renmevan.app.data.models.StickerItem
import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.databinding.ItemStickerProjectBinding
import com.renmevan.app.ui.common.ViewMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The three callbacks only report which project the user acted on. The adapter never changes or
 * removes entities itself.
 */
class StickerProjectsAdapter(
    private val onItemClick: (StickerProjectEntity) -> Unit,
    private val onDeleteClick: (StickerProjectEntity) -> Unit,
    private val onExportClick: (StickerProjectEntity) -> Unit
) : ListAdapter<StickerProjectEntity, StickerProjectsAdapter.ProjectViewHolder>(DiffCallback) {

    /**
     * Read afresh on every bind, so a mode change only shows after the rows are bound again.
     */
    private var currentViewMode: ViewMode = ViewMode.FULL_DETAILS

    fun setViewMode(mode: ViewMode) {
        currentViewMode = mode
        // The mode changes every row while no item data changes, so DiffUtil would find nothing to
        // update; a full rebind is needed.
        notifyDataSetChanged()
    }

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<StickerProjectEntity>() {
            override fun areItemsTheSame(oldItem: StickerProjectEntity, newItem: StickerProjectEntity): Boolean {
                // Rows match by id, so an edited project is updated in place rather than removed
                // and re-added.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: StickerProjectEntity, newItem: StickerProjectEntity): Boolean {
                // Uses the entity's equals; any difference it reports causes the row to rebind.
                return oldItem == newItem
            }
        }
    }

    /**
     * Created once per adapter and reused by every bind instead of once per row.
     */
    private val gson = Gson()
    /**
     * Day, abbreviated month name in the device locale, and four-digit year.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val binding = ItemStickerProjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProjectViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ProjectViewHolder(private val binding: ItemStickerProjectBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: StickerProjectEntity) {
            binding.tvProjectName.text = item.name
            // For example, paper name A4 with effective size 21 by 29.7 renders as "A4 (21 x 29.7
            // cm)", using each value's own string form.
            binding.tvPaperBadge.text = "${item.paperSizeName} (${item.effectiveWidthCm} x ${item.effectiveHeightCm} cm)"
            // updatedAt is read as epoch milliseconds.
            binding.tvUpdatedDate.text = dateFormat.format(Date(item.updatedAt))

            // Parse stickers to get count
            val type = object : TypeToken<List<StickerItem>>() {}.type
            // Only the list's size is used. A null parse result or any thrown exception both give
            // an empty list, so the badge reads "0 Stickers".
            val stickers: List<StickerItem> = try {
                gson.fromJson(item.stickersJson, type) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
            binding.tvStickerCountBadge.text = "${stickers.size} Stickers"

            binding.root.setOnClickListener { onItemClick(item) }

            // Popup menu for more actions
            binding.btnProjectMore.setOnClickListener { view ->
                val popup = PopupMenu(view.context, view)
                // Item ids 1 to 3 must match the when branches below; the order argument sets the
                // display order.
                popup.menu.add(0, 1, 0, "Open Canvas")
                popup.menu.add(0, 2, 1, "Print / Export (PDF/Word/Excel)")
                popup.menu.add(0, 3, 2, "Delete")
                popup.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        1 -> onItemClick(item)
                        2 -> onExportClick(item)
                        3 -> onDeleteClick(item)
                    }
                    // Every item counts as handled, so the popup closes after any choice.
                    true
                }
                popup.show()
            }

            // Apply dynamic view mode layout customizations
            val rootCard = binding.root.getChildAt(0) as? LinearLayout // top element of card layout
            // Depends on the card layout: the root's first child is a LinearLayout whose second
            // child holds the details. If that structure changes, the casts yield null and the
            // padding and visibility changes below are silently skipped.
            val innerContent = rootCard?.getChildAt(1) as? LinearLayout
            
            val dp = binding.root.context.resources.displayMetrics.density
            // Converts dp to pixels, truncating. For example, at density 2.75, dp(14) = 38.5,
            // which becomes 38.
            fun dp(v: Int) = (v * dp).toInt()
            // Reset on every bind because ICON_ONLY limits the name to 2 lines and a recycled
            // holder may keep that limit.
            binding.tvProjectName.maxLines = Int.MAX_VALUE
            
            when (currentViewMode) {
                ViewMode.FULL_DETAILS -> {
                    rootCard?.setPadding(dp(14), dp(14), dp(14), dp(14))
                    binding.tvProjectName.textSize = 16f
                    binding.tvProjectName.gravity = Gravity.START
                    innerContent?.visibility = View.VISIBLE
                    binding.tvPaperBadge.visibility = View.VISIBLE
                    binding.tvStickerCountBadge.visibility = View.VISIBLE
                    binding.tvUpdatedDate.visibility = View.VISIBLE
                    binding.btnProjectMore.visibility = View.VISIBLE
                }
                ViewMode.ONLY_NAME -> {
                    rootCard?.setPadding(dp(12), dp(8), dp(12), dp(8))
                    binding.tvProjectName.textSize = 14f
                    binding.tvProjectName.gravity = Gravity.START
                    // Hiding the whole detail block also hides the badges, whatever visibility an
                    // earlier bind left on them.
                    innerContent?.visibility = View.GONE
                    binding.btnProjectMore.visibility = View.VISIBLE
                }
                ViewMode.BOX_TYPE -> {
                    rootCard?.setPadding(dp(12), dp(12), dp(12), dp(12))
                    binding.tvProjectName.textSize = 14f
                    binding.tvProjectName.gravity = Gravity.CENTER
                    innerContent?.visibility = View.VISIBLE
                    binding.tvPaperBadge.visibility = View.VISIBLE
                    binding.tvStickerCountBadge.visibility = View.GONE
                    binding.tvUpdatedDate.visibility = View.VISIBLE
                    binding.btnProjectMore.visibility = View.VISIBLE
                }
                ViewMode.HORIZONTAL -> {
                    rootCard?.setPadding(dp(12), dp(10), dp(12), dp(10))
                    binding.tvProjectName.textSize = 14.5f
                    binding.tvProjectName.gravity = Gravity.START
                    innerContent?.visibility = View.VISIBLE
                    binding.tvPaperBadge.visibility = View.VISIBLE
                    binding.tvStickerCountBadge.visibility = View.VISIBLE
                    binding.tvUpdatedDate.visibility = View.VISIBLE
                    binding.btnProjectMore.visibility = View.VISIBLE
                }
                ViewMode.ICON_ONLY -> {
                    rootCard?.setPadding(dp(8), dp(10), dp(8), dp(10))
                    binding.tvProjectName.textSize = 12f
                    binding.tvProjectName.gravity = Gravity.CENTER
                    binding.tvProjectName.maxLines = 2
                    innerContent?.visibility = View.GONE
                    // With the overflow button gone, tapping the card is the only action left.
                    binding.btnProjectMore.visibility = View.GONE
                }
            }
        }
    }
}
