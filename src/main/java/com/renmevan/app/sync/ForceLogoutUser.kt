/*
 * Asks the server to log out another user by POSTing {"username": targetUsername} to
 * /api/admin/users/logout, and reports whether the response had a 2xx status.
 */
package com.renmevan.app.sync

import com.renmevan.app.sync.CloudApiClient.cleanUrl
import com.renmevan.app.sync.CloudApiClient.client
import com.renmevan.app.sync.CloudApiClient.gson
import com.renmevan.app.sync.CloudApiClient.jsonMediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun forceLogoutUser(targetUsername: String, baseUrl: String): Boolean = withContext(Dispatchers.IO) {
    val payload = mapOf("username" to targetUsername)
    val body = gson.toJson(payload).toRequestBody(jsonMediaType)
    val req = Request.Builder().url("${cleanUrl(baseUrl)}/api/admin/users/logout").post(body).build()
    // Exceptions from the call give false, the same result as a non-2xx response.
    try { client.newCall(req).execute().use { resp -> resp.isSuccessful } } catch (e: Exception) { false }
}
