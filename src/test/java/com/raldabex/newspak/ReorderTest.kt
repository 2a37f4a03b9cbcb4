/*
 * Tests the screen for choosing and ordering news sources, which is opened from settings through
 * startActivityForResult. Rows are toggled by clicks and moved by simulated touch drags, and the
 * result is read back as Gson JSON. The JSON is stored under CA_LIST_KEY and B_LIST_KEY in the
 * shared preferences named SP_LIST_KEY, and the main screen's tabs are expected to follow it. A
 * second test stores malformed JSON and expects both lists to fall back to the constants'
 * defaults. restoreSources runs after each test because taps change isChecked on the shared
 * constant objects.
 */
package com.raldabex.newspak

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raldabex.newspak.data.UrlData
import com.raldabex.newspak.ui.activity.MainActivity
import com.raldabex.newspak.ui.activity.ReorderSelectActivity
import com.raldabex.newspak.utils.Constants
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ReorderTest : AppTest() {

    /**
     * A getter, so each use fetches the preferences again rather than holding one instance.
     */
    private val lists get() = context.getSharedPreferences(Constants.SP_LIST_KEY, Context.MODE_PRIVATE)

    @After
    fun restoreSources() {
        // With nothing saved the lists are made of the constants themselves, so a tap changes them.
        (Constants.CA_LIST + Constants.B_LIST).forEach { it.isChecked = true }
    }

    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun openReorderFromSettings(main: MainActivity): ReorderSelectActivity {
        showSettings(main)
        main.findViewById<View>(R.id.btn_sf_reorder_news).performClick()
        // Reads the intent that MainActivity passed to startActivityForResult and starts the
        // reorder activity from that same intent, so any extras it carries are kept.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ReorderSelectActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(ReorderSelectActivity::class.java, started).setup().get()
    }

    private fun rows(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textView).text.toString() }

    private fun saved(key: String): List<UrlData> =
        Gson().fromJson(lists.getString(key, null), object : TypeToken<List<UrlData>>() {}.type)

    /**
     * Drags the row at [from] by its handle to the top of the list, as a finger would. The last
     * move takes it just past the top and lets go at once: held there, the list would keep
     * scrolling on its own.
     */
    private fun dragToTop(list: RecyclerView, from: Int) {
        val handle = list.getChildAt(from).findViewById<View>(R.id.handleView)
        val x = handle.left + handle.width / 2f
        // The y value is in list coordinates: the row's top, plus the handle's offset within the
        // row, plus half the handle's height.
        val startY = list.getChildAt(from).top + handle.top + handle.height / 2f
        // Moves the finger by the distance between this row's top and the first row's top. For
        // example, a row at 300 with its handle centre at 340 ends at 40 when the first row is at
        // 0.
        val endY = startY - (list.getChildAt(from).top - list.getChildAt(0).top)
        var y = startY
        val downTime = SystemClock.uptimeMillis()
        fun touch(action: Int, idle: Boolean = true) {
            // Every event reuses downTime, so the list treats them as one gesture.
            list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0))
            if (idle) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        touch(MotionEvent.ACTION_DOWN)
        while (y > endY) {
            // Steps of 8 px, with the last step clamped to endY. A 300 px drag makes 37 full steps
            // and one step of 4 px, 38 moves in all.
            y = maxOf(endY, y - 8)
            touch(MotionEvent.ACTION_MOVE)
        }
        y -= 2
        touch(MotionEvent.ACTION_MOVE, idle = false)
        touch(MotionEvent.ACTION_UP)
    }

    @Test
    fun reorderingAndSelectingSourcesIsSavedAndFollowedByTheNewsTabs() {
        val main = startMain()
        val reorder = openReorderFromSettings(main)
        val list = reorder.findViewById<RecyclerView>(R.id.rv_ra_ca)
        assertEquals(Constants.CA_LIST.map { it.title }.take(4), rows(list).take(4))

        list.getChildAt(1).performClick()   // DAWN off
        list.getChildAt(2).performClick()   // TRT off
        dragToTop(list, 3)                  // AL JAZEERA first
        // The dragged row goes to the front and BBC, DAWN and TRT each move down one place.
        assertEquals(listOf("AL JAZEERA", "BBC", "DAWN", "TRT"), rows(list).take(4))
        // Saving happens later, so this waits until the stored list starts with the moved source.
        // The ids below are in the same order as the rows above.
        idleUntil { lists.contains(Constants.CA_LIST_KEY) && saved(Constants.CA_LIST_KEY).first().id == 126 }
        val saved = saved(Constants.CA_LIST_KEY)
        assertEquals(listOf(126, 117, 100, 109), saved.take(4).map { it.id })
        assertEquals(listOf(true, true, false, false), saved.take(4).map { it.isChecked })

        // The business list is the second tab, in its own default order, and saves on its own key.
        reorder.findViewById<ViewPager2>(R.id.pager_rsa).currentItem = 1
        // Elvis binds tighter than '>', so a page whose list does not exist yet counts as 0 rows.
        idleUntil { reorder.findViewById<RecyclerView>(R.id.rv_ra_b)?.childCount ?: 0 > 0 }
        val business = reorder.findViewById<RecyclerView>(R.id.rv_ra_b)
        assertEquals(Constants.B_LIST.map { it.title }.take(3), rows(business).take(3))
        business.getChildAt(0).performClick()
        idleUntil { lists.contains(Constants.B_LIST_KEY) }
        // Looks the entry up by id, which is expected to be the first business row that was
        // clicked.
        assertEquals(false, saved(Constants.B_LIST_KEY).first { it.id == 215 }.isChecked)

        // Back on the news screen the tabs follow the saved order, without the unchecked sources.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_current_affair
        idleUntil { main.findViewById<TabLayout>(R.id.tl_caf) != null }
        // DAWN and TRT were unchecked, so they are missing and the fifth row, DW, moves up to
        // third.
        assertEquals(listOf("AL JAZEERA", "BBC", "DW"), tabTitles(main, R.id.tl_caf).take(3))
    }

    @Test
    fun malformedSavedListsStillOpenWithTheDefaultLists() {
        // commit() writes synchronously, so both malformed values are stored before the activity
        // reads them.
        lists.edit().putString(Constants.CA_LIST_KEY, "{not json").putString(Constants.B_LIST_KEY, "[1, 2").commit()
        val main = startMain()
        // Every default title is expected here, which relies on the @After reset having checked
        // all sources again.
        assertEquals(Constants.CA_LIST.map { it.title }, tabTitles(main, R.id.tl_caf))
        val reorder = openReorderFromSettings(main)
        assertEquals(Constants.CA_LIST.map { it.title }.take(3), rows(reorder.findViewById(R.id.rv_ra_ca)).take(3))
        reorder.findViewById<ViewPager2>(R.id.pager_rsa).currentItem = 1
        idleUntil { reorder.findViewById<RecyclerView>(R.id.rv_ra_b)?.childCount ?: 0 > 0 }
        assertEquals(Constants.B_LIST.map { it.title }.take(3), rows(reorder.findViewById(R.id.rv_ra_b)).take(3))
    }
}
