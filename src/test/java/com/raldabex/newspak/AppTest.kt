package com.raldabex.newspak

import android.content.Context
import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import com.raldabex.newspak.data.persistence.NewsDatabase
import java.net.URI
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What every test shares: the started application, a way to let the app's threads and main looper
 * run, and a server on this machine that answers the news sites' urls through the JVM's proxy
 * settings.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    protected val context: Context get() = RuntimeEnvironment.getApplication()

    /** Pages by "host/path?query"; anything else is a 404. */
    protected val pages = ConcurrentHashMap<String, String>()

    private val servers = ArrayList<MockWebServer>()

    private val dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            if (request.method == "CONNECT") return MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)
            val uri = URI(request.requestLine.split(" ")[1])
            val key = request.getHeader("Host")!!.substringBefore(':') + uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
            return pages[key]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
    }

    /** Starts a local server that answers from [pages] and points the JVM's [scheme] proxy at it. */
    protected fun servePages(scheme: String = "http", configure: (MockWebServer) -> Unit = {}) {
        val server = MockWebServer().apply { dispatcher = this@AppTest.dispatcher }
        configure(server)
        server.start()
        servers.add(server)
        System.setProperty("$scheme.proxyHost", server.hostName)
        System.setProperty("$scheme.proxyPort", server.port.toString())
    }

    /** Lets the main looper run until [condition] holds, for at most ten seconds. */
    protected fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        servers.forEach { it.shutdown() }
        listOf("http", "https").forEach {
            System.clearProperty("$it.proxyHost")
            System.clearProperty("$it.proxyPort")
        }
        // The next test starts a new application: forget the singletons bound to this one.
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        NewsDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}
