/*
 * Robolectric tests of the news tabs: which sources get tabs and in what order, how stories from
 * their pages fill each list, pull to refresh, the empty-page message, opening a story and
 * wrapping the list for ads. Each test fills AppTest's pages map, calls servePages so the app's
 * http requests reach the local proxy, saves the source order as Gson JSON, and only then launches
 * MainActivity. Tabs are found by the source id in each child fragment's "data" argument.
 */
package com.raldabex.newspak

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.mopub.nativeads.MoPubRecyclerAdapter
import com.raldabex.newspak.data.UrlData
import com.raldabex.newspak.data.persistence.News
import com.raldabex.newspak.data.persistence.NewsDatabase
import com.raldabex.newspak.ui.activity.MainActivity
import com.raldabex.newspak.ui.activity.WebActivity
import com.raldabex.newspak.ui.adapter.NewsListAdapter
import com.raldabex.newspak.utils.Constants
import com.raldabex.newspak.utils.MoPubSdkInitialized
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class NewsTabsTest : AppTest() {

    /**
     * One story in the markup these tests serve as a source's page: an article whose image link
     * and h2 title link share the story url.
     */
    private fun article(url: String, title: String) =
        """<article><a href="$url"><img src="http://img.example/a.jpg"></a><h2><a href="$url">$title</a></h2></article>"""

    /**
     * Stores the sources as one Gson JSON array under key in the SP_LIST_KEY preferences; commit()
     * writes synchronously, so the app reads it on launch.
     */
    private fun saveSources(key: String, vararg sources: UrlData) {
        context.getSharedPreferences(Constants.SP_LIST_KEY, Context.MODE_PRIVATE).edit()
            .putString(key, Gson().toJson(sources)).commit()
    }

    /**
     * Searches the child fragments of the screen now in nav_host_fragment; null until that
     * source's page fragment exists and has a view.
     */
    private fun tab(activity: FragmentActivity, sourceId: Int): View? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
            ?.firstOrNull { it.arguments?.getParcelable<UrlData>("data")?.id == sourceId }?.view

    private fun rows(tab: View?): List<String> {
        val list = tab?.findViewById<RecyclerView>(R.id.rv_bnf) ?: return emptyList()
        // A list that is not VISIBLE gives no rows, so a tab showing its message reads as empty;
        // childCount counts the attached row views, not adapter items.
        if (list.visibility != View.VISIBLE) return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_ni).text.toString() }
    }

    /** Starts the app on the Current affairs screen with Business Recorder's page served. */
    private fun startWithBusinessRecorderStories(): FragmentActivity {
        pages["www.brecorder.com/latest-news"] = article("http://www.brecorder.com/news/1", "Markets rally on budget news") +
            article("http://www.brecorder.com/news/2", "Rupee steadies against the dollar")
        servePages()
        // The unchecked entry 117 must get no tab, and the remaining two keep this saved order.
        saveSources(Constants.CA_LIST_KEY, Constants.CA_BUSINESS_RECORDER_NEWS, UrlData(117, "BBC", listOf(), false), Constants.CA_XINHUA_NEWS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Returns only once source 104's tab shows both served stories.
        idleUntil { rows(tab(activity, 104)).size == 2 }
        return activity
    }

    @Test
    fun currentAffairsTabsShowCheckedSourcesInOrderWithStoriesFromTheirPages() {
        val activity = startWithBusinessRecorderStories()
        assertEquals(listOf("BUSINESS RECORDER", "XINHUA"), tabTitles(activity, R.id.tl_caf))
        assertEquals(listOf("Markets rally on budget news", "Rupee steadies against the dollar"), rows(tab(activity, 104)))

        // Pull to refresh fetches again and replaces the stored stories.
        pages["www.brecorder.com/latest-news"] = article("http://www.brecorder.com/news/3", "State bank keeps the policy rate")
        pullToRefresh(tab(activity, 104)!!)
        idleUntil { rows(tab(activity, 104)) == listOf("State bank keeps the policy rate") }

        // A refresh that finds nothing keeps the stored stories.
        pages["www.brecorder.com/latest-news"] = "<html><body></body></html>"
        val refresh = pullToRefresh(tab(activity, 104)!!)
        // Waits for the refresh to end rather than for a row change, since none should come.
        idleUntil { !refresh.isRefreshing }
        assertEquals(listOf("State bank keeps the policy rate"), rows(tab(activity, 104)))
    }

    private fun pullToRefresh(tab: View): SwipeRefreshLayout {
        val refresh = tab.findViewById<SwipeRefreshLayout>(R.id.srl_bnf)
        refresh.isRefreshing = true
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read and called directly, as after a finished pull.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        return refresh
    }

    @Test
    fun sourceWhosePagesGiveNothingShowsTheMessage() {
        val activity = startWithBusinessRecorderStories()
        // Source 115's page has no story markup, so once its tab loads the message view tv_bnf
        // shows and the list is hidden.
        pages["www.xinhuanet.com/english/world/index.htm"] = "<html><body><p>Nothing here</p></body></html>"
        activity.findViewById<ViewPager2>(R.id.pager_caf).currentItem = 1
        idleUntil { tab(activity, 115)?.findViewById<View>(R.id.tv_bnf)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, tab(activity, 115)!!.findViewById<View>(R.id.rv_bnf).visibility)
    }

    @Test
    fun businessTabsShowTheirSourcesStories() {
        pages["www.xinhuanet.com/english/business/index.htm"] =
            """<div class="bigPic02"><a href="http://www.xinhuanet.com/b/1"><img src="http://img.example/b.jpg"></a>""" +
            """<a href="http://www.xinhuanet.com/b/1">Trade surplus widens in November</a></div>"""
        servePages()
        saveSources(Constants.B_LIST_KEY, Constants.B_XINHUA_NEWS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_business
        idleUntil { rows(tab(activity, 213)).isNotEmpty() }
        assertEquals(listOf("XINHUA"), tabTitles(activity, R.id.tl_dbf))
        assertEquals(listOf("Trade surplus widens in November"), rows(tab(activity, 213)))
    }

    @Test
    fun tapOnStoryLogsTheEventAndOpensItInTheWebView() {
        val activity = startWithBusinessRecorderStories()
        val list = tab(activity, 104)!!.findViewById<RecyclerView>(R.id.rv_bnf)
        // Clicks the second row, which must open its own story, not the first.
        list.getChildAt(1).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals("http://www.brecorder.com/news/2", started.getStringExtra(Constants.EXTRA_URL))
        // The last entry under the FirebaseAnalytics log tag must be this tap's select_item event,
        // with the source id and title and the story url as content type.
        val event = ShadowLog.getLogsForTag("FirebaseAnalytics").last().msg
        assertTrue(event, event.startsWith("select_item"))
        listOf("item_id=104", "item_name=BUSINESS RECORDER", "content_type=http://www.brecorder.com/news/2")
            .forEach { assertTrue(event, event.contains(it)) }

        val web = Robolectric.buildActivity(WebActivity::class.java, started).setup().get()
        assertEquals("http://www.brecorder.com/news/2", shadowOf(web.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun storiesAreWrappedInTheAdAdapterOnceTheAdSdkIsInitialized() {
        // Runs the work already queued on the main looper first, so it comes before, not after,
        // the state is forced to false.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        MoPubSdkInitialized.setMoPubSdkInitialized(false)
        val activity = startWithBusinessRecorderStories()
        val list = tab(activity, 104)!!.findViewById<RecyclerView>(R.id.rv_bnf)
        // While the SDK state is false the list holds the plain NewsListAdapter.
        assertTrue(list.adapter is NewsListAdapter)

        MoPubSdkInitialized.setMoPubSdkInitialized(true)
        // Once it turns true the list switches to MoPubRecyclerAdapter, which still shows both
        // stories in order.
        idleUntil { list.adapter is MoPubRecyclerAdapter && rows(tab(activity, 104)).size == 2 }
        assertEquals(listOf("Markets rally on budget news", "Rupee steadies against the dollar"), rows(tab(activity, 104)))
        list.getChildAt(0).performClick()
        assertEquals("http://www.brecorder.com/news/1", shadowOf(activity).nextStartedActivity.getStringExtra(Constants.EXTRA_URL))

        // After loads and a refresh the list still follows the SDK state through one observer.
        pages["www.brecorder.com/latest-news"] = article("http://www.brecorder.com/news/3", "State bank keeps the policy rate")
        pullToRefresh(tab(activity, 104)!!)
        idleUntil { rows(tab(activity, 104)) == listOf("State bank keeps the policy rate") }
        ShadowLog.clear()
        MoPubSdkInitialized.setMoPubSdkInitialized(false)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Counts the message logged under that tag since the clear; one entry means the switch to
        // false reached the list once.
        assertEquals(1, ShadowLog.getLogsForTag("111222").count { it.msg == "Mopub Not Inititlized" })

        // So does a change to the stored stories: one observer of them hands it on.
        ShadowLog.clear()
        val story = News(url = "http://www.brecorder.com/news/4", img = "", title = "Exports rise", date = "", type = "104")
        // Room refuses queries on the main thread by default, so the insert runs on its own thread
        // and join waits for it.
        thread { NewsDatabase.getInstance(context).newsDao().insertNews(listOf(story)) }.join()
        // The new row's type is 104, so that source's LiveData emits and the tab shows the
        // refreshed story plus this one.
        idleUntil { rows(tab(activity, 104)).size == 2 }
        assertEquals(1, ShadowLog.getLogsForTag("111222").count { it.msg == "Mopub Not Inititlized" })
    }
}
