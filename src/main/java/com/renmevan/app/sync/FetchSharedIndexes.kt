/*
 * Downloads the indexes shared with one user from /api/sync/indexes, naming that user in the
 * X-Username header, and turns each one into a local IndexEntity. Network errors, non-2xx statuses
 * and bodies that are not a JSON object or won't parse all end in an empty list.
 */
package com.renmevan.app.sync

import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.sync.CloudApiClient.SyncIndexesResponse
import com.renmevan.app.sync.CloudApiClient.cleanUrl
import com.renmevan.app.sync.CloudApiClient.client
import com.renmevan.app.sync.CloudApiClient.gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun fetchSharedIndexes(baseUrl: String, username: String): List<IndexEntity> = withContext(Dispatchers.IO) {
    try {
        val req = Request.Builder().url("${cleanUrl(baseUrl)}/api/sync/indexes").header("X-Username", username).get().build()
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) return@use emptyList()
            val bodyStr = resp.body?.string()?.trim() ?: ""
            if (!bodyStr.startsWith("{")) return@use emptyList()
            // A Gson exception or a null result both exit with an empty list.
            val response = try { gson.fromJson(bodyStr, SyncIndexesResponse::class.java) } catch (e: Exception) { null } ?: return@use emptyList()
            // Every entity gets id 0L, and each snake_case DTO field is copied to the matching
            // camelCase property.
            response.indexes.map { i -> IndexEntity(id=0L, title=i.title, stylePreset=i.style_preset, columnsJson=i.columns_json, rowsJson=i.rows_json, isLocked=i.is_locked, remarks=i.remarks, updatedAt=i.updated_at) }
        }
    } catch (e: Exception) { emptyList() }
}
