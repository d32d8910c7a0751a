/*
 * Sends a login request to the cloud server and turns every outcome into an AuthResponse instead
 * of throwing. The blocking OkHttp call runs on the IO dispatcher. The body is read once as
 * trimmed text and then sorted into cases. A JSON error body is passed through. Other HTTP
 * failures, non-JSON replies and transport exceptions become readable messages flagged
 * isNetworkError.
 */
package com.renmevan.app.sync

import com.renmevan.app.sync.CloudApiClient.AuthResponse
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun CloudApiClient.login(username: String, password: String, isBiometric: Boolean, baseUrl: String): AuthResponse = withContext(Dispatchers.IO) {
    val payload = mapOf(
        "username" to username,
        "password" to password,
        "is_biometric_login" to isBiometric
    )
    // Gson writes the Boolean as a JSON true or false, not as a string.
    val body = gson.toJson(payload).toRequestBody(jsonMediaType)
    val req = Request.Builder()
        .url("${cleanUrl(baseUrl)}/api/auth/login")
        .post(body)
        .build()

    try {
        // use closes the response; each return@use value becomes the value of the try, and so of
        // the whole function.
        client.newCall(req).execute().use { response ->
            val bodyStr = response.body?.string()?.trim() ?: ""
            if (!response.isSuccessful) {
                // HTTP was not successful but at the network level we connected. 
                // Parse error from JSON if possible.
                if (bodyStr.startsWith("{")) {
                    try {
                        val errResp = gson.fromJson(bodyStr, AuthResponse::class.java)
                        if (errResp != null) {
                            // A JSON error body, e.g. HTTP 401 with
                            // {"success":false,"message":"..."}, is returned as the server's own
                            // answer with isNetworkError false, so a refusal stays distinct from
                            // an unreachable server.
                            return@use errResp.copy(isNetworkError = false)
                        }
                    } catch (e: Exception) {
                        // Fallback to status code
                    }
                }
                
                // Reached for a non-JSON error body or one Gson cannot parse; e.g. a 502 HTML page
                // yields the Bad Gateway text.
                val errorDesc = when (response.code) {
                    404 -> "Server endpoint not found (HTTP 404). Cloud backend is not routed at '$baseUrl'."
                    502 -> "Bad Gateway (HTTP 502): Cloud server unreachable."
                    503 -> "Service Unavailable (HTTP 503): Cloud server is offline."
                    else -> "Server returned error HTTP ${response.code} (${response.message})"
                }
                return@use AuthResponse(success = false, message = errorDesc, isNetworkError = true)
            }

            // Success HTTP response, but validate if it's valid JSON
            if (!bodyStr.startsWith("{")) {
                // Body is not JSON, e.g. an HTML page
                return@use AuthResponse(success = false, message = "Server returned non-JSON response (HTML). Backend is not active at '$baseUrl'.", isNetworkError = true)
            }

            try {
                val parsed = gson.fromJson(bodyStr, AuthResponse::class.java)
                // The fallback covers Gson returning null instead of an object.
                parsed ?: AuthResponse(success = false, message = "Empty server response", isNetworkError = true)
            } catch (e: Exception) {
                AuthResponse(success = false, message = "Invalid JSON response from server.", isNetworkError = true)
            }
        }
    } catch (e: Exception) {
        val msg = e.localizedMessage ?: "Connection error"
        // Checks the exception type first, then its message text, so wrapped resolve or connect
        // failures still get the specific wording.
        val cleanMsg = when {
            e is UnknownHostException || msg.contains("resolve host", ignoreCase = true) -> "Unable to resolve server host: Could not find server at '$baseUrl'."
            e is ConnectException || msg.contains("Failed to connect", ignoreCase = true) -> "Cannot connect to server at '$baseUrl': Server is offline or unreachable."
            else -> "Network error connecting to '$baseUrl': $msg"
        }
        AuthResponse(success = false, message = cleanMsg, isNetworkError = true)
    }
}
