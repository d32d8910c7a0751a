/*
 * Sends a batch of index records as one JSON POST to the sync endpoint, on the IO dispatcher, and
 * returns either the batch size or zero.
 */
package com.renmevan.app.sync

import com.renmevan.app.data.models.IndexEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun CloudApiClient.uploadIndexes(indexes: List<IndexEntity>, baseUrl: String, username: String): Int = withContext(Dispatchers.IO) {
    // Each record becomes a flat map, and a blank author falls back to the uploading username.
    val payloadItems = indexes.map { entity ->
        mapOf(
            "id" to entity.id,
            "title" to entity.title,
            "author_name" to (entity.authorUsername.takeIf { it.isNotBlank() } ?: username),
            "style_preset" to entity.stylePreset,
            "columns_json" to entity.columnsJson,
            "rows_json" to entity.rowsJson,
            "is_locked" to entity.isLocked,
            "remarks" to entity.remarks,
            "location" to entity.location,
            "category" to entity.category,
            "updated_at" to entity.updatedAt
        )
    }
    val payload = mapOf("indexes" to payloadItems)
    val body = gson.toJson(payload).toRequestBody(jsonMediaType)
    val req = Request.Builder()
        .url("${cleanUrl(baseUrl)}/api/sync/indexes")
        .header("X-Username", username)
        .post(body)
        .build()

    // Only the call is guarded, so an invalid URL rejected by the builder above throws to the
    // caller.
    try {
        client.newCall(req).execute().use { response ->
            if (response.isSuccessful) {
                // Success counts the whole batch as uploaded without reading the response body.
                indexes.size
            } else {
                0
            }
        }
    } catch (e: Exception) {
        // Thrown errors return zero, just like an unsuccessful HTTP status.
        0
    }
}
