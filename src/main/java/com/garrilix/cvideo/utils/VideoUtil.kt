/*
 * Applies a video item as the charge animation by writing its URL into shared preferences. The
 * repository lookup runs on the Default dispatcher. A URL already recorded is applied at once,
 * with a toast on the main thread. Otherwise a download dialog is shown on the main thread, and
 * its callback records the item and applies the URL.
 */
package com.garrilix.cvideo.utils

import android.app.Activity
import android.text.TextUtils
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.ui.dialog.VideoDownloadDialog
import com.garrilix.common.utils.ToastUtil
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SpUtils

object VideoUtil {
    fun setVideo(
        lifecycleScope: CoroutineScope,
        activity: Activity,
        item: VideoTypeListBean.Result.Data.Data_2
    ) {
        val url = item.url
        // An empty or null URL ends the call without touching preferences or the database.
        if (TextUtils.isEmpty(url)) {
            return
        }
        lifecycleScope.launch(Dispatchers.Default) {
            //先检查本地数据库视频列表是否存在当前视频，存在则直接设置本地视频
            if (VideoRecordRepository.isVideoExist(item)){
                //设置本地视频
                SpUtils.putBoolean("KEY_BATTERY_VIDEO_ISLOOP", false)
                SpUtils.putString("KEY_BATTERY_CHARGE_ANIM_FILE", url)
                withContext(Dispatchers.Main){
                    ToastUtil.showToast("设置成功")
                }
            }else{//不存在则弹出下载弹窗
                withContext(Dispatchers.Main){
                    // The lambda is handed to VideoDownloadDialog, which decides when it runs.
                    val dialog = XPopup.Builder(activity).asCustom(
                        VideoDownloadDialog(activity
                        ) {
                            // The record is written in GlobalScope, so it is not tied to
                            // lifecycleScope and is not awaited. The preference writes below can
                            // finish before the insert does.
                            GlobalScope.launch{
                                VideoRecordRepository.insertOrUpdate(item)
                            }
                            SpUtils.putBoolean("KEY_BATTERY_VIDEO_ISLOOP", false)
                            SpUtils.putString("KEY_BATTERY_CHARGE_ANIM_FILE", url)
                    })
                    dialog.show()
                }

            }

        }
    }
}
