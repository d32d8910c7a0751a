/*
 * Fetches every cloud index from /api/admin/indexes on the IO dispatcher by decoding the body as a
 * SyncIndexesResponse and returning its indexes. Network errors and non-2xx statuses give an empty
 * list.
 */
package com.renmevan.app.sync

import com.google.gson.reflect.TypeToken
import com.renmevan.app.sync.CloudApiClient.CloudIndexDto
import com.renmevan.app.sync.CloudApiClient.SyncIndexesResponse
import com.renmevan.app.sync.CloudApiClient.cleanUrl
import com.renmevan.app.sync.CloudApiClient.client
import com.renmevan.app.sync.CloudApiClient.gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun fetchAllCloudIndexes(baseUrl: String): List<CloudIndexDto> = withContext(Dispatchers.IO) {
    try {
        val req = Request.Builder().url("${cleanUrl(baseUrl)}/api/admin/indexes").get().build()
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) return@use emptyList()
            val bodyStr = resp.body?.string()?.trim() ?: ""
            // Parse failures, including a blank body that Gson reads as null and the !! rejects,
            // fall back to the indexes of a new SyncIndexesResponse(false).
            try { gson.fromJson<SyncIndexesResponse>(bodyStr, object : TypeToken<SyncIndexesResponse>() {}.type)!!.indexes } catch (e: Exception) { SyncIndexesResponse(false).indexes }
        }
    } catch (e: Exception) { emptyList() }
}
