/*
 * Keeps locally stored indexes in two-way sync with a cloud server and publishes progress as a
 * status flow. One shared instance is built from the application context. Connectivity changes,
 * data-change notices and an optional 20-second polling loop all lead into syncNow. syncNow checks
 * the network and server health, uploads every local index, fetches the shared ones and merges
 * them by title, with the newer updatedAt winning. Every outcome sets syncStatus and, if a
 * callback is given, reports a success flag and message.
 */
package com.renmevan.app.sync

import android.content.Context
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.data.database.AppDatabase
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The private constructor means every instance comes from getInstance, so callers share one
 * network monitor and one status flow.
 */
class SyncManager private constructor(private val context: Context) {
    /**
     * Throws ClassCastException unless the application class is RenmeVanApp.
     */
    private val appDatabase: AppDatabase = (context.applicationContext as RenmeVanApp).database
    private val appPreferences: AppPreferences = AppPreferences(context)
    val networkMonitor: NetworkMonitor = NetworkMonitor(context)

    private val _syncStatus = MutableStateFlow(SyncStatus.OFFLINE)
    val syncStatus: StateFlow<SyncStatus> = _syncStatus

    /**
     * Holds the polling loop so stop can cancel it; it is null when no loop was started or after
     * stop.
     */
    private var autoSyncJob: Job? = null

    companion object {
        @Volatile
        private var INSTANCE: SyncManager? = null

        fun getInstance(context: Context): SyncManager {
            // Double-checked locking: the Volatile read skips the lock once built, and the second
            // check inside synchronized stops two threads from each constructing one.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: SyncManager(context.applicationContext)
                INSTANCE = instance
                instance
            }
        }
    }

    init {
        // Hook network changes to auto-trigger sync
        networkMonitor.onConnectivityChangeListener = { isOnline ->
            if (isOnline) {
                triggerAutoSync()
            } else {
                _syncStatus.value = SyncStatus.OFFLINE
            }
        }
    }

    /**
     * Streams background syncronization every 20 seconds if active and connected.
     */
    fun startContinuousAutoSync() {
        // A second start call while the loop runs returns here, so loops do not stack.
        if (autoSyncJob?.isActive == true) return
        autoSyncJob = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                // Connectivity is rechecked every round, so offline rounds just wait out the delay
                // and try again.
                if (networkMonitor.checkCurrentConnectivity()) {
                    try {
                        syncNow { _, _ -> }
                    } catch (e: Exception) {
                        // Silently ignore background merging errors
                    }
                }
                delay(20_000) // 20-second interval heartbeat
            }
        }
    }

    fun stopContinuousAutoSync() {
        autoSyncJob?.cancel()
        autoSyncJob = null
    }

    /**
     * Notifies the manager that local DB data items have changed.
     * Triggers an immediate sync action.
     */
    fun notifyDataChanged() {
        triggerAutoSync()
    }

    fun triggerAutoSync() {
        // Each call launches its own sync on a fresh IO scope and returns at once, separately from
        // the polling loop.
        CoroutineScope(Dispatchers.IO).launch {
            syncNow { _, _ -> }
        }
    }

    suspend fun syncNow(onComplete: ((Boolean, String) -> Unit)? = null) {
        withContext(Dispatchers.IO) {
            val isOnline = networkMonitor.checkCurrentConnectivity()
            if (!isOnline) {
                _syncStatus.value = SyncStatus.OFFLINE
                onComplete?.invoke(false, "Device is offline. Using local storage.")
                return@withContext
            }

            val serverUrl = appPreferences.serverUrl
            // A blank username falls back to a fixed device label, so uploads and fetches still
            // carry a name.
            val userName = appPreferences.username.ifBlank { "AnonymousDevice" }

            _syncStatus.value = SyncStatus.SYNCING

            // Check if server is healthy and reachable
            val isServerHealthy = CloudApiClient.checkHealth(serverUrl)
            // An unreachable server is reported as OFFLINE rather than ERROR, so it looks the same
            // as having no network.
            if (!isServerHealthy) {
                _syncStatus.value = SyncStatus.OFFLINE
                onComplete?.invoke(false, "Cloud server not reachable. Running in local offline mode.")
                return@withContext
            }

            try {
                // 1. Collect local items
                val localIndexes = appDatabase.indexDao().getAllIndexes().first()

                // 2. Upload local items to cloud
                val uploadedCount = CloudApiClient.uploadIndexes(serverUrl, userName, localIndexes)
                // uploadIndexes answers 0 when the upload failed
                if (uploadedCount < localIndexes.size) throw java.io.IOException("Upload failed")

                // 3. Fetch cloud items
                val cloudIndexes = CloudApiClient.fetchSharedIndexes(serverUrl, userName)

                // 4. Merge cloud items locally using Last Write Wins (LWW based on updatedAt)
                var newImportCount = 0
                var updatedCount = 0

                for (cloudIdx in cloudIndexes) {
                    // Matching uses the title with case ignored: a cloud "Stock" matches a local
                    // "stock", and ids are not compared.
                    val localEquivalent = localIndexes.find { it.title.equals(cloudIdx.title, ignoreCase = true) }
                    if (localEquivalent == null) {
                        appDatabase.indexDao().insertIndex(cloudIdx)
                        newImportCount++
                    } else {
                        // The cloud copy must be strictly newer. Cloud 2000 over local 1500
                        // updates the row, while equal timestamps keep the local row.
                        if (cloudIdx.updatedAt > localEquivalent.updatedAt) {
                            // Cloud data is newer, overwrite local table row
                            val merged = localEquivalent.copy(
                                stylePreset = cloudIdx.stylePreset,
                                columnsJson = cloudIdx.columnsJson,
                                rowsJson = cloudIdx.rowsJson,
                                location = cloudIdx.location,
                                category = cloudIdx.category,
                                remarks = cloudIdx.remarks,
                                updatedAt = cloudIdx.updatedAt
                            )
                            appDatabase.indexDao().updateIndex(merged)
                            updatedCount++
                        }
                    }
                }

                // This is written only after a full pass succeeds, so offline or failed attempts
                // keep the previous time.
                appPreferences.lastSyncTime = System.currentTimeMillis()
                _syncStatus.value = SyncStatus.ONLINE_SYNCED

                val summary = "Auto-sync complete: $uploadedCount uploaded, $newImportCount new, $updatedCount updated."
                onComplete?.invoke(true, summary)

            } catch (e: Exception) {
                _syncStatus.value = SyncStatus.ERROR
                onComplete?.invoke(false, "Sync error: ${e.localizedMessage}")
            }
        }
    }
}
