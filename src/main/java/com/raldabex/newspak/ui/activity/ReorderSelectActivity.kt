/*
 * Links a two-page ViewPager2 with a TabLayout through TabLayoutMediator, which keeps the selected
 * tab and the shown page in step.
 */
package com.raldabex.newspak.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.raldabex.newspak.R
import com.raldabex.newspak.ui.fragment.breorder.BReorderFragment
import com.raldabex.newspak.ui.fragment.careorder.CaReorderFragment

/**
 * The current-affairs and the business sources, each list in its own tab.
 */
class ReorderSelectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reorder_select)
        val tabs: TabLayout = findViewById(R.id.tl_rsa)
        val viewPager: ViewPager2 = findViewById(R.id.pager_rsa)
        // Pages belong to this activity's fragment manager; createFragment returns a new fragment
        // on each call, and positions are only 0 and 1 since the count is 2.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) CaReorderFragment() else BReorderFragment()
        }
        // attach() needs the pager's adapter set first, hence this order; it then makes one tab
        // per page and runs this block to title each.
        TabLayoutMediator(tabs, viewPager) { tab, position ->
            tab.setText(if (position == 0) R.string.title_current_affair else R.string.title_business)
        }.attach()
    }
}
