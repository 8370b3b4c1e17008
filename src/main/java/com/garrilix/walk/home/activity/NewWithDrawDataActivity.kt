/*
 * Lists the user's withdraw records, one text row each, in a plain ListView built in code and
 * loaded once in onCreate.
 */
package com.garrilix.walk.home.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.NetworkApi
import unnamed.RequestCallback

/** The withdraw records: each withdrawal paid, the newest first. */
class NewWithDrawDataActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "提现记录"
        val list = ListView(this)
        setContentView(list)
        NetworkApi.with(this).withdrawRecords(RequestCallback({ records ->
            val rows = records.orEmpty().map { "${it.time}  提现到${it.channel}  ${it.money}元" }
            // A null or empty reply shows a single "暂无提现记录" row. A failed request only shows a
            // toast and leaves the list without an adapter.
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows.ifEmpty { listOf("暂无提现记录") })
        }, { ToastHelper.show(it.errMsg) }))
    }
}
