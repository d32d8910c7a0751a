/*
 * Feeds a RecyclerView with a flat list of RecentItem rows that mixes group headers and file
 * entries, and picks one of two layouts for each row by its subclass. ListAdapter diffs each
 * submitted list through DiffCallback, which matches headers by title and files by entity id, then
 * compares whole items to find content changes. A view mode held by the adapter restyles every
 * file row when it is bound, so changing the mode through setViewMode rebinds all rows. Tapping a
 * file row passes its entity to onItemClick.
 */
package com.renmevan.app.ui.home

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.app.R
import com.renmevan.app.data.models.RecentFileEntity
import com.renmevan.app.databinding.ItemRecentFileBinding
import com.renmevan.app.databinding.ItemRecentGroupHeaderBinding
import com.renmevan.app.ui.common.ViewMode

class RecentFilesAdapter(
    private val onItemClick: (RecentFileEntity) -> Unit
) : ListAdapter<RecentItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Read by each FileViewHolder at bind time. The default shows the subtitle, badge and icon
     * with 12dp padding.
     */
    private var currentViewMode: ViewMode = ViewMode.FULL_DETAILS

    /**
     * A full refresh is needed here because the items have not changed. DiffUtil would find no
     * difference, and existing rows would keep the old styling.
     */
    fun setViewMode(mode: ViewMode) {
        currentViewMode = mode
        notifyDataSetChanged()
    }

    /**
     * The view type depends only on the item's subclass. Because the when covers the whole sealed
     * class, a new subclass must be handled here and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is RecentItem.Header -> TYPE_HEADER
            is RecentItem.File -> TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than TYPE_HEADER builds a file row.
        return if (viewType == TYPE_HEADER) {
            HeaderViewHolder(ItemRecentGroupHeaderBinding.inflate(inflater, parent, false))
        } else {
            FileViewHolder(ItemRecentFileBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These casts rely on getItemViewType having chosen the matching holder for the same
        // position.
        when (val item = getItem(position)) {
            is RecentItem.Header -> (holder as HeaderViewHolder).bind(item)
            is RecentItem.File -> (holder as FileViewHolder).bind(item.entity)
        }
    }

    inner class HeaderViewHolder(private val binding: ItemRecentGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(header: RecentItem.Header) {
            binding.tvRecentGroupTitle.text = header.title
            // The singular form is used only when the count is exactly 1, so a count of 0 shows "0
            // Items".
            binding.tvRecentGroupCount.text = "${header.count} ${if (header.count == 1) "Item" else "Items"}"
        }
    }

    inner class FileViewHolder(private val binding: ItemRecentFileBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RecentFileEntity) {
            val context = binding.root.context
            val density = context.resources.displayMetrics.density
            // Converts dp to pixels and truncates the result. At density 2.75, dp(12) gives 33.
            fun dp(v: Int) = (v * density).toInt()
            // Padding is applied only when the root's first child is a LinearLayout. Otherwise
            // every padding call below is skipped.
            val content = binding.root.getChildAt(0) as? LinearLayout

            binding.tvRecentTitle.text = item.title
            
            // Subtitle, followed by the location when one is set
            val subtitleText = if (item.location.isNotBlank()) {
                "${item.subtitle} • 📍 ${item.location}"
            } else {
                // A location made only of whitespace counts as unset, so no separator or pin is
                // added.
                item.subtitle
            }
            binding.tvRecentSubtitle.text = subtitleText
            binding.tvFileTypeBadge.text = item.fileType

            // Styling based on file type
            if (item.fileType == "STICKER") {
                // This is an exact, case-sensitive match on the file type.
                binding.ivFileIcon.setImageResource(R.drawable.ic_sticker_printer)
                binding.ivFileIcon.setBackgroundResource(R.drawable.card_gradient_sticker)
                binding.tvFileTypeBadge.setTextColor(context.getColor(R.color.secondary))
            } else {
                // Every type other than STICKER lands here, including a blank one.
                binding.ivFileIcon.setImageResource(R.drawable.ic_index_maker)
                binding.ivFileIcon.setBackgroundResource(R.drawable.card_gradient_index)
                binding.tvFileTypeBadge.setTextColor(context.getColor(R.color.primary))
            }

            // Apply view mode changes
            when (currentViewMode) {
                // Every branch sets all five properties because holders are recycled. Any value
                // left unset would carry over from the row's previous item or mode.
                ViewMode.FULL_DETAILS -> {
                    binding.tvRecentTitle.textSize = 15f
                    binding.tvRecentTitle.gravity = Gravity.START
                    binding.tvRecentSubtitle.visibility = View.VISIBLE
                    binding.tvFileTypeBadge.visibility = View.VISIBLE
                    binding.ivFileIcon.visibility = View.VISIBLE
                    content?.setPadding(dp(12), dp(12), dp(12), dp(12))
                }
                ViewMode.ONLY_NAME -> {
                    binding.tvRecentTitle.textSize = 14f
                    binding.tvRecentTitle.gravity = Gravity.START
                    // ONLY_NAME hides the subtitle and tightens the vertical padding to 6dp.
                    binding.tvRecentSubtitle.visibility = View.GONE
                    binding.tvFileTypeBadge.visibility = View.VISIBLE
                    binding.ivFileIcon.visibility = View.VISIBLE
                    content?.setPadding(dp(12), dp(6), dp(12), dp(6))
                }
                ViewMode.BOX_TYPE -> {
                    binding.tvRecentTitle.textSize = 13.5f
                    binding.tvRecentTitle.gravity = Gravity.START
                    binding.tvRecentSubtitle.visibility = View.VISIBLE
                    binding.tvFileTypeBadge.visibility = View.VISIBLE
                    binding.ivFileIcon.visibility = View.VISIBLE
                    content?.setPadding(dp(10), dp(10), dp(10), dp(10))
                }
                ViewMode.HORIZONTAL -> {
                    binding.tvRecentTitle.textSize = 14f
                    binding.tvRecentTitle.gravity = Gravity.START
                    binding.tvRecentSubtitle.visibility = View.VISIBLE
                    binding.tvFileTypeBadge.visibility = View.VISIBLE
                    binding.ivFileIcon.visibility = View.VISIBLE
                    content?.setPadding(dp(12), dp(8), dp(12), dp(8))
                }
                ViewMode.ICON_ONLY -> {
                    binding.tvRecentTitle.textSize = 12f
                    // ICON_ONLY is the only mode that centers the title, and it hides both the
                    // subtitle and the badge.
                    binding.tvRecentTitle.gravity = Gravity.CENTER
                    binding.tvRecentSubtitle.visibility = View.GONE
                    binding.tvFileTypeBadge.visibility = View.GONE
                    binding.ivFileIcon.visibility = View.VISIBLE
                    content?.setPadding(dp(8), dp(8), dp(8), dp(8))
                }
            }

            // The listener is replaced on each bind, so a recycled row reports the entity it
            // currently shows.
            binding.root.setOnClickListener { onItemClick(item) }
        }
    }

    companion object {
        /**
         * Returned by getItemViewType and checked in onCreateViewHolder.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1

        private val DiffCallback = object : DiffUtil.ItemCallback<RecentItem>() {
            override fun areItemsTheSame(oldItem: RecentItem, newItem: RecentItem): Boolean {
                // A header and a file never count as the same item, so a position whose type
                // changes is handled as a removal plus an insertion.
                return if (oldItem is RecentItem.Header && newItem is RecentItem.Header) {
                    oldItem.title == newItem.title
                } else if (oldItem is RecentItem.File && newItem is RecentItem.File) {
                    // Files are matched by id alone, so a file whose other fields change is
                    // updated in place rather than replaced.
                    oldItem.entity.id == newItem.entity.id
                } else {
                    false
                }
            }

            override fun areContentsTheSame(oldItem: RecentItem, newItem: RecentItem): Boolean {
                // Data-class equality compares every property. For File rows, the result rests on
                // RecentFileEntity's own equals.
                return oldItem == newItem
            }
        }
    }
}
