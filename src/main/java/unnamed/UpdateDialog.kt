/*
 * Shows a release's details in a dialog. Open it only through show(fragment, info), because
 * onViewCreated reads info.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.UpdateInfoBean
import com.garrilix.walk.R

/** Offers a newer release: its version and notes; "update" opens its download link. */
class UpdateDialog : DialogFragment(R.layout.dialog_update) {
    /**
     * info exists only in this field, so it must be set before the view is created.
     */
    private lateinit var info: UpdateInfoBean

    fun show(fragment: Fragment, info: UpdateInfoBean) {
        this.info = info
        // The child fragment manager ties the dialog to that fragment's lifecycle.
        show(fragment.childFragmentManager, "UpdateDialog")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The version is shown after "V", so version_name "1.2.0" appears as "V1.2.0".
        view.findViewById<TextView>(R.id.tv_title).text = "发现新版本 V${info.version_name}"
        view.findViewById<TextView>(R.id.tv_content).text = info.content
        view.findViewById<View>(R.id.tv_update).setOnClickListener {
            // The link opens in whatever app handles it, and the dialog then closes.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.url)))
            dismiss()
        }
    }
}
