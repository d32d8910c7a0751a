/*
 * Renders to-do entries as RecyclerView rows with a title, optional description, priority badge,
 * reminder time, completion checkbox and colour strip. Each row is styled from its entry's bold,
 * italic, font family, size and colour fields. A shared view mode set through setViewMode decides
 * which parts show and how much padding each row gets, and changing it rebinds every row. bind
 * first sets visibility, then fills in only what is shown, and attaches listeners last so that
 * setting the checkbox from data is not reported as a user toggle.
 */
package com.renmevan.app.ui.todo

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renmevan.app.R
import com.renmevan.app.data.models.TodoEntity
import com.renmevan.app.databinding.ItemTodoBinding
import com.renmevan.app.ui.common.ViewMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The adapter never changes the entity. A toggle reports the entity and the new checked state, and
 * the row's data stays as it was until a new list is submitted.
 */
class TodoAdapter(
    private val onToggleComplete: (TodoEntity, Boolean) -> Unit,
    private val onDeleteClick: (TodoEntity) -> Unit
) : ListAdapter<TodoEntity, TodoAdapter.TodoViewHolder>(DiffCallback) {

    /**
     * Read on every bind; changing it needs a full rebind to take effect.
     */
    private var currentViewMode: ViewMode = ViewMode.FULL_DETAILS

    fun setViewMode(mode: ViewMode) {
        currentViewMode = mode
        // Every row's layout depends on the mode while no item changed, so a diff-based update
        // would miss it.
        notifyDataSetChanged()
    }

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<TodoEntity>() {
            override fun areItemsTheSame(oldItem: TodoEntity, newItem: TodoEntity): Boolean {
                // Rows match by id, so a toggled or edited task updates in place.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TodoEntity, newItem: TodoEntity): Boolean {
                // Uses the entity's equals; a reported difference causes the row to rebind.
                return oldItem == newItem
            }
        }
    }

    /**
     * Twelve-hour time with an AM/PM marker and no year, formatted in the device locale.
     */
    private val dateTimeFormat = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoViewHolder {
        val binding = ItemTodoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TodoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TodoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class TodoViewHolder(private val binding: ItemTodoBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TodoEntity) {
            binding.tvTodoTitle.text = item.title
            // Detach the previous item's listener so recycling doesn't toggle it
            binding.cbTodo.setOnCheckedChangeListener(null)
            binding.cbTodo.isChecked = item.isCompleted

            // Apply individual styles
            val styleFlags = if (item.isBold && item.isItalic) Typeface.BOLD_ITALIC
                else if (item.isBold) Typeface.BOLD
                else if (item.isItalic) Typeface.ITALIC
                else Typeface.NORMAL

            // Any family value other than the two named ones falls back to sans-serif.
            val font = when (item.fontFamily) {
                "TIMES_NEW_ROMAN" -> Typeface.create("serif", styleFlags)
                "MONOSPACE" -> Typeface.create(Typeface.MONOSPACE, styleFlags)
                else -> Typeface.create(Typeface.SANS_SERIF, styleFlags)
            }
            binding.tvTodoTitle.typeface = font
            // The textSize setter reads the value in sp.
            binding.tvTodoTitle.textSize = item.fontSizeSp
            // Reset on each bind so a recycled view always starts from the surface text colour.
            binding.tvTodoTitle.setTextColor(binding.root.context.getColor(R.color.on_surface))

            val accentColor = try {
                // A blank value uses the theme's primary colour. A string that parseColor rejects,
                // such as "#12", throws and also falls back to primary.
                if (item.colorHex.isNotBlank()) Color.parseColor(item.colorHex)
                else binding.root.context.getColor(R.color.primary)
            } catch (e: Exception) {
                binding.root.context.getColor(R.color.primary)
            }
            // Apply background tint to the color strip view
            binding.viewColorStrip.backgroundTintList = ColorStateList.valueOf(accentColor)

            // Strike-through if completed
            if (item.isCompleted) {
                // OR-ing adds the strike flag and keeps any other paint flags already set.
                binding.tvTodoTitle.paintFlags = binding.tvTodoTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvTodoTitle.alpha = 0.5f
                binding.tvTodoDesc.alpha = 0.5f
            } else {
                // Clears only the strike flag. This is needed because a recycled view may still
                // carry it from a completed item.
                binding.tvTodoTitle.paintFlags = binding.tvTodoTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.tvTodoTitle.alpha = 1.0f
                binding.tvTodoDesc.alpha = 1.0f
            }

            // Apply dynamic view mode layout customizations
            val rootLinearLayout = binding.root.getChildAt(0) as? android.widget.LinearLayout
            val density = binding.root.context.resources.displayMetrics.density
            fun dp(v: Int) = (v * density).toInt()
            
            when (currentViewMode) {
                ViewMode.FULL_DETAILS -> {
                    // A blank description is hidden even in the detailed modes.
                    binding.tvTodoDesc.visibility = if (item.description.isNotBlank()) View.VISIBLE else View.GONE
                    binding.tvTodoPriorityBadge.visibility = View.VISIBLE
                    // The reminder needs both an alarm flag and a due time greater than 0.
                    binding.tvTodoReminderBadge.visibility = if (item.hasAlarm && item.dueDateEpochMs > 0) View.VISIBLE else View.GONE
                    rootLinearLayout?.setPadding(dp(12), dp(12), dp(12), dp(12))
                }
                ViewMode.ONLY_NAME -> {
                    binding.tvTodoDesc.visibility = View.GONE
                    binding.tvTodoPriorityBadge.visibility = View.GONE
                    binding.tvTodoReminderBadge.visibility = View.GONE
                    rootLinearLayout?.setPadding(dp(12), dp(6), dp(12), dp(6))
                }
                ViewMode.BOX_TYPE -> {
                    binding.tvTodoDesc.visibility = if (item.description.isNotBlank()) View.VISIBLE else View.GONE
                    binding.tvTodoPriorityBadge.visibility = View.VISIBLE
                    binding.tvTodoReminderBadge.visibility = View.GONE
                    rootLinearLayout?.setPadding(dp(10), dp(10), dp(10), dp(10))
                }
                ViewMode.HORIZONTAL -> {
                    binding.tvTodoDesc.visibility = View.GONE
                    binding.tvTodoPriorityBadge.visibility = View.VISIBLE
                    binding.tvTodoReminderBadge.visibility = if (item.hasAlarm && item.dueDateEpochMs > 0) View.VISIBLE else View.GONE
                    rootLinearLayout?.setPadding(dp(12), dp(8), dp(12), dp(8))
                }
                ViewMode.ICON_ONLY -> {
                    binding.tvTodoDesc.visibility = View.GONE
                    binding.tvTodoPriorityBadge.visibility = View.GONE
                    binding.tvTodoReminderBadge.visibility = View.GONE
                    rootLinearLayout?.setPadding(dp(8), dp(8), dp(8), dp(8))
                }
                else -> {}
            }

            // Description display
            if (binding.tvTodoDesc.visibility == View.VISIBLE) {
                binding.tvTodoDesc.text = item.description
            }
            
            // Priority badge display
            binding.tvTodoPriorityBadge.text = item.priority
            // Any priority other than HIGH or MEDIUM, including unknown strings, gets the
            // low-priority colour.
            when (item.priority) {
                "HIGH" -> binding.tvTodoPriorityBadge.setTextColor(binding.root.context.getColor(R.color.priority_high))
                "MEDIUM" -> binding.tvTodoPriorityBadge.setTextColor(binding.root.context.getColor(R.color.priority_medium))
                else -> binding.tvTodoPriorityBadge.setTextColor(binding.root.context.getColor(R.color.priority_low))
            }

            // Reminder display
            if (item.hasAlarm && item.dueDateEpochMs > 0) {
                binding.tvTodoReminderBadge.text = dateTimeFormat.format(Date(item.dueDateEpochMs))
            }

            // Click listeners
            binding.cbTodo.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked != item.isCompleted) {
                    onToggleComplete(item, isChecked)
                }
            }
            // Passes the bound entity as captured at this bind.
            binding.btnDeleteTodo.setOnClickListener { onDeleteClick(item) }
        }
    }
}
