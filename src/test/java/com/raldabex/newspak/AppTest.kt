package com.raldabex.newspak

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.raldabex.newspak.data.persistence.NewsDatabase
import com.raldabex.newspak.ui.activity.MainActivity
import com.raldabex.newspak.utils.MoPubSdkInitialized
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import kotlin.concurrent.thread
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

    private val proxies = ArrayList<ServerSocket>()

    /**
     * Starts a proxy on this machine that answers from [pages], and points the JVM's [scheme] proxy
     * settings at it. With [tls] it serves https: it accepts CONNECT and answers inside the tunnel.
     */
    protected fun servePages(scheme: String = "http", tls: SSLSocketFactory? = null) {
        val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        proxies.add(server)
        thread(isDaemon = true) {
            while (true) {
                val socket = try { server.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) { socket.use { answer(it, tls) } }
            }
        }
        System.setProperty("$scheme.proxyHost", server.inetAddress.hostAddress)
        System.setProperty("$scheme.proxyPort", server.localPort.toString())
    }

    private fun answer(socket: Socket, tls: SSLSocketFactory?) {
        var request = readHead(socket.getInputStream())
        var connection = socket
        if (request[0].startsWith("CONNECT") && tls != null) {
            socket.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
            connection = (tls.createSocket(socket, null, socket.port, true) as SSLSocket).apply { useClientMode = false }
            request = readHead(connection.getInputStream())
        }
        // "GET http://host/path" through the http proxy, "GET /path" inside an https tunnel.
        val target = request[0].split(" ")[1]
        val host = request.first { it.startsWith("host:", ignoreCase = true) }.substringAfter(':').trim().substringBefore(':')
        val page = pages[if (target.startsWith("/")) host + target else target.substringAfter("://")]
        val body = (page ?: "").toByteArray()
        connection.getOutputStream().apply {
            write(("HTTP/1.1 ${if (page == null) "404 Not Found" else "200 OK"}\r\nContent-Type: text/html; charset=utf-8\r\n" +
                "Content-Length: ${body.size}\r\nConnection: close\r\n\r\n").toByteArray())
            write(body)
            flush()
        }
    }

    /** The request line and headers, read byte by byte so that nothing after them is consumed. */
    private fun readHead(input: InputStream): List<String> {
        val lines = ArrayList<String>()
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0 || c == '\n'.code) {
                if (line.isEmpty() || c < 0) return lines
                lines.add(line.toString())
                line.setLength(0)
            } else if (c != '\r'.code) line.append(c.toChar())
        }
    }

    /** Picks Settings in the bottom navigation and waits until its screen is shown. */
    protected fun showSettings(activity: MainActivity) {
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_settings
        idleUntil { activity.findViewById<View>(R.id.btn_sf_reorder_news) != null }
    }

    /** The titles of the tabs in the TabLayout [tabsId], in order. */
    protected fun tabTitles(activity: FragmentActivity, tabsId: Int): List<String> {
        val tabs = activity.findViewById<TabLayout>(tabsId)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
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
        proxies.forEach { it.close() }
        listOf("http", "https").forEach {
            System.clearProperty("$it.proxyHost")
            System.clearProperty("$it.proxyPort")
        }
        // The next test starts a new application: forget the singletons bound to this one.
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        NewsDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // The ad SDK state outlives the test too: this test's lists must not follow the next one's.
        val sdk = MoPubSdkInitialized.isMoPubSdkInitialized()
        @Suppress("UNCHECKED_CAST")
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(sdk) as Iterable<Map.Entry<Observer<Boolean>, *>>)
            .map { it.key }.forEach { sdk.removeObserver(it) }
    }
}
