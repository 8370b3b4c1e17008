/*
 * Shows a full-screen popup after the red envelope has been opened, styled from values kept in
 * StorageUtil, and reports taps back through callback with a withdraw type. onCreate reads the
 * stored texts, avatar, first-sign flag and withdraw type, then binds the layout. It picks images,
 * colours and the label for type 2 or for any other type, and wires the close, withdraw and
 * bottom-text taps. It finishes by loading an express ad into bottomAdLayout through showBottomAd.
 * Closing posts a HomeViewPageEvent for the home main page before dismissing.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedEnvelopRainOpenedBinding
import com.garrilix.ad.msdk.presenter.ExpressAdPresenter
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.utils.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.ImageLoader
import unnamed.SpUtils as StorageUtil
import unnamed.click

@SuppressLint("ViewConstructor")
class RedEnvelopRainOpenedDialog constructor(
    private val activity: Activity,
    private val callback: (type:Int) -> Unit
) : CenterPopupView(activity) {

    /**
     * Null until onCreate binds popupImplView.
     */
    var binding: DialogRedEnvelopRainOpenedBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_envelop_rain_opened
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AdShowState.instance)
    }

    // Makes the content 100px taller than the screen
    override fun initPopupContent() {
        super.initPopupContent()
        val params = popupContentView.layoutParams
        params.height = ScreenUtils.getScreenHeight(AdShowState.instance) + 100
        popupContentView.layoutParams = params
    }

    fun showBottomAd(adContainer: FrameLayout?, param: BottomADParam) {
        // While AdShowState reports blocked, the container is hidden and no presenter is created.
        if (AdShowState.instance.isBlocked) {
            adContainer?.gone()
            return
        }
        // A new presenter is created on each call and configured with setup before show, using the
        // dialog flag, module type and id from param.
        var bottomAdPresenter =
            ExpressAdPresenter.create(activity)
        bottomAdPresenter.setup(
            param.isDialog,
            param.module_type,
            param.did
        )
        bottomAdPresenter.show(
            activity,
            adContainer
        )
    }

    // Binds the layout and styles it for the stored withdraw type (2 = Alipay, otherwise WeChat)
    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Each stored value has a default: empty strings for the texts and avatar, false for the
        // first-sign flag and 2 for the withdraw type, so with nothing stored the popup is styled
        // as type 2.
        val btnStr = StorageUtil.getString("opened_btn_text","")
        val bottomStr = StorageUtil.getString("opened_bottom_text","")
        val bindAvatar = StorageUtil.getString("bind_avatar","")
        val isFirstBind = StorageUtil.getBoolean("is_first_sign",false)
        val withdrawType = StorageUtil.getInt("red_sign_withdraw_type",2)
        Log.e("devtag", "type:$withdrawType", )
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            // The bottom text view appears only when is_first_sign is stored as true.
            weChatTv.visibility = if (isFirstBind) View.VISIBLE else View.GONE
            // Every style choice below tests withdrawType == 2; any other stored value, such as 1,
            // gets the alternative image, colour, label and icon.
            openIv.setImageResource(if (withdrawType==2) R.mipmap.red_opened_bg else R.mipmap.red_opened_wx_bg)
            subTitleTv.setTextColor(context.resources.getColor( if (withdrawType==2) R.color.color_1677FB else R.color.color_38C622))
            moneyTv.text = "获得${if (withdrawType==2) "支付宝" else "微信"}打款到账资格"
            moneyTv.setTextColor(context.resources.getColor(if (withdrawType==2) R.color.color_1677FB else R.color.color_38C622))
            moneyTv.setCompoundDrawablesRelativeWithIntrinsicBounds(if (withdrawType==2) R.mipmap.red_zfb_small else R.mipmap.icon_wx,0,0,0)
            btnTv.text = btnStr
            btnTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (withdrawType==2) R.mipmap.zfb_small_alpha else R.mipmap.wx_small_alpha,0,0,0)
            weChatTv.text = bottomStr
            ImageLoader.loadImage(context, bindAvatar, avatarIv)
            closeIv.click {
                EventBus.getDefault()
                    .post(HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE))
                dismiss()
            }
            withdrawIv.click(duration = 500L) {
                // Passes the stored withdraw type, so with nothing stored the callback receives 2.
                callback.invoke(withdrawType)
            }
            weChatTv.click(duration = 500L) {
                // The bottom text always reports type 1, whatever withdrawType is stored.
                callback.invoke(1)
            }
            // Tapping the root view behaves like the close button: it posts the home-page event
            // and dismisses.
            rootView.click(duration = 500L) {
                EventBus.getDefault()
                    .post(HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE))
                dismiss()
            }
            // Called last, after every view is set up; when ads are blocked the ad container is
            // hidden instead.
            showBottomAd(
                bottomAdLayout,
                BottomADParam(true, "红包雨报名首个弹窗","")
            )
        }
    }
}
