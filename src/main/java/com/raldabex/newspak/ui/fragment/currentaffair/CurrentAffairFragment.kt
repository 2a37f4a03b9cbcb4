/*
 * Builds a swipeable, tabbed list of news pages from the news sources the user has saved.
 * onCreateView sets up a ViewPager2 whose adapter gets its pages from getFragmentList, and a
 * TabLayoutMediator labels each tab with its page's title. getFragmentList reads a JSON string
 * from SharedPreferences and parses it with Gson into UrlData items. If that list is empty, it
 * falls back to Constants.CA_LIST and keeps only the checked sources. Read or parse failures are
 * reported to Crashlytics and treated as "nothing saved."
 */
package com.raldabex.newspak.ui.fragment.currentaffair

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raldabex.newspak.R
import com.raldabex.newspak.data.UrlData
import com.raldabex.newspak.ui.adapter.NewsPagerAdapter
import com.raldabex.newspak.ui.fragment.base.BaseNewsFragment
import com.raldabex.newspak.utils.Constants
import com.raldabex.newspak.utils.reduceDragSensitivity

class CurrentAffairFragment : Fragment() {
    /**
     * This is resolved once, on first access. If the fragment has no context at that moment, the
     * null is cached, and getFragmentList falls back to the default list.
     */
    private val sharedPref: SharedPreferences? by lazy {
        context?.getSharedPreferences(Constants.SP_LIST_KEY, Context.MODE_PRIVATE)
    }
    /**
     * Gson needs a TypeToken to keep the generic ArrayList<UrlData> type, because type erasure
     * drops it at runtime.
     */
    private val type by lazy { object : TypeToken<ArrayList<UrlData>>() {}.type }
    private var currentAffairViewModel: CurrentAffairViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        currentAffairViewModel =
            ViewModelProvider(this).get(CurrentAffairViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_current_affair, container, false)
        val tabs: TabLayout = root.findViewById(R.id.tl_caf)
        val viewPager: ViewPager2 = root.findViewById(R.id.pager_caf)
        viewPager.reduceDragSensitivity()
        // The order of the fragment list becomes the order of the pages and tabs.
        val adapter = NewsPagerAdapter(this, getFragmentList())
        viewPager.adapter = adapter
        // attach() must run after the adapter is set. A tab is left without text when its
        // fragment, data or title is null.
        TabLayoutMediator(tabs, viewPager) { tab, position ->
            adapter.getFragmentAtPosition(position)?.data?.title?.let {
                tab.text = it
            }
        }.attach()
        return root
    }

    private fun getFragmentList(): List<BaseNewsFragment> {
        val selectedSources = try {
            // This yields null when nothing has been stored under CA_LIST_KEY.
            sharedPref?.getString(Constants.CA_LIST_KEY, null)
        } catch (ex: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            null
        } catch (ex: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            null
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }

        val data: ArrayList<UrlData> = try {
            // Gson returns null for a null string, so a missing value becomes an empty list.
            // Malformed JSON throws a RuntimeException, which is also caught and gives an empty
            // list.
            Gson().fromJson(selectedSources, type) ?: ArrayList()
        } catch (ex: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            ArrayList()
        } catch (ex: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            ArrayList()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ArrayList()
        }
        val list = ArrayList<BaseNewsFragment>()
        // The saved list is used only when both it and Constants.getList(data) are non-empty. For
        // example, if nothing is saved, the CA_LIST defaults are used. If three sources are saved
        // and two are checked, the pager gets two pages. If none are checked, the pager has no
        // pages.
        for (source in if (data.isNotEmpty() && Constants.getList(data).isNotEmpty())
            Constants.getList(data)
        else Constants.CA_LIST) {
            if (source.isChecked)
                list.add(BaseNewsFragment.newInstance(source))
        }
        return list
    }
}
