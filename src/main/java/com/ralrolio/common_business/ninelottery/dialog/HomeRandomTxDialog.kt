/*
 * Full-screen popup that shows a cash amount with a close button and a pulsing open button; each
 * button reports the choice to callback (0 for close, 1 for open) and then dismisses. A Lottie
 * guide animation is shown until the user first taps open, tracked by a persisted boolean. While
 * the popup is up, global ad display is switched off, and onDismiss switches it back on; a bottom
 * ad is loaded just before the switch-off. The companion show builds and displays the popup and
 * returns it.
 */
package com.ralrolio.common_business.ninelottery.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ralrolio.common_business.R
import com.garrilix.ad.msdk.presenter.AdLoader
import com.garrilix.common.app.AdShowState
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.SingleClick
import unnamed.SpUtils

@SuppressLint("ViewConstructor")
class HomeRandomTxDialog(
    private val activity: Activity,
    private val money: String,
    private val callback: (Int) -> Unit
) : FullScreenPopupView(activity) {

    /** 引导动画展示标记的存储 key */
    private val guideKey = "random_dialog_guide_view_key"

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_random_tx
    }

    override fun onCreate() {
        super.onCreate()

        // 关闭按钮
        findViewById<View>(R.id.closeIv).setOnClickListener {
            callback.invoke(0)
            dismiss()
        }

        // 开启按钮
        val openIv = findViewById<View>(R.id.openIv)
        // Infinite repeat keeps the open button animating for as long as the popup is shown.
        val anim = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim).apply {
            repeatCount = Animation.INFINITE
        }
        openIv.animation = anim
        openIv.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(view: View) {
                // 保存已点击过的标记，再回调给父组件
                SpUtils.putBoolean(guideKey, false)
                // Because false is stored before the callback, the guide check below shows the
                // animation only until the first open tap.
                callback.invoke(1)
                dismiss()
            }
        })
        // ① 检查是否为首次播放
        val showGuide = SpUtils.getBoolean(guideKey, true)

        // ② 获取 LottieAnimationView
        val guideView = findViewById<LottieAnimationView>(R.id.clickGetGoldShouZhiTv)

        // ③ 首次：显示引导动画视图，并启动动画
        if (showGuide) {
            // The guide is made visible only on first display; otherwise it keeps its visibility
            // from the layout.
            guideView.visible()

            // Playback is posted to the view's message queue, so it starts after the visibility
            // change.
            guideView.post {
                guideView.playAnimation()
            }
        }

        // 显示金额
        val redNumTv = findViewById<TextView>(R.id.redNumTv)
        redNumTv.text =  "${money}" // 获取的金额
        val adContainer = findViewById<FrameLayout>(R.id.adContainer)
        // Loaded before ads are disabled below, so the isAdDisabled check in loadAd sees the state
        // from before this popup opened.
        adContainer?.let { loadAd(it, "现金天天领弹窗底部广告")}

        // Turns off ad display elsewhere while this popup is shown; onDismiss turns it back on.
        AdShowState.setShowAdEnabled(false)
    }
    fun loadAd(adContainer: FrameLayout?, adId: String?) {
        // When ads are disabled, the container is hidden and nothing is loaded.
        if (AdShowState.isAdDisabled()) {
            adContainer?.gone()
            return
        }
        val loader = AdLoader(activity)
        loader.setAdInfo(1, adId)
        loader.loadAd(adContainer, activity)
    }
    override fun onDismiss() {
        super.onDismiss()
        // Re-enables ads whatever their state was before the popup opened.
        AdShowState.setShowAdEnabled(true)
    }
    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    companion object {
        /** 显示弹窗 */
        fun show(
            activity: Activity,
            money: String,
            callback: (Int) -> Unit
        ): BasePopupView {
            val builder = DialogUtils.getPopupBuilder(activity)
            // Popup width is set to the screen width, and the screen height is passed as the
            // maximum width.
            builder.popupWidth(ScreenUtils.getScreenWidth(activity))
            builder.maxWidth(ScreenUtils.getScreenHeight(activity))
            val popupView = HomeRandomTxDialog(activity, money, callback)
            builder.asCustom(popupView)
            popupView.show()
            // Returned so that the caller can dismiss the popup later.
            return popupView
        }
    }
}
