/*
 * Fetches the admin user list from the server's /api/admin/users endpoint on the IO dispatcher and
 * returns it as AdminUserDto objects. Every failure path, whether a network error, a non-2xx
 * status, a body that is not a JSON object or JSON that won't parse, yields an empty list instead
 * of throwing.
 */
package com.renmevan.app.sync

import com.google.gson.reflect.TypeToken
import com.renmevan.app.sync.CloudApiClient.AdminUserDto
import com.renmevan.app.sync.CloudApiClient.cleanUrl
import com.renmevan.app.sync.CloudApiClient.client
import com.renmevan.app.sync.CloudApiClient.gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun fetchAdminUsers(baseUrl: String): List<AdminUserDto> = withContext(Dispatchers.IO) {
    try {
        val req = Request.Builder().url("${cleanUrl(baseUrl)}/api/admin/users").get().build()
        client.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) return@use emptyList()
            val bodyStr = resp.body?.string()?.trim() ?: ""
            // A body not opening with a brace, such as an HTML error page, is rejected before any
            // parsing.
            if (!bodyStr.startsWith("{")) return@use emptyList()
            val map = try { gson.fromJson<Map<String, Any>>(bodyStr, object : TypeToken<Map<String, Any>>() {}.type)!! } catch (e: Exception) { emptyMap<String, Any>() }
            // Only the users value is written back to JSON so Gson can rebind it as typed DTOs; a
            // missing key becomes the JSON null, which the next line turns into an empty list.
            val usersJson = gson.toJson(map["users"])
            try { gson.fromJson<List<AdminUserDto>>(usersJson, object : TypeToken<List<AdminUserDto>>() {}.type) } catch (e: Exception) { emptyList() } ?: emptyList()
        }
    } catch (e: Exception) { emptyList() }
}
