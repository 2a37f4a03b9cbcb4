/*
 * Pages over the caller's fixed list of fragments; getFragmentAtPosition gives null outside the
 * list's range instead of throwing.
 */
package com.raldabex.newspak.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.raldabex.newspak.ui.fragment.base.BaseNewsFragment

class NewsPagerAdapter(fragment: Fragment, private val fragments: List<BaseNewsFragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    fun getFragmentAtPosition(position: Int): BaseNewsFragment? = fragments.getOrNull(position)
}
