/*
 * Drives the app's first screen under Robolectric and prints what it shows. It waits up to ten
 * seconds, running queued main-thread work every 100 ms while the progress bar is visible. It then
 * prints the bottom navigation titles, the tab titles, and either the message, a loading notice,
 * or each row's text. The main method runs this class through JUnitCore so it can be started as a
 * program, printing the stack trace of any failure.
 */
package com.raldabex.newspak

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.raldabex.newspak.ui.activity.MainActivity
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app under Robolectric as Android would (the manifest's Application, then its launcher
 * activity) and prints what the first screen shows. A launcher, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This is a wall-clock deadline, giving about 100 loop passes, since each pass sleeps for
        // 100 ms.
        val deadline = System.currentTimeMillis() + 10_000
        // The first tab shows its progress bar until its pages are fetched and parsed.
        while (System.currentTimeMillis() < deadline && activity.findViewById<View>(R.id.pb_bnf).visibility == View.VISIBLE) {
            // Runs the tasks queued on the main looper. The sleep that follows gives background
            // fetches time to post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val menu = activity.findViewById<BottomNavigationView>(R.id.nav_view).menu
        println("Navigation: " + (0 until menu.size()).joinToString(" | ") { menu.getItem(it).title })
        val tabs = activity.findViewById<TabLayout>(R.id.tl_caf)
        println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)?.text ?: "" })
        val list = activity.findViewById<RecyclerView>(R.id.rv_bnf)
        val message = activity.findViewById<TextView>(R.id.tv_bnf)
        // The message is checked first, so it is printed even if the progress bar is also still
        // visible.
        when {
            message.visibility == View.VISIBLE -> println("Message: " + message.text)
            activity.findViewById<View>(R.id.pb_bnf).visibility == View.VISIBLE -> println("Still loading")
            else -> for (i in 0 until list.childCount) {
                println("Row: " + list.getChildAt(i).findViewById<TextView>(R.id.tv_ni).text)
            }
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            // Exits with 0 when the run passes and 1 when it fails, so a calling script can check
            // the result.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
