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

        // The server's address typed without http://
        assertFalse(CloudApiClient.login(TestCloud.url.removePrefix("http://"), "admin", "admin123", false).success)
    }

    @Test
    fun aPageThatIsNoEnvelopeFailsRegisterAndLogin() = runBlocking {
        // A web page, not the cloud server, answers 200 at the configured address
        val page = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        page.createContext("/") { ex -> ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write("<html>Welcome</html>".toByteArray()) } }
        page.start()
        try {
            val url = "http://127.0.0.1:${page.address.port}"
            assertFalse(CloudApiClient.register(url, "ann", "pw-ann", "Ann", "USER", false).success)
            assertFalse(CloudApiClient.login(url, "ann", "pw-ann", false).success)
        } finally {
            page.stop(0)
        }
    }
}
