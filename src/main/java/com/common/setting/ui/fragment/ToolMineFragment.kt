/*
 * Fills the mine page's settings rows at once, then asks SettingViewModel for the user and fills
 * the header only when one arrives. The copy button gets its listener in that same callback, so it
 * does nothing until the user has loaded.
 */
package com.common.setting.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import com.bumptech.glide.Glide
import com.common.setting.R
import com.common.setting.databinding.FragmentToolMineBinding
import com.common.setting.ui.viewmodel.SettingViewModel
import com.garrilix.common.helper.ToastHelper
import com.garrilix.mvvm.base.BaseVmDbFragment
import unnamed.SettingMenu

/** The mine page: the user's header from the backend, the settings rows, and the button copying the id. */
class ToolMineFragment : BaseVmDbFragment<SettingViewModel, FragmentToolMineBinding>() {

    override fun layoutId() = R.layout.fragment_tool_mine

    override fun initView(savedInstanceState: Bundle?) {
        SettingMenu.bind(mDatabind.dataList, this, SettingMenu.mine())
        // requestUserInfo skips a null user and only shows a toast on failure, so in both cases
        // the header keeps its layout values.
        mViewModel.requestUserInfo { user ->
            val header = mDatabind.commonUserInfo
            header.nameText.text = user.nickname
            header.idText.text = "ID：${user.user_id}"
            Glide.with(this).load(user.avatar).placeholder(R.drawable.shape_avatar).into(header.avatarImage)
            mDatabind.btnIdText.setOnClickListener {
                val clipboard = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the bare user_id, without the "ID：" prefix shown in idText.
                clipboard.setPrimaryClip(ClipData.newPlainText("id", user.user_id))
                ToastHelper.showToast("已复制ID")
            }
        }
    }
}
