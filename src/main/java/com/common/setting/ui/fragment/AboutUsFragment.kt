package com.common.setting.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.common.setting.databinding.ToolFragmentAboutUsBinding
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.AppVersion
import unnamed.SettingMenu

/** The about page: the app's icon and version, its rows, and the filing number line. */
class AboutUsFragment(private val list: MutableList<SettingMenu.SettingItem>) : Fragment() {

    /** The page's click target: a tap on the icon shows the full version. */
    class ClickHandler {
        /**
         * Shows the name and the code, for example "版本：1.2.0（12）".
         */
        fun onIconClick() = ToastHelper.showToast("版本：${AppVersion.getVersionName()}（${AppVersion.getVersionCode()}）")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached here; the fragment manager adds it to the container.
        val binding = ToolFragmentAboutUsBinding.inflate(inflater, container, false)
        binding.setViewModel(ClickHandler())
        // This line shows only the name prefixed with V; the code appears only on the icon tap.
        binding.versionText.text = "当前版本：V${AppVersion.getVersionName()}"
        SettingMenu.bind(binding.dataList, this, list)
        return binding.root
    }
}
