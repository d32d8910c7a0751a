package com.renmevan.app.sync

import com.renmevan.app.TestCloud
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloudApiClientTest {

    @Test
    fun envelopeOpensWithAFreshInstanceOnly() {
        val sealed = PrivacyAuthUtil().encrypt(mapOf("username" to "ann", "is_biometric" to true))
        assertFalse(sealed.data.contains("ann"))
        assertEquals("""{"username":"ann","is_biometric":true}""", PrivacyAuthUtil().decryptPayload(sealed))
    }

    @Test
    fun loginErrorPaths() = runBlocking {
        val wrong = CloudApiClient.login(TestCloud.url, "admin", "not-the-password", false)
        assertFalse(wrong.success)
        assertFalse(wrong.isNetworkError)
        assertEquals("Invalid username or password", wrong.message)

        val down = CloudApiClient.login(TestCloud.deadUrl(), "admin", "admin123", false)
        assertFalse(down.success)
        assertTrue(down.isNetworkError)
    }
}
