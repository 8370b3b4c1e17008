/*
 * Fills ListView-style widgets from its own copy of the items, with one layout per row. getView
 * reuses the BaseAdapterHelper stored in a recycled row's tag, or inflates the layout and wraps it
 * in a new helper. It then passes the helper to onUpdate, which fills the row. The helper caches
 * child views by id, so each id is searched for once per row.
 */
package com.garrilix.common.widget.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/** A list or grid adapter of one item layout: onUpdate fills a row's views through its helper. */
abstract class CommonAdapter<T>(private val context: Context, private val layoutId: Int, data: List<T>?) : BaseAdapter() {
    /**
     * A copy, so changes to the caller's list do not show until replaceAll; null gives an empty
     * list.
     */
    private val data = ArrayList<T>(data.orEmpty())

    abstract fun onUpdate(helper: BaseAdapterHelper, item: T, position: Int)

    fun replaceAll(list: List<T>?) {
        data.clear()
        data.addAll(list.orEmpty())
        notifyDataSetChanged()
    }

    override fun getCount() = data.size

    override fun getItem(position: Int) = data[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The helper's init stores the helper in the row's tag; a recycled row with any other tag
        // is inflated anew.
        val helper = convertView?.tag as? BaseAdapterHelper
            ?: BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false))
        onUpdate(helper, data[position], position)
        return helper.view
    }
}

/** A row's views, found once by id. */
class BaseAdapterHelper(val view: View) {
    private val views = SparseArray<View>()

    init {
        view.tag = this
    }

    /**
     * SparseArray gives null for an id not yet seen, so only the first lookup searches the row.
     */
    fun getView(id: Int): View = views[id] ?: view.findViewById<View>(id).also { views.put(id, it) }
}
