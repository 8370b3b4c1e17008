/*
 * Binds DailyGold days to item_sign_in_day rows, and every replacement of the list goes through
 * the data setter, which redraws all rows. The adapter supplies its own four-column
 * GridLayoutManager when it is attached to a RecyclerView that has none. That grid's span lookup
 * reads the same data, so a day with itemType 1 spans two columns.
 */
package com.garrilix.walk.home.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.SignInDataHomeBean.DailyGold
import com.garrilix.walk.R

/** The sign-in days in a grid of 4 (the last day, itemType 1, two cells wide): day, money, signed ones dimmed. */
class SignInTaskNewAdapter(private val activity: Activity) : RecyclerView.Adapter<SignInTaskNewAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * From Java this setter is named replaceData, which leaves the name setData free for the
     * method below without a signature clash.
     */
    @set:JvmName("replaceData")
    @set:SuppressLint("NotifyDataSetChanged")
    var data: List<DailyGold> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setData(list: List<DailyGold>) {
        data = list
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // A layout manager set by the caller is kept, and then itemType 1 gets no wider span from
        // this adapter.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = GridLayoutManager(activity, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = if (data[position].itemType == 1) 2 else 1
            }
        }
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_sign_in_day, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val gold = data[position]
        // A day equal to today reads "今天", for example day 3 with today 3. Every other day reads
        // "第N天".
        holder.itemView.findViewById<TextView>(R.id.dayTv).text = if (gold.day == gold.today) "今天" else "第${gold.day}天"
        holder.itemView.findViewById<TextView>(R.id.moneyTv).text = "${gold.money}元"
        // Only is_signed 1 dims the row to half opacity. Any other value shows it fully.
        holder.itemView.alpha = if (gold.is_signed == 1) 0.5f else 1f
    }
}

/** Same as SignInTaskNewAdapter. */
typealias NewerSignInAdapter = SignInTaskNewAdapter
