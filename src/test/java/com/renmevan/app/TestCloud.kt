package com.renmevan.app

import CloudServer
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.nio.file.Files

/** The cloud server stand-in (stubs/CloudServer.java), one per test JVM, on a free local port. */
object TestCloud {
    val server: CloudServer by lazy { CloudServer.start(0, Files.createTempDirectory("releases").toFile()) }
    val url: String get() = "http://127.0.0.1:${server.port()}"

    /** A local address where nothing listens: the server is down. */
    fun deadUrl(): String = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }

    /** SyncManager keeps one instance per process; each test's application gets its own. */
    fun resetSyncManager() {
        com.renmevan.app.sync.SyncManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** FileProvider keeps each authority's roots in a static cache, which outlives a test's data folder. */
    fun forgetFileProviderRoots() =
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /** Every view under [root], [root] included. */
    fun descendants(root: android.view.View): List<android.view.View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descendants(g.getChildAt(it)) } } ?: emptyList())

    /** The texts a dialog shows. */
    fun texts(dialog: android.app.Dialog): List<String> =
        descendants(dialog.window!!.decorView).filterIsInstance<android.widget.TextView>().map { it.text.toString() }

    /** Runs the main looper until [done] holds, while the app's IO coroutines talk to the server. */
    fun waitFor(what: String = "", done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out: $what")
    }
}
