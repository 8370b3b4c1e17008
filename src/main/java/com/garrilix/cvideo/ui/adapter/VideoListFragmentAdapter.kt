package com.garrilix.cvideo.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The feed's pages: one fragment per item, made by create(position, item). */
class VideoListFragmentAdapter<T : Any>(
    fragment: Fragment,
    private val create: (Int, T) -> Fragment
) : FragmentStateAdapter(fragment) {
    private val items = ArrayList<T>()

    /** Replaces the items; their pages are made anew. */
    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<T>) {
        val start = items.size
        items.addAll(list)
        // Pages already made keep their positions; only the new range is inserted.
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemCount() = items.size

    override fun createFragment(position: Int) = create(position, items[position])

    // an item is its page: a page is kept while its item is in the list
    override fun getItemId(position: Int) = System.identityHashCode(items[position]).toLong()

    /**
     * Must agree with getItemId, or the pages of items still in the list are dropped.
     */
    override fun containsItem(itemId: Long) = items.any { System.identityHashCode(it).toLong() == itemId }
}
