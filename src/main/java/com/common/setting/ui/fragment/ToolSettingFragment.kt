/*
 * Builds the settings page in code as one ShapeRecyclerView, filled by SettingMenu.bind with the
 * list passed to the constructor.
 */
package com.common.setting.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hjq.shape.layout.ShapeRecyclerView
import unnamed.SettingMenu

/** The settings page: its rows (update, agreement, cache, log out). */
class ToolSettingFragment(private val list: MutableList<SettingMenu.SettingItem>) : Fragment() {

    /**
     * Each view creation makes a new list and binds the rows again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ShapeRecyclerView(inflater.context, null).also { SettingMenu.bind(it, this, list) }
}
