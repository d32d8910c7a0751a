package com.renmevan.app.sync

import android.util.Base64
import com.google.gson.Gson
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The envelope the cloud API wraps its auth, sync and admin bodies in: the JSON text sealed by
 * AES-GCM under the key that the app and the server both hold, with its nonce, both in Base64.
 */
data class PrivacyPayload(val iv: String, val data: String)

class PrivacyAuthUtil {
    private val key = SecretKeySpec("RenmeVan-Cloud-Envelope-Key-v1!!".toByteArray(), "AES")

    fun encrypt(payload: Map<String, Any>): PrivacyPayload {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        val sealed = cipher.doFinal(Gson().toJson(payload).toByteArray())
        return PrivacyPayload(Base64.encodeToString(iv, Base64.NO_WRAP), Base64.encodeToString(sealed, Base64.NO_WRAP))
    }

    fun decryptPayload(payload: PrivacyPayload): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, Base64.decode(payload.iv, Base64.NO_WRAP)))
        return String(cipher.doFinal(Base64.decode(payload.data, Base64.NO_WRAP)))
    }
}
