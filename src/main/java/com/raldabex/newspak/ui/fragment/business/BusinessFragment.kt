/*
 * Builds the business section as a swipeable pager of news pages with one tab per page.
 * onCreateView takes its pages from getFragmentList, gives them to NewsPagerAdapter, and lets
 * TabLayoutMediator label the tabs. getFragmentList reads a JSON list of UrlData saved under
 * B_LIST_KEY, falls back to Constants.B_LIST when nothing usable is stored, and keeps only the
 * checked entries.
 */
package com.raldabex.newspak.ui.fragment.business

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import java.lang.reflect.Type

class BusinessFragment : Fragment() {
    private lateinit var businessViewModel: BusinessViewModel

    /**
     * Lazy, so the preferences file is opened on first use; this is null if the fragment has no
     * context at that moment.
     */
    private val sharedPref by lazy {
        context?.getSharedPreferences(Constants.SP_LIST_KEY, Context.MODE_PRIVATE)
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson builds
     * UrlData objects rather than untyped maps.
     */
    private val type: Type by lazy {
        object : TypeToken<ArrayList<UrlData>>() {}.type
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        businessViewModel =
            ViewModelProvider(this).get(BusinessViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_business, container, false)

        val tabLayout = root.findViewById<TabLayout>(R.id.tl_dbf)
        val viewPager = root.findViewById<ViewPager2>(R.id.pager_dbf)
        viewPager.reduceDragSensitivity()

        // Set up the ViewPager2 with the sections adapter.
        val adapter= NewsPagerAdapter(this, getFragmentList())
        viewPager.adapter = adapter

        // A tab gets text only when the adapter returns a fragment at that position whose data
        // title is non-null; otherwise the tab stays blank.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            adapter.getFragmentAtPosition(position)?.data?.title?.let { tab.text = it }
        }.attach()

        return root
    }

    private fun getFragmentList(): List<BaseNewsFragment> {
        // Any exception while reading is recorded to Crashlytics and gives null, the same as
        // nothing saved.
        val json = try {
            sharedPref?.getString(Constants.B_LIST_KEY, null)
        } catch (err: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(err)
            null
        } catch (err: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(err)
            null
        } catch (err: Exception) {
            FirebaseCrashlytics.getInstance().recordException(err)
            null
        }
        val list = try {
            // Gson returns null for a null json, so the elvis gives an empty list; malformed JSON
            // is recorded and also becomes empty.
            Gson().fromJson<ArrayList<UrlData>>(json, type) ?: ArrayList()
        } catch (err: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(err)
            ArrayList()
        } catch (err: RuntimeException) {
            FirebaseCrashlytics.getInstance().recordException(err)
            ArrayList()
        } catch (err: Exception) {
            FirebaseCrashlytics.getInstance().recordException(err)
            ArrayList()
        }
        // Example: with nothing stored, list is empty and B_LIST is used; a stored list wins only
        // when Constants.getList of it is non-empty.
        val mList = if (list.isEmpty() || Constants.getList(list).isEmpty())
            Constants.B_LIST
        else Constants.getList(list)

        val fragments = ArrayList<BaseNewsFragment>()

        // Only entries with isChecked become pages, in list order; if none are checked, the pager
        // has no pages.
        mList.forEach {
            if (it.isChecked) fragments.add(
                BaseNewsFragment.newInstance(it)
            )
        }

        return fragments
    }
}
