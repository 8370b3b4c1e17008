/*
 * Builds the one-tap login page's settings, adding a custom text view whose click is handed to the
 * caller.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig

/** The one-tap phone check's page: its "other number" link calls onOtherWay. */
object UiConfigFactory {

    @JvmStatic
    fun buildUiConfig(activity: Activity, onOtherWay: (Context, View) -> Unit): UnifyUiConfig {
        // The link is a plain TextView made on the given activity.
        val other = TextView(activity).apply { text = "其他手机号验证" }
        // The custom view is registered under the id "other_way". Its click passes the SDK's
        // context and view on to onOtherWay.
        return UnifyUiConfig.Builder().addCustomView(other, "other_way", 0) { context, view -> onOtherWay(context, view) }
            .build(activity)
    }
}
