package com.raldabex.newspak.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

// Multiplies the touch slop of the pager's inner RecyclerView by four, so a page change needs a longer drag.
fun ViewPager2.reduceDragSensitivity() {
    // Private fields are read by name, so a renamed field throws NoSuchFieldException.
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    // Repeated calls compound: two calls make the slop sixteen times the original.
    touchSlopField.set(recyclerView, touchSlop * 4)
}
