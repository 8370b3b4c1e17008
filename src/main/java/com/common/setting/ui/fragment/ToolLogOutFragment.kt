package com.common.setting.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.common.setting.R
import com.garrilix.common.helper.ToastHelper

/** The log-out page: what logging out means, and the confirm button. */
class ToolLogOutFragment : Fragment(R.layout.fragment_tool_log_out) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only toasts and finishes the host activity; this click makes no backend call.
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            ToastHelper.showToast("注销申请已提交")
            requireActivity().finish()
        }
    }
}
