/*
 * Kotlin extensions that wire a ViewPager2 or a RecyclerView in one call. Each returns the
 * receiver, so the calls can be chained.
 */
package com.garrilix.mvvm.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/** Shows the fragments as the pager's pages. */
fun ViewPager2.setupFragments(activity: FragmentActivity, fragments: List<Fragment>): ViewPager2 {
    // Each page is the very fragment instance found at that position in the list. The adapter
    // works through the activity's fragment manager and lifecycle.
    adapter = object : FragmentStateAdapter(activity) {
        override fun getItemCount() = fragments.size

        override fun createFragment(position: Int) = fragments[position]
    }
    return this
}

/** Sets the list's layout and adapter. */
fun RecyclerView.init(layoutManager: RecyclerView.LayoutManager, bindAdapter: RecyclerView.Adapter<*>): RecyclerView {
    this.layoutManager = layoutManager
    adapter = bindAdapter
    return this
}

/**
 * Does the same as init, and also sets whether the list takes part in nested scrolling.
 */
fun RecyclerView.bindRecyclerView(
    layoutManager: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean
): RecyclerView {
    this.layoutManager = layoutManager
    adapter = bindAdapter
    // Passing false stops the list from nested scrolling with a scrolling parent.
    isNestedScrollingEnabled = isScroll
    return this
}
