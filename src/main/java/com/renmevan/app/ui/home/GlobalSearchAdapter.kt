/*
 * Lists global search results, with each row showing a title, a snippet, and a type-specific icon
 * and coloured badge. ListAdapter uses DiffCallback to work out row changes when a new list is
 * submitted. Tapping a row hands its result to the click callback given at construction.
 */
package com.renmevan.app.ui.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.app.R
import com.renmevan.app.databinding.ItemGlobalSearchResultBinding

class GlobalSearchAdapter(
    private val onItemClick: (GlobalSearchResult) -> Unit
) : ListAdapter<GlobalSearchResult, GlobalSearchAdapter.ViewHolder>(DiffCallback) {

    companion object DiffCallback : DiffUtil.ItemCallback<GlobalSearchResult>() {
        override fun areItemsTheSame(oldItem: GlobalSearchResult, newItem: GlobalSearchResult): Boolean {
            // Type is compared as well as id, so an index and a sticker that share an id stay
            // separate rows.
            return oldItem.id == newItem.id && oldItem.type == newItem.type
        }

        override fun areContentsTheSame(oldItem: GlobalSearchResult, newItem: GlobalSearchResult): Boolean {
            // Data class equality compares every constructor field, originalObject included, so
            // any changed field causes a rebind.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false leaves attaching the row view to RecyclerView itself.
        val binding = ItemGlobalSearchResultBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: ItemGlobalSearchResultBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: GlobalSearchResult) {
            binding.tvResultTitle.text = item.title
            binding.tvResultSnippet.text = item.snippet

            // Each branch sets the icon, the badge text and both badge colours, so a recycled row
            // never keeps another type's badge.
            when (item.type) {
                SearchItemType.INDEX -> {
                    binding.ivResultIcon.setImageResource(R.drawable.ic_index_maker)
                    binding.tvResultTypeBadge.text = "INDEX"
                    binding.tvResultTypeBadge.setTextColor(Color.parseColor("#0D47A1"))
                    binding.tvResultTypeBadge.setBackgroundColor(Color.parseColor("#E3F2FD")) // Light Blue
                }
                SearchItemType.STICKER -> {
                    binding.ivResultIcon.setImageResource(R.drawable.ic_sticker_printer)
                    binding.tvResultTypeBadge.text = "STICKER"
                    binding.tvResultTypeBadge.setTextColor(Color.parseColor("#00796B"))
                    binding.tvResultTypeBadge.setBackgroundColor(Color.parseColor("#E0F2F1")) // Light Teal
                }
                SearchItemType.TODO -> {
                    binding.ivResultIcon.setImageResource(R.drawable.ic_todo_checklist)
                    binding.tvResultTypeBadge.text = "TASK"
                    binding.tvResultTypeBadge.setTextColor(Color.parseColor("#7B1FA2"))
                    binding.tvResultTypeBadge.setBackgroundColor(Color.parseColor("#F3E5F5")) // Light Purple
                }
            }

            // The listener is replaced on every bind, so it captures this row's current item
            // rather than one from an earlier position.
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
