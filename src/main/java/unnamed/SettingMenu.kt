/*
 * Builds setting rows and binds them to a list. A tap on a row goes through open, which chooses
 * the action from the row's type code. The settings and about rows are built only when their page
 * opens, so the cache size is read again each time.
 */
package unnamed

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.game.home.utils.SettingUtil
import com.garrilix.common.bean.WallpaperListModel
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.CacheUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.WallpaperDetailFragment

/** The rows of the mine, settings and about pages, and what a tap on each opens. */
object SettingMenu {
    /**
     * value is the text shown on the row's right, empty by default. Only the clear-cache row fills
     * it.
     */
    class SettingItem(val title: String, val type: Int, var value: String = "")

    /**
     * These type codes must stay distinct. A new row needs a new code and a branch in open.
     */
    private const val SETTINGS = 1
    private const val ABOUT = 2
    private const val WALLPAPER = 3
    private const val UPDATE = 4
    private const val AGREEMENT = 5
    private const val CLEAR_CACHE = 6
    private const val LOG_OUT = 7

    fun mine() = mutableListOf(SettingItem("精选壁纸", WALLPAPER), SettingItem("设置", SETTINGS), SettingItem("关于我们", ABOUT))

    /**
     * The cache size is read when this list is built, and "MB" is added after the number.
     */
    private fun settings(activity: AppCompatActivity) = mutableListOf(
        SettingItem("检查更新", UPDATE), SettingItem("用户协议", AGREEMENT),
        SettingItem("清除缓存", CLEAR_CACHE, CacheUtil.getTotalCacheSize(activity) + "MB"), SettingItem("注销账号", LOG_OUT),
    )

    private fun about() = mutableListOf(SettingItem("用户协议", AGREEMENT), SettingItem("检查更新", UPDATE))

    /** Shows the rows in the list; a tap opens the row's page. */
    fun bind(list: RecyclerView, fragment: Fragment, items: MutableList<SettingItem>) {
        // Each row shows its title and its value.
        list.adapter = object : BaseQuickAdapter<SettingItem, BaseViewHolder>(R.layout.item_setting, items) {
            override fun convert(holder: BaseViewHolder, item: SettingItem) {
                holder.setText(R.id.tv_title, item.title).setText(R.id.tv_value, item.value)
            }
        }.apply { setOnItemClickListener { _, view, position -> open(fragment, data[position], view.findViewById(R.id.tv_value)) } }
    }

    private fun open(fragment: Fragment, item: SettingItem, valueView: TextView) {
        // requireActivity throws if the fragment is detached, and the cast fails unless the host
        // is an AppCompatActivity.
        val activity = fragment.requireActivity() as AppCompatActivity
        when (item.type) {
            SETTINGS -> SettingUtil.openToolSettings(activity, settings(activity))
            ABOUT -> SettingUtil.openAboutUs(activity, about())
            // Wallpaper rows load the list first. A null result opens nothing, and a failure shows
            // its message as a toast.
            WALLPAPER -> WallpaperListModel(object : LoaderCallback<WallpaperListModel.Result> {
                override fun onSuccess(result: WallpaperListModel.Result?, type: Int) {
                    if (result != null) BaseReplaceFragmentActivity.start(
                        WallpaperDetailFragment.newInstance(0, result.report_url, result.list), activity)
                }

                override fun onFailure(error: String, type: Int) = ToastHelper.showToast(error)
            }).request()
            // The update check takes the fragment, not the activity.
            UPDATE -> SettingUtil.getNewVersion(fragment)
            AGREEMENT -> SettingUtil.toUserAgreement(activity)
            CLEAR_CACHE -> SettingUtil.clearCache(activity, valueView)
            LOG_OUT -> SettingUtil.openLogOut(activity)
        }
    }
}
