/*
 * Shows the index folders stored in preferences, each with a count of its sheets from the
 * database, and offers a global search over public, unlocked sheets. onCreate sets up the folder
 * list and the search box, then loads folders, and onResume loads them again so counts made stale
 * by other screens are refreshed. Typing a query hides the folder view, shows the results view and
 * starts a coroutine search that replaces any earlier one held in searchJob. The create, rename
 * and delete dialogs change the folder list in preferences first. Rename and delete then move
 * matching database rows in a coroutine and reload the folder list once those updates finish.
 */
package com.renmevan.app.ui.index

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.data.database.AppDatabase
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.databinding.ActivityIndexFolderListBinding
import com.renmevan.app.databinding.ItemIndexFolderBinding
import com.renmevan.app.databinding.ItemIndexSearchResultBinding
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class IndexFolderListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIndexFolderListBinding
    /**
     * Lazy so the cast of application runs on first use, after the activity is attached; the cast
     * throws if the app's Application class is not RenmeVanApp.
     */
    val appDatabase: AppDatabase by lazy { (application as RenmeVanApp).database }
    private val appPreferences by lazy { AppPreferences(this) }
    private lateinit var folderAdapter: FolderAdapter
    private lateinit var searchAdapter: SearchResultAdapter
    private val gson = Gson()
    /**
     * Holds the latest search coroutine so the next query can cancel it; it stays null until the
     * first search.
     */
    private var searchJob: Job? = null

    /**
     * name comes from preferences; count is how many sheets had that folderName when the list was
     * loaded.
     */
    data class FolderItem(val name: String, val count: Int)
    /**
     * snippet is either the first row that matches, joined with " • ", or "Sheet: <title>" when no
     * row matches or the rows cannot be parsed.
     */
    data class SearchResult(val index: IndexEntity, val snippet: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndexFolderListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUI()
        setupSearch()
        /**
         * On first launch onResume follows straight after, so folders load twice; ListAdapter
         * diffs the second list, so unchanged rows are not redrawn.
         */
        loadFolders()
    }

    override fun onResume() {
        super.onResume()
        loadFolders()
    }

    private fun setupUI() {
        binding.btnBack.setOnClickListener { finish() }

        // Adapter for Folders
        folderAdapter = FolderAdapter(
            onFolderClick = { folder ->
                val intent = Intent(this, IndexFolderDetailActivity::class.java)
                intent.putExtra(IndexFolderDetailActivity.EXTRA_FOLDER_NAME, folder.name)
                startActivity(intent)
            },
            onEditClick = { folder -> showEditFolderDialog(folder.name) },
            onDeleteClick = { folder -> showDeleteFolderDialog(folder.name) }
        )
        binding.rvFolders.layoutManager = LinearLayoutManager(this)
        binding.rvFolders.adapter = folderAdapter

        binding.btnCreateFolder.setOnClickListener { showCreateFolderDialog() }
        // The section header opens the flat list of every sheet, grouped by area
        binding.tvFolderSectionHeader.setOnClickListener { startActivity(Intent(this, IndexListActivity::class.java)) }
        binding.fabNewFolder.setOnClickListener { showCreateFolderDialog() }

        // Toggle Search visibility
        binding.btnToggleSearch.setOnClickListener {
            // Hiding the bar clears the text, and the TextWatcher then brings back the folder view
            // and hides the clear button.
            val isVisible = binding.layoutSearchBar.visibility == View.VISIBLE
            binding.layoutSearchBar.visibility = if (isVisible) View.GONE else View.VISIBLE
            if (!isVisible) {
                binding.etGlobalSearch.requestFocus()
            } else {
                binding.etGlobalSearch.setText("")
            }
        }
    }

    private fun setupSearch() {
        searchAdapter = SearchResultAdapter { result ->
            val intent = Intent(this, IndexViewerActivity::class.java)
            // The viewer gets the sheet's id under the literal key INDEX_ID.
            intent.putExtra("INDEX_ID", result.index.id)
            startActivity(intent)
        }
        binding.rvSearchResults.layoutManager = LinearLayoutManager(this)
        binding.rvSearchResults.adapter = searchAdapter

        binding.etGlobalSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable becomes "", and whitespace-only input trims to empty, so it
                // shows folders instead of searching.
                val query = s?.toString()?.trim() ?: ""
                binding.btnClearSearch.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE

                if (query.isEmpty()) {
                    binding.layoutSearchResults.visibility = View.GONE
                    binding.layoutFolderView.visibility = View.VISIBLE
                } else {
                    binding.layoutSearchResults.visibility = View.VISIBLE
                    binding.layoutFolderView.visibility = View.GONE
                    // Every non-empty edit launches its own search and cancels the earlier one.
                    performGlobalSearch(query)
                }
            }
        })

        binding.btnClearSearch.setOnClickListener {
            binding.etGlobalSearch.setText("")
        }
    }

    fun loadFolders() {
        lifecycleScope.launch {
            // Each folder's count comes from one snapshot of its DAO flow, queried one folder at a
            // time; for example folders A and B holding 3 and 0 sheets become (A, 3) and (B, 0).
            val folders = appPreferences.getIndexFolders().mapNotNull { name ->
                val count = appDatabase.indexDao().getIndexesByFolder(name).first().size
                FolderItem(name, count)
            }
            folderAdapter.submitList(folders)
        }
    }

    private fun performGlobalSearch(query: String) {
        // If "a" is still running when "ab" is typed, the "a" job is cancelled, so only results
        // for "ab" reach the views.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            try {
                // Search public, unlocked indexes across all folders
                val matches = appDatabase.indexDao().searchPublicUnlockedIndexes(query).first()
                val results = matches.map { idx ->
                    var snippet = "Sheet: ${idx.title}"
                    try {
                        val type = object : TypeToken<List<List<String>>>() {}.type
                        // rowsJson is read as a list of rows of strings; a null parse result
                        // becomes an empty list, and a parse error is swallowed by the catch,
                        // which keeps the title snippet.
                        val rows: List<List<String>> = gson.fromJson(idx.rowsJson, type) ?: emptyList()
                        // First row whose joined text contains the query
                        val matchedRow = rows.firstNotNullOfOrNull { row ->
                            row.joinToString(" • ").takeIf { it.contains(query, ignoreCase = true) }
                        }
                        // For example the row ["Bolt", "M8"] joins to "Bolt • M8", which contains
                        // the query "m8" when case is ignored, so it becomes the snippet; a sheet
                        // matched only by its title keeps "Sheet: <title>".
                        if (matchedRow != null) {
                            snippet = matchedRow
                        }
                    } catch (e: Exception) {}
                    SearchResult(idx, snippet)
                }

                binding.tvSearchResultsCount.text = "Public Search Results (${results.size})"
                // On no results the adapter's earlier list is not replaced; it is only hidden.
                if (results.isEmpty()) {
                    binding.tvNoResults.visibility = View.VISIBLE
                    binding.rvSearchResults.visibility = View.GONE
                } else {
                    binding.tvNoResults.visibility = View.GONE
                    binding.rvSearchResults.visibility = View.VISIBLE
                    searchAdapter.submitList(results)
                }
            } catch (e: Exception) {
                // A search cancelled by a newer query throws CancellationException out of first(),
                // which lands here and is printed without touching the views.
                e.printStackTrace()
            }
        }
    }

    private fun showCreateFolderDialog() {
        val input = EditText(this)
        input.hint = "Folder Name (e.g. Workshop Bay 3)"
        input.setSingleLine()
        // These padding values are raw pixels, not dp.
        input.setPadding(40, 30, 40, 30)

        MaterialAlertDialogBuilder(this)
            .setTitle("Create New Index Folder")
            .setView(input)
            .setPositiveButton("Create") { _, _ ->
                val name = input.text.toString().trim()
                // Blank names are ignored and the dialog just closes; a non-empty name is saved
                // and the list reloaded at once.
                if (name.isNotEmpty()) {
                    appPreferences.addIndexFolder(name)
                    loadFolders()
                    Toast.makeText(this, "Folder \"$name\" created", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showEditFolderDialog(oldName: String) {
        val input = EditText(this)
        input.setText(oldName)
        input.setSingleLine()
        input.setPadding(40, 30, 40, 30)

        MaterialAlertDialogBuilder(this)
            .setTitle("Rename Folder")
            .setView(input)
            .setPositiveButton("Save") { _, _ ->
                val newName = input.text.toString().trim()
                // Nothing happens when the name is blank or unchanged. The toast is shown before
                // the database migration below has finished.
                if (newName.isNotEmpty() && newName != oldName) {
                    appPreferences.renameIndexFolder(oldName, newName)
                    // migrate indexes in database
                    lifecycleScope.launch {
                        // Works on a snapshot of the sheets in the old folder and rewrites each
                        // one with the new folderName; loadFolders runs only after every update,
                        // so the counts include the moved sheets.
                        appDatabase.indexDao().getIndexesByFolder(oldName).first().forEach { idx ->
                            appDatabase.indexDao().updateIndex(idx.copy(folderName = newName))
                        }
                        loadFolders()
                    }
                    Toast.makeText(this, "Folder renamed to \"$newName\"", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showDeleteFolderDialog(folderName: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle("Delete Folder")
            .setMessage("Are you sure you want to delete folder \"$folderName\"? Indexes inside will be moved to \"Main Facility\".")
            .setPositiveButton("Delete") { _, _ ->
                appPreferences.deleteIndexFolder(folderName)
                // migrate indexes to Main Facility
                lifecycleScope.launch {
                    // Every sheet in the deleted folder is rewritten to the literal folder "Main
                    // Facility", and the list reloads after all of them are moved.
                    appDatabase.indexDao().getIndexesByFolder(folderName).first().forEach { idx ->
                        appDatabase.indexDao().updateIndex(idx.copy(folderName = "Main Facility"))
                    }
                    loadFolders()
                }
                Toast.makeText(this, "Folder deleted", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    // --- Folder Adapter ---
    private inner class FolderAdapter(
        private val onFolderClick: (FolderItem) -> Unit,
        private val onEditClick: (FolderItem) -> Unit,
        private val onDeleteClick: (FolderItem) -> Unit
    ) : ListAdapter<FolderItem, FolderAdapter.ViewHolder>(FolderDiffCallback()) {

        /**
         * Listeners are set again on every bind, so a recycled holder always reports the item it
         * currently shows.
         */
        inner class ViewHolder(val b: ItemIndexFolderBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(item: FolderItem) {
                b.tvFolderName.text = item.name
                // A count of 1 gives "1 Index Sheet"; 0 or 2 give "0 Index Sheets" and "2 Index
                // Sheets".
                b.tvFolderSubtitle.text = "${item.count} Index ${if (item.count == 1) "Sheet" else "Sheets"}"

                b.root.setOnClickListener { onFolderClick(item) }
                b.btnEditFolder.setOnClickListener { onEditClick(item) }
                b.btnDeleteFolder.setOnClickListener { onDeleteClick(item) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemIndexFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    private class FolderDiffCallback : DiffUtil.ItemCallback<FolderItem>() {
        /**
         * Rows are matched by name, so a changed count rebinds the same row, while a rename shows
         * up as one row removed and another inserted.
         */
        override fun areItemsTheSame(oldItem: FolderItem, newItem: FolderItem): Boolean = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: FolderItem, newItem: FolderItem): Boolean = oldItem == newItem
    }

    // --- Global Search Adapter ---
    private inner class SearchResultAdapter(
        private val onClick: (SearchResult) -> Unit
    ) : ListAdapter<SearchResult, SearchResultAdapter.ViewHolder>(SearchDiffCallback()) {

        inner class ViewHolder(val b: ItemIndexSearchResultBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(res: SearchResult) {
                b.tvSearchIndexTitle.text = res.index.title
                // The badge shows the sheet's own folderName, because search covers every folder.
                b.tvSearchFolderBadge.text = res.index.folderName
                b.tvSearchSnippet.text = res.snippet
                b.root.setOnClickListener { onClick(res) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ItemIndexSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }

    private class SearchDiffCallback : DiffUtil.ItemCallback<SearchResult>() {
        /**
         * Rows are matched by sheet id, so the same sheet with a new snippet is updated in place
         * rather than replaced.
         */
        override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean = oldItem.index.id == newItem.index.id
        /**
         * Data class equality includes the index, so a changed title or folder rebinds the row.
         */
        override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean = oldItem == newItem
    }
}
