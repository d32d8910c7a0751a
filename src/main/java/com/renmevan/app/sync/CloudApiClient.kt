/*
 * Talks to the sync server over HTTP through one shared OkHttp client, running each blocking call
 * on the IO dispatcher inside a suspend function. Every method first passes the base URL through
 * cleanUrl, then builds the full endpoint URL from it. Every POST body is the result of
 * PrivacyAuthUtil.encrypt serialized with Gson. The auth, password and admin user, log and logout
 * calls read their reply as a PrivacyPayload passed through decryptPayload. The update, health and
 * cloud index calls exchange plain JSON. Most failures become a value rather than an exception: a
 * default DTO, an empty list, false, zero or a failed AuthResponse.
 */
package com.renmevan.app.sync

import com.google.gson.Gson
import com.renmevan.app.data.models.IndexEntity
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.io.use

object CloudApiClient {

    /**
     * One Gson instance is shared by every method. The nested data classes use snake_case property
     * names because Gson matches JSON keys to field names as written.
     */
    val gson = Gson()
    /**
     * Content type used for every POST body built from a Gson string.
     */
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    // HTTP client with fixed connect/read/write timeouts
    val client = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Every endpoint method starts here, so any normalisation of the server address is done by
     * AppPreferences.sanitizeServerUrl, not repeated per call.
     */
    fun cleanUrl(raw: String): String = AppPreferences.sanitizeServerUrl(raw)

    // ==========================================
    // GSON DTOs / DATA CLASSES
    // ==========================================

    data class AppUpdateDto(
        val latest_version: String = "1.0.0",
        val latest_version_code: Int = 1,
        val release_notes: String = "",
        val download_url: String = "",
        val mandatory: Boolean = false,
        val published_date: String = ""
    )

    /**
     * Never actually yields null: each branch either returns a fetched DTO or falls through to the
     * default AppUpdateDto at the end.
     */
    suspend fun checkAppUpdate(baseUrl: String): AppUpdateDto? = withContext(Dispatchers.IO) {
        val clean = cleanUrl(baseUrl)
        
        // Standalone Edge Functions (Supabase)
        if (clean.contains("supabase.co/functions/v1")) {
            // For a functions-style URL only version.json under that path is tried. A miss skips
            // the dual-route logic and goes straight to the default.
            tryFetchUpdate("$clean/version.json")
            ?.let { return@withContext it }
        } else {
            // Dual-Route Attempt 1: Primary route
            val primaryUrl = "$clean/api/app/releases/latest"
            // The route is appended to the cleaned URL exactly as it stands, with no slash
            // handling.
            var update = tryFetchUpdate(primaryUrl)
            if (update != null) return@withContext update

            // Dual-Route Attempt 2: static version.json at the site root
            val fallbackUrl = "${clean.removeSuffix("/api")}/version.json"
            update = tryFetchUpdate(fallbackUrl)
            if (update != null) return@withContext update
        }

        // Final Failsafe - Always gracefully return a default stable model
        return@withContext AppUpdateDto()
    }

    /**
     * Plain blocking call. It relies on the caller already being on Dispatchers.IO, and returns
     * null for every kind of failure so the caller can simply try the next URL.
     */
    private fun tryFetchUpdate(fullUrl: String): AppUpdateDto? {
        return try {
            // Only this request sets a User-Agent header; the other requests send OkHttp's
            // default.
            val req = Request.Builder()
                .url(fullUrl)
                .header("User-Agent", "SmartRenmeVan-Android/1.7.8")
                .get()
                .build()
            // use closes the response and its body on every path, including the early null
            // returns.
            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    // A missing body becomes "", which then fails the brace check below.
                    val bodyStr = resp.body?.string()?.trim() ?: ""
                    // Guards against a successful response that is not a JSON object, such as an
                    // HTML page, so that reply yields null instead of a parse attempt. "{}" parses
                    // to an AppUpdateDto filled entirely with its defaults.
                    if (bodyStr.startsWith("{")) {
                        gson.fromJson(bodyStr, AppUpdateDto::class.java)
                    } else null
                } else null
            }
        } catch (e: Exception) {
            // Network errors, bad URLs and malformed JSON all land here and are treated the same
            // as a miss.
            null
        }
    }

    /**
     * success has no default, so this class has no no-argument constructor. When Gson parses a
     * reply, keys missing from the JSON get JVM defaults (null, 0, false) rather than the values
     * declared here. isNetworkError is set locally only when the request throws IOException.
     */
    data class AuthResponse(
        val success: Boolean,
        val message: String? = null,
        val user_id: Long = 0,
        val username: String = "",
        val full_name: String = "",
        val role: String = "USER",
        val biometric_enrolled: Boolean = false,
        val token: String = "",
        val isNetworkError: Boolean = false
    )

    /**
     * Every property has a default, so Gson can use the no-argument constructor and missing JSON
     * keys keep these defaults. id is the server's record id; client_id echoes the local id sent
     * by uploadIndexes.
     */
    data class CloudIndexDto(
        val id: Long = 0,
        val client_id: Long = 0,
        val author_name: String? = null,
        val title: String = "",
        val style_preset: String = "INVENTORY",
        val columns_json: String = "[]",
        val rows_json: String = "[]",
        val is_locked: Boolean = false,
        val remarks: String = "",
        val location: String = "Main Facility",
        val category: String = "General",
        val updated_at: Long = 0
    )

    /**
     * Shared reply shape for the per-user index list, the admin index list and the delete result.
     */
    data class SyncIndexesResponse(
        val success: Boolean,
        val count: Int = 0,
        val indexes: List<CloudIndexDto> = emptyList()
    )

    /**
     * Timestamps stay as the server's strings and are not parsed into dates.
     */
    data class AuditLogDto(
        val id: Long,
        val username: String,
        val action: String,
        val ip_address: String,
        val details: String,
        val created_at: String
    )

    /**
     * Filled from the users array inside the decrypted admin reply.
     */
    data class AdminUserDto(
        val id: Long,
        val username: String,
        val full_name: String,
        val role: String,
        val biometric_enrolled: Boolean,
        val created_at: String,
        val last_login_at: String
    )

    /**
     * Health check against the configured server
     */
    suspend fun checkHealth(baseUrl: String): Boolean = withContext(Dispatchers.IO) {
        val clean = cleanUrl(baseUrl)

        // A 401 still means the server is reachable
        try {
            // When the URL contains "/api/db-proxy", every occurrence of it is replaced. Otherwise
            // the health path is appended after a single slash.
            val healthUrl = if (clean.contains("/api/db-proxy")) {
                clean.replace("/api/db-proxy", "/api/health")
            } else {
                if (clean.endsWith("/")) clean + "api/health" else "$clean/api/health"
            }
            val req = Request.Builder()
                .url(healthUrl)
                .get()
                .build()
            // Any other status, such as 404 or 500, falls out of use and returns false.
            // Exceptions, including a URL the builder rejects, are swallowed and also give false.
            client.newCall(req).execute().use { resp ->
                val expected = resp.isSuccessful || resp.code == 200 || resp.code == 401
                if (expected) return@withContext true
            }
        } catch (e: Exception) {}

        return@withContext false
    }

    /**
     * Register new account with encrypted payload
     */
    suspend fun register(
        baseUrl: String,
        username: String,
        password: String,
        fullName: String,
        role: String,
        biometricEnrolled: Boolean
    ): AuthResponse = withContext(Dispatchers.IO) {
        // Field names here are the JSON keys the server receives once the map is passed to
        // encrypt.
        val payload = mapOf(
            "username" to username,
            "password" to password,
            "full_name" to fullName,
            "role" to role,
            "biometric_enrolled" to biometricEnrolled
        )
        val clean = cleanUrl(baseUrl)
        val authUtil = PrivacyAuthUtil()
        // The encrypt call and JSON serialization run before the try below, so an exception thrown
        // there reaches the caller instead of a failed AuthResponse.
        val json = gson.toJson(authUtil.encrypt(payload))
        val body = json.toRequestBody(jsonMediaType)

        // Only IOException and IllegalArgumentException are mapped here. Any other exception from
        // the request itself propagates.
        try {
            val req = Request.Builder()
                .url("$clean/api/auth/register")
                .post(body)
                .build()

            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    val respStr = resp.body?.string()
                    if (respStr != null) {
                        try {
                            // A success reply must be a PrivacyPayload whose decrypted text is
                            // AuthResponse JSON. A failure at any of the three steps gives the
                            // generic invalid-response result.
                            val p = gson.fromJson(respStr, PrivacyPayload::class.java)
                            val dec = authUtil.decryptPayload(p)
                            gson.fromJson(dec, AuthResponse::class.java)
                        } catch (e: Exception) {
                            AuthResponse(success = false, message = "Invalid server response.")
                        }
                    } else {
                        AuthResponse(success = false, message = "Empty server response.")
                    }
                } else {
                    // Error statuses are decoded the same way, so a server message in a non-2xx
                    // reply still reaches the caller. Example: a 500 with a plain-text body fails
                    // to decode and gives "Server Error HTTP 500".
                    val errStr = resp.body?.string()
                    if (errStr != null) {
                        try {
                            val pErr = gson.fromJson(errStr, PrivacyPayload::class.java)
                            val decErr = authUtil.decryptPayload(pErr)
                            gson.fromJson(decErr, AuthResponse::class.java)
                        } catch (e: Exception) {
                            AuthResponse(success = false, message = "Server Error HTTP ${resp.code}")
                        }
                    } else {
                        AuthResponse(success = false, message = "Registration failed: HTTP ${resp.code}")
                    }
                }
            }
        } catch (e: IOException) {
            // Any IOException is reported this way, including timeouts from the 8-second connect
            // and 10-second read limits. isNetworkError lets callers tell this case apart from a
            // rejection by the server.
            AuthResponse(success = false, message = "Cloud Server is waking up. This may take up to 50 seconds. Please try again in a minute.", isNetworkError = true)
        } catch (e: IllegalArgumentException) {
            // Thrown by Request.Builder.url when the cleaned string is not a valid HTTP URL.
            AuthResponse(success = false, message = "Invalid server URL: $clean")
        }
    }

    /**
     * Login credentials with encrypted payload
     */
    suspend fun login(
        baseUrl: String,
        username: String,
        password: String,
        isBiometric: Boolean
    ): AuthResponse = withContext(Dispatchers.IO) {
        // is_biometric is forwarded as given. Whether the password is checked in that case is
        // decided by the server.
        val payload = mapOf(
            "username" to username,
            "password" to password,
            "is_biometric" to isBiometric
        )
        val clean = cleanUrl(baseUrl)
        // Built before the request and reused below to decode the reply with decryptPayload.
        val authUtil = PrivacyAuthUtil()
        val json = gson.toJson(authUtil.encrypt(payload))
        val body = json.toRequestBody(jsonMediaType)

        try {
            val req = Request.Builder()
                .url("$clean/api/auth/login")
                .post(body)
                .build()

            // Same decoding and error mapping as register; only the message texts differ.
            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    val respStr = resp.body?.string()
                    if (respStr != null) {
                        try {
                            val p = gson.fromJson(respStr, PrivacyPayload::class.java)
                            val dec = authUtil.decryptPayload(p)
                            gson.fromJson(dec, AuthResponse::class.java)
                        } catch (e: Exception) {
                            AuthResponse(success = false, message = "Invalid server response.")
                        }
                    } else {
                        AuthResponse(success = false, message = "Invalid response.")
                    }
                } else {
                    // A non-2xx reply still goes through decryptPayload; if that fails, the status
                    // code is shown instead.
                    val errStr = resp.body?.string()
                    if (errStr != null) {
                        try {
                            val pErr = gson.fromJson(errStr, PrivacyPayload::class.java)
                            val decErr = authUtil.decryptPayload(pErr)
                            gson.fromJson(decErr, AuthResponse::class.java)
                        } catch (e: Exception) {
                            AuthResponse(success = false, message = "Login error: HTTP ${resp.code}")
                        }
                    } else {
                        AuthResponse(success = false, message = "Login failed: HTTP ${resp.code}")
                    }
                }
            }
        } catch (e: IOException) {
            AuthResponse(success = false, message = "Cloud Server is waking up. This may take up to 50 seconds. Please try again in a minute.", isNetworkError = true)
        } catch (e: IllegalArgumentException) {
            AuthResponse(success = false, message = "Invalid server URL: $clean")
        }
    }

    /**
     * Fetch cloud indexes list
     */
    suspend fun fetchSharedIndexes(baseUrl: String, username: String): List<IndexEntity> = withContext(Dispatchers.IO) {
        // Returns ready-to-store entities. A failed call and a user with no indexes both yield an
        // empty list.
        val clean = cleanUrl(baseUrl)

        return@withContext try {
            // URLEncoder uses form encoding, so a space in the username is sent as "+".
            val req = Request.Builder()
                .url("$clean/api/sync/indexes?username=${java.net.URLEncoder.encode(username, "UTF-8")}")
                .get()
                .build()
            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    val respStr = resp.body?.string()
                    if (respStr != null) {
                        // The reply is plain JSON, not a PrivacyPayload. If "indexes" is absent,
                        // Gson leaves it null here, map throws, and the catch returns an empty
                        // list.
                        val syncResponse = gson.fromJson(respStr, SyncIndexesResponse::class.java)
                        if (syncResponse.success) {
                            // Each DTO becomes an entity marked as cloud shared. The server id
                            // goes into cloudId, client_id is not copied, and the entity's own id
                            // is left to IndexEntity's default.
                            syncResponse.indexes.map { dto ->
                                IndexEntity(
                                    title = dto.title,
                                    stylePreset = dto.style_preset,
                                    columnsJson = dto.columns_json,
                                    rowsJson = dto.rows_json,
                                    isLocked = dto.is_locked,
                                    remarks = dto.remarks,
                                    location = dto.location,
                                    category = dto.category,
                                    isCloudShared = true,
                                    cloudId = dto.id,
                                    authorName = dto.author_name,
                                    updatedAt = dto.updated_at
                                )
                            }
                        } else emptyList()
                    } else emptyList()
                } else emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Upload Local Cloud Indexes
     */
    suspend fun uploadIndexes(baseUrl: String, username: String, indexes: List<IndexEntity>): Int = withContext(Dispatchers.IO) {
        // client_id carries the local row id so the server can relate its records back to this
        // device's rows.
        val dtos = indexes.map { index ->
            mapOf(
                "client_id" to index.id,
                "title" to index.title,
                "style_preset" to index.stylePreset,
                "columns_json" to index.columnsJson,
                "rows_json" to index.rowsJson,
                "is_locked" to index.isLocked,
                "remarks" to index.remarks,
                "location" to index.location,
                "category" to index.category,
                "updated_at" to index.updatedAt
            )
        }
        val clean = cleanUrl(baseUrl)

        // The username travels inside the body passed to encrypt, not in the URL.
        val payload = mapOf(
            "username" to username,
            "indexes" to dtos
        )
        val authUtil = PrivacyAuthUtil()
        val json = gson.toJson(authUtil.encrypt(payload))
        val body = json.toRequestBody(jsonMediaType)

        // The request is built outside the try, so a URL the builder rejects throws to the caller
        // instead of returning 0.
        val req = Request.Builder()
            .url("$clean/api/sync/indexes")
            .post(body)
            .build()

        try {
            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    // Any 2xx counts as full success without reading the body. An empty input list
                    // therefore returns 0 even when the upload succeeds.
                    dtos.size
                } else 0
            }
        } catch (e: Exception) {
            0
        }
    }

    /**
     * ADMIN FUNCTIONS
     * Fetch System Users
     */
    suspend fun fetchAdminUsers(baseUrl: String): List<AdminUserDto> = withContext(Dispatchers.IO) {
        // The GET carries no credentials from this client; only the reply is decoded through
        // PrivacyAuthUtil.
        val clean = cleanUrl(baseUrl)
        return@withContext try {
            val req = Request.Builder()
                .url("$clean/api/admin/users")
                .get()
                .build()
            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    val respStr = resp.body?.string()
                    if (respStr != null) {
                        val authUtil = PrivacyAuthUtil()
                        val p = gson.fromJson(respStr, PrivacyPayload::class.java)
                        val dec = authUtil.decryptPayload(p)
                        // The decrypted text is read as a generic map first, then its "users"
                        // value is written back to JSON and read again with a TypeToken. This
                        // turns Gson's untyped nested maps into AdminUserDto objects.
                        val wrapper = gson.fromJson(dec, Map::class.java)
                        val usersRaw = gson.toJson(wrapper["users"])
                        // The anonymous TypeToken subclass keeps the generic List element type,
                        // which AdminUserDto::class.java alone cannot express.
                        val type = object : com.google.gson.reflect.TypeToken<List<AdminUserDto>>() {}.type
                        gson.fromJson(usersRaw, type)
                    } else emptyList()
                } else emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Fetch Audit Logs
     */
    suspend fun fetchAdminLogs(baseUrl: String): List<AuditLogDto> = withContext(Dispatchers.IO) {
        // Same decode, unwrap and retype sequence as fetchAdminUsers, but for the "logs" key and
        // AuditLogDto.
        val clean = cleanUrl(baseUrl)
        return@withContext try {
            val req = Request.Builder()
                .url("$clean/api/admin/logs")
                .get()
                .build()
            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    val respStr = resp.body?.string()
                    if (respStr != null) {
                        val authUtil = PrivacyAuthUtil()
                        val p = gson.fromJson(respStr, PrivacyPayload::class.java)
                        val dec = authUtil.decryptPayload(p)
                        val wrapper = gson.fromJson(dec, Map::class.java)
                        val logsRaw = gson.toJson(wrapper["logs"])
                        val type = object : com.google.gson.reflect.TypeToken<List<AuditLogDto>>() {}.type
                        gson.fromJson(logsRaw, type)
                    } else emptyList()
                } else emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Change Password
     */
    suspend fun changePassword(baseUrl: String, username: String, oldPass: String, newPass: String): Boolean = withContext(Dispatchers.IO) {
        // Relative path without a leading slash, joined to the cleaned URL with a single "/".
        val path = "api/auth/change-password"
        val payload = mapOf(
            "username" to username,
            "old_password" to oldPass,
            "new_password" to newPass
        )
        val clean = cleanUrl(baseUrl)
        val authUtil = PrivacyAuthUtil()
        val json = gson.toJson(authUtil.encrypt(payload))
        val body = json.toRequestBody(jsonMediaType)

        return@withContext try {
            val req = Request.Builder()
                .url("$clean/$path")
                .post(body)
                .build()

            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    val respStr = resp.body?.string()
                    if (respStr != null) {
                        val pRaw = gson.fromJson(respStr, PrivacyPayload::class.java)
                        val dec = authUtil.decryptPayload(pRaw)
                        // Gson parses a JSON true into a Boolean, so only a literal true passes
                        // the check below. The string "true", or a missing key, gives false.
                        val parsed = gson.fromJson(dec, Map::class.java)
                        parsed["success"] == true
                    } else false
                } else false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Create User
     */
    suspend fun createAdminUser(baseUrl: String, username: String, pass: String, fullName: String): Boolean = withContext(Dispatchers.IO) {
        // The role is fixed to "ADMIN" and biometric enrolment to false, whatever the caller
        // wants. The request POSTs to the same path that fetchAdminUsers reads with GET.
        val payload = mapOf(
            "username" to username,
            "password" to pass,
            "full_name" to fullName,
            "role" to "ADMIN",
            "biometric_enrolled" to false
        )
        val clean = cleanUrl(baseUrl)
        val authUtil = PrivacyAuthUtil()
        val json = gson.toJson(authUtil.encrypt(payload))
        val body = json.toRequestBody(jsonMediaType)

        return@withContext try {
            val req = Request.Builder()
                .url("$clean/api/admin/users")
                .post(body)
                .build()

            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    val respStr = resp.body?.string()
                    if (respStr != null) {
                        val p = gson.fromJson(respStr, PrivacyPayload::class.java)
                        val dec = authUtil.decryptPayload(p)
                        val parsed = gson.fromJson(dec, Map::class.java)
                        // Success needs a 2xx status and a decrypted body whose "success" key is
                        // the boolean true.
                        parsed["success"] == true
                    } else false
                } else false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Force Logout user
     */
    suspend fun forceLogoutUser(baseUrl: String, targetUsername: String): Boolean = withContext(Dispatchers.IO) {
        // Only the target's username is sent; which sessions end is decided by the server.
        val payload = mapOf(
            "target_username" to targetUsername
        )
        val clean = cleanUrl(baseUrl)
        val authUtil = PrivacyAuthUtil()
        val json = gson.toJson(authUtil.encrypt(payload))
        val body = json.toRequestBody(jsonMediaType)

        // Built before the try, so a URL the builder rejects escapes to the caller rather than
        // returning false.
        val req = Request.Builder()
            .url("$clean/api/admin/force-logout")
            .post(body)
            .build()

        return@withContext try {
            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    val respStr = resp.body?.string()
                    if (respStr != null) {
                        val p = gson.fromJson(respStr, PrivacyPayload::class.java)
                        val dec = authUtil.decryptPayload(p)
                        val parsed = gson.fromJson(dec, Map::class.java)
                        parsed["success"] == true
                    } else false
                } else false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * ADMIN ENDPOINTS
     * Retrieve all organization indexes regardless of assigned user
     */
    suspend fun fetchAllCloudIndexes(baseUrl: String): List<CloudIndexDto> = withContext(Dispatchers.IO) {
        // Unlike fetchSharedIndexes, this returns raw DTOs and reads plain JSON, not a
        // PrivacyPayload.
        val clean = cleanUrl(baseUrl)

        return@withContext try {
            val req = Request.Builder()
                .url("$clean/api/admin/cloud-indexes")
                .get()
                .build()
            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    val respStr = resp.body?.string()
                    if (respStr != null) {
                        val syncResponse = gson.fromJson(respStr, SyncIndexesResponse::class.java)
                        // The indexes are returned only when the reply's success flag is true.
                        if (syncResponse.success) syncResponse.indexes else emptyList()
                    } else emptyList()
                } else emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * indexId is the server id, the value that fetchSharedIndexes stores in cloudId and that
     * CloudIndexDto.id carries.
     */
    suspend fun deleteCloudIndex(baseUrl: String, indexId: Long): Boolean = withContext(Dispatchers.IO) {
        val clean = cleanUrl(baseUrl)

        return@withContext try {
            val req = Request.Builder()
                .url("$clean/api/admin/cloud-indexes/$indexId")
                .delete()
                .build()
            client.newCall(req).execute().use { resp ->
                if (resp.isSuccessful) {
                    // A 2xx with a body defers to its success flag. A body that is not JSON throws
                    // and is caught as false, and a JSON body without "success" reads as false.
                    val respStr = resp.body?.string()
                    if (respStr != null) {
                        val parsed = gson.fromJson(respStr, SyncIndexesResponse::class.java)
                        // Only the success field matters here; count and indexes in the reply are
                        // ignored.
                        parsed.success
                    } else true
                } else false
            }
        } catch (e: Exception) {
            false
        }
    }
}
