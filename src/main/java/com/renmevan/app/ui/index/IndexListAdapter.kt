/*
 * Shows a mixed list of area folders and index cards in a RecyclerView, and diffs submitted lists
 * by folder name or entity id. getItemViewType maps each IndexListItem subtype to a view type.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the holder back to
 * fill it. The current view mode is adapter-wide state that every file-card bind reads, so
 * changing it rebinds every row. User actions never change data here; they go to the six
 * constructor callbacks, which own any list updates.
 */
package com.renmevan.app.ui.index

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.databinding.ItemAreaFolderBinding
import com.renmevan.app.databinding.ItemIndexCardBinding
import com.renmevan.app.ui.common.ViewMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IndexListAdapter(
    private val onFolderClick: (String) -> Unit,
    private val onItemClick: (IndexEntity) -> Unit,
    private val onEditClick: (IndexEntity) -> Unit,
    private val onToggleLockClick: (IndexEntity) -> Unit,
    private val onDeleteClick: (IndexEntity) -> Unit,
    private val onExportClick: (IndexEntity) -> Unit
) : ListAdapter<IndexListItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * One shared parser, used only to count the rows in each entity's rowsJson during bind.
     */
    private val gson = Gson()
    /**
     * Built once with the device's default locale at construction. SimpleDateFormat is not
     * thread-safe, so it is only used from bind calls.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    /**
     * Read by every FileViewHolder.bind; folder rows ignore it.
     */
    private var currentViewMode = ViewMode.FULL_DETAILS

    fun setViewMode(mode: ViewMode) {
        currentViewMode = mode
        // A full rebind is needed because DiffUtil compares items, not the mode, so a mode change
        // alone produces no diff.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
         */
        const val TYPE_FOLDER = 0
        const val TYPE_FILE = 1

        /**
         * Two items count as the same only if they are the same subtype with the same key. A
         * folder never matches a file, even when the area name equals the id text.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<IndexListItem>() {
            override fun areItemsTheSame(oldItem: IndexListItem, newItem: IndexListItem): Boolean {
                return when {
                    oldItem is IndexListItem.FolderItem && newItem is IndexListItem.FolderItem -> oldItem.areaName == newItem.areaName
                    oldItem is IndexListItem.FileItem && newItem is IndexListItem.FileItem -> oldItem.entity.id == newItem.entity.id
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItem: IndexListItem, newItem: IndexListItem): Boolean {
                // Data-class equality compares every property. A folder whose count or
                // lastModified changed is rebound, and a FileItem defers to IndexEntity's equals.
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Exhaustive over the sealed class, so adding a subtype without a mapping fails to
        // compile.
        return when (getItem(position)) {
            is IndexListItem.FolderItem -> TYPE_FOLDER
            is IndexListItem.FileItem -> TYPE_FILE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any viewType other than TYPE_FOLDER gets a file card.
        return if (viewType == TYPE_FOLDER) {
            val binding = ItemAreaFolderBinding.inflate(inflater, parent, false)
            FolderViewHolder(binding)
        } else {
            val binding = ItemIndexCardBinding.inflate(inflater, parent, false)
            FileViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts assume the holder was created for this position's view type, which
        // getItemViewType guarantees.
        if (item is IndexListItem.FolderItem) {
            (holder as FolderViewHolder).bind(item)
        } else if (item is IndexListItem.FileItem) {
            (holder as FileViewHolder).bind(item.entity)
        }
    }

    inner class FolderViewHolder(private val binding: ItemAreaFolderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(folder: IndexListItem.FolderItem) {
            binding.tvFolderName.text = folder.areaName
            // Picks singular or plural: count 1 gives "1 Index", and 0 or 2 gives "0 Indexes" or
            // "2 Indexes".
            binding.tvFolderCountBadge.text = "${folder.count} ${if (folder.count == 1) "Index" else "Indexes"}"
            // lastModified is treated as epoch milliseconds by Date.
            binding.tvFolderSubtitle.text = "Area Folder • Last modified ${dateFormat.format(Date(folder.lastModified))}"
            
            // The listener is replaced on every bind, so a recycled holder reports the folder it
            // now shows.
            binding.root.setOnClickListener { onFolderClick(folder.areaName) }
        }
    }

    inner class FileViewHolder(private val binding: ItemIndexCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: IndexEntity) {
            val context = binding.root.context
            val resources = context.resources
            // Used by dp(). At density 1.75, dp(14) is 24.5, which toInt truncates to 24 px.
            val density = resources.displayMetrics.density
            
            // Helper to convert dp to pixels
            fun dp(value: Int): Int = (value * density).toInt()

            binding.tvIndexTitle.text = item.title
            binding.tvIndexStyleBadge.text = item.stylePreset
            binding.tvLastModified.text = dateFormat.format(Date(item.updatedAt))
            // Blank location or author falls back to fixed placeholder text instead of showing an
            // empty field.
            binding.tvIndexLocationAuthor.text = "📍 ${item.location.ifBlank { "Main Facility" }} • 👤 By: ${item.authorUsername.ifBlank { "admin" }}"

            // The TypeToken keeps the generic List<List<String>> type so Gson can rebuild nested
            // lists.
            val typeRows = object : TypeToken<List<List<String>>>() {}.type
            val rows: List<List<String>> = try {
                // A null result or any parse exception becomes an empty list, so the badge reads
                // "0 Items" instead of the bind failing.
                gson.fromJson(item.rowsJson, typeRows) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
            binding.tvRowCountBadge.text = "${rows.size} Items"

            // Set in both directions because a recycled holder may still show the lock from a
            // previous item.
            binding.ivLockBadge.visibility = if (item.isLocked) View.VISIBLE else View.GONE

            // Apply layout settings for the current view mode
            when (currentViewMode) {
                // Every branch sets title size (sp), gravity, the same five visibilities and
                // padding, so no state leaks into a recycled holder from an earlier mode. If the
                // card's first child is not a LinearLayout, padding is silently left unchanged.
                ViewMode.FULL_DETAILS -> {
                    binding.tvIndexTitle.textSize = 16f
                    binding.tvIndexTitle.gravity = Gravity.START
                    binding.tvIndexLocationAuthor.visibility = View.VISIBLE
                    binding.tvIndexStyleBadge.visibility = View.VISIBLE
                    binding.tvRowCountBadge.visibility = View.VISIBLE
                    binding.tvLastModified.visibility = View.VISIBLE
                    binding.btnIndexMore.visibility = View.VISIBLE
                    
                    // Padding is applied to the card's inner layout
                    (binding.root.getChildAt(0) as? LinearLayout)?.setPadding(dp(14), dp(14), dp(14), dp(14))
                }
                ViewMode.ONLY_NAME -> {
                    binding.tvIndexTitle.textSize = 14.5f
                    binding.tvIndexTitle.gravity = Gravity.START
                    binding.tvIndexLocationAuthor.visibility = View.GONE
                    binding.tvIndexStyleBadge.visibility = View.GONE
                    binding.tvLastModified.visibility = View.GONE
                    binding.tvRowCountBadge.visibility = View.VISIBLE
                    binding.btnIndexMore.visibility = View.VISIBLE
                    
                    (binding.root.getChildAt(0) as? LinearLayout)?.setPadding(dp(12), dp(8), dp(12), dp(8))
                }
                ViewMode.BOX_TYPE -> {
                    binding.tvIndexTitle.textSize = 14f
                    binding.tvIndexTitle.gravity = Gravity.START
                    binding.tvIndexLocationAuthor.visibility = View.VISIBLE
                    binding.tvIndexStyleBadge.visibility = View.GONE
                    binding.tvRowCountBadge.visibility = View.VISIBLE
                    binding.tvLastModified.visibility = View.GONE
                    binding.btnIndexMore.visibility = View.VISIBLE

                    (binding.root.getChildAt(0) as? LinearLayout)?.setPadding(dp(12), dp(12), dp(12), dp(12))
                }
                ViewMode.HORIZONTAL -> {
                    binding.tvIndexTitle.textSize = 15f
                    binding.tvIndexTitle.gravity = Gravity.START
                    binding.tvIndexLocationAuthor.visibility = View.VISIBLE
                    binding.tvIndexStyleBadge.visibility = View.VISIBLE
                    binding.tvRowCountBadge.visibility = View.VISIBLE
                    binding.tvLastModified.visibility = View.GONE
                    binding.btnIndexMore.visibility = View.VISIBLE
                    
                    (binding.root.getChildAt(0) as? LinearLayout)?.setPadding(dp(12), dp(10), dp(12), dp(10))
                }
                // The overflow button is hidden here, so on these cards only tap-to-open is
                // reachable; the menu actions are not.
                ViewMode.ICON_ONLY -> {
                    binding.tvIndexTitle.textSize = 12f
                    binding.tvIndexTitle.gravity = Gravity.CENTER
                    binding.tvIndexLocationAuthor.visibility = View.GONE
                    binding.tvIndexStyleBadge.visibility = View.GONE
                    binding.tvRowCountBadge.visibility = View.GONE
                    binding.tvLastModified.visibility = View.GONE
                    binding.btnIndexMore.visibility = View.GONE
                    
                    (binding.root.getChildAt(0) as? LinearLayout)?.setPadding(dp(8), dp(10), dp(8), dp(10))
                }
            }

            // Single Tap -> Open / View
            binding.root.setOnClickListener { onItemClick(item) }

            // Three dots Overflow Menu Dropdown List
            binding.btnIndexMore.setOnClickListener { v ->
                val popup = androidx.appcompat.widget.PopupMenu(v.context, v)
                // Ids 1 to 5 must match the when below; the fourth argument sets display order.
                popup.menu.add(0, 1, 0, "Open / View")
                popup.menu.add(0, 2, 1, "Edit")
                // The label uses the lock state captured at this bind and stays stale until the
                // item is rebound.
                popup.menu.add(0, 3, 2, if (item.isLocked) "Unlock Index" else "Lock Index")
                popup.menu.add(0, 4, 3, "Export / Print")
                popup.menu.add(0, 5, 4, "Delete")

                popup.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        1 -> onItemClick(item)
                        2 -> onEditClick(item)
                        3 -> onToggleLockClick(item)
                        4 -> onExportClick(item)
                        5 -> onDeleteClick(item)
                    }
                    // Returns true for every id, including unknown ones, so the click always
                    // counts as handled.
                    true
                }
                popup.show()
            }
        }
    }
}
