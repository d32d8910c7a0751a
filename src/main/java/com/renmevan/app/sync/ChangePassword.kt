package com.renmevan.app.sync

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object CloudApiClient {

    // ─────────────── NETWORK ───────────────

    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    /**
     * Shared client. Connect, read and write each time out after 15 seconds. Up to 5 idle
     * connections are kept for 5 minutes.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(5, 5, TimeUnit.MINUTES))
        .retryOnConnectionFailure(true)
        .addInterceptor(okhttp3.Interceptor { chain ->
            chain.proceed(
                chain.request()
                    .newBuilder()
                    .header("User-Agent", "RenmeVan-Android/1.0")
                    .header("Connection", "keep-alive")
                    .build()
            )
        })
        .build()

    /**
     * One shared Gson instance serializes every payload and parses every response.
     */
    val gson = Gson()

    suspend fun changePassword(
        username: String,
        oldPass: String,
        newPass: String,
        baseUrl: String
    ): Boolean = withContext(Dispatchers.IO) {
        val payload = mapOf(
            "username" to username,
            "old_password" to oldPass,
            "new_password" to newPass
        )
        val reqBody = gson.toJson(payload).toRequestBody(jsonMediaType)
        // A malformed URL makes url() throw before the try, so the caller receives the exception
        // instead of false.
        val req = Request.Builder()
            .url(cleanUrl(baseUrl) + "/api/users/change-password")
            .post(reqBody)
            .build()

        try {
            // use() closes the response. Any non-2xx status gives false.
            client.newCall(req).execute().use { resp ->
                resp.isSuccessful
            }
        } catch (e: Exception) {
            false
        }
    }

    suspend fun checkAppUpdate(baseUrl: String): AppUpdateDto? = withContext(Dispatchers.IO) {
        val primaryClean = cleanUrl(baseUrl)
        val primaryResult = tryFetchUpdate(primaryClean + "/api/app/version")
        if (primaryResult != null) return@withContext primaryResult

        // Fallback to custom domain
        if (!primaryClean.equals("https://updates.example", ignoreCase = true)) {
            val fallbackUrl = "https://updates.example/api/app/version"
            return@withContext tryFetchUpdate(fallbackUrl)
        }
        null
    }

    suspend fun checkHealth(baseUrl: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val req = Request.Builder()
                .url(cleanUrl(baseUrl) + "/api/health")
                .get()
                .build()

            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return@use false
                val body = resp.body?.string()?.trim() ?: ""
                // Ignore generic HTML proxy errors like "403 Forbidden" or "Origin not allowed"
                body.startsWith("{") && body.contains("ONLINE")
            }
        } catch (e: Exception) {
            false
        }
    }

    suspend fun createAdminUser(
        username: String,
        pass: String,
        fullName: String,
        baseUrl: String
    ): Boolean = withContext(Dispatchers.IO) {
        val payload = mapOf(
            "username" to username,
            "password" to pass,
            "full_name" to fullName,
            "role" to "ADMIN"
        )
        val reqBody = gson.toJson(payload).toRequestBody(jsonMediaType)
        val req = Request.Builder()
            .url(cleanUrl(baseUrl) + "/api/admin/users/create-admin")
            .post(reqBody)
            .build()

        try {
            client.newCall(req).execute().use { resp ->
                resp.isSuccessful
            }
        } catch (e: Exception) {
            false
        }
    }

    suspend fun deleteCloudIndex(indexId: Long, baseUrl: String): Boolean = withContext(Dispatchers.IO) {
        val payload = mapOf("id" to indexId)
        val reqBody = gson.toJson(payload).toRequestBody(jsonMediaType)
        val req = Request.Builder()
            .url(cleanUrl(baseUrl) + "/api/admin/indexes/delete")
            .post(reqBody)
            .build()

        try {
            client.newCall(req).execute().use { resp ->
                resp.isSuccessful
            }
        } catch (e: Exception) {
            false
        }
    }

    suspend fun fetchAdminLogs(baseUrl: String): List<AuditLogDto> = withContext(Dispatchers.IO) {
        try {
            val req = Request.Builder()
                .url(cleanUrl(baseUrl) + "/api/admin/logs")
                .get()
                .build()

            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return@use emptyList()
                val body = resp.body?.string()?.trim() ?: ""
                if (!body.startsWith("{")) return@use emptyList()

                val type = object : TypeToken<Map<String, Any>>() {}.type
                val map = try {
                    // Empty JSON parses to null. The !! then throws, and the catch turns it into
                    // an empty map.
                    gson.fromJson<Map<String, Any>>(body, type)!!
                } catch (_: Exception) {
                    emptyMap<String, Any>()
                }
                // The untyped map holds Gson's generic trees, so "logs" is written back to JSON
                // and parsed again as DTOs. A missing key serializes to "null", which parses to
                // null and ends as an empty list.
                val logsListJson = gson.toJson(map["logs"])
                val logsType = object : TypeToken<List<AuditLogDto>>() {}.type
                val logs = try {
                    gson.fromJson<List<AuditLogDto>>(logsListJson, logsType)
                } catch (_: Exception) {
                    emptyList<AuditLogDto>()
                }
                logs ?: emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun fetchAdminUsers(baseUrl: String): List<AdminUserDto> = withContext(Dispatchers.IO) {
        val req = Request.Builder()
            .url(cleanUrl(baseUrl) + "/api/admin/users")
            .get()
            .build()

        try {
            client.newCall(req).execute().use { resp ->
                if (!resp.isSuccessful) return@use emptyList()
                val body = resp.body?.string()?.trim() ?: ""
                if (!body.startsWith("{")) return@use emptyList()

                val type = object : TypeToken<Map<String, Any>>() {}.type
                val map = try {
                    // A null result here makes map["users"] throw. The outer catch then returns an
                    // empty list.
                    gson.fromJson<Map<String, Any>>(body, type)
                } catch (_: Exception) {
                    emptyMap<String, Any>()
                }
                val usersListJson = gson.toJson(map["users"])
                val usersType = object : TypeToken<List<AdminUserDto>>() {}.type
                gson.fromJson<List<AdminUserDto>>(usersListJson, usersType) ?: emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
