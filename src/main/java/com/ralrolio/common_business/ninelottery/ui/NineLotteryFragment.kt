/*
 * Runs a nine-cell cash lottery screen: initView loads the lottery data and wires the buttons, and
 * the observers in createObserver turn each view-model update into UI. A draw result leads to a
 * gold dialog, a random cash dialog that can start a withdrawal, or a gift animation followed by a
 * reward video. Automatic drawing works as a chain: loading the data, dismissing a gold dialog or
 * clicking the withdraw-success dialog calls autoTrigger again. The chain goes on while the stored
 * KEY_AUTO_LOTTERY flag (default true) is on and draws remain. totalGold and isGetGold collect
 * gold results until the hosting activity signals finish, and adShown is shared by every instance.
 */
package com.ralrolio.common_business.ninelottery.ui

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentNineLotteryBinding
import com.ralrolio.common_business.ninelottery.dialog.HomeRandomTxDialog
import com.ralrolio.common_business.ninelottery.dialog.NewTwoWithdrawSuccessDialog
import com.ralrolio.common_business.ninelottery.dialog.gold.NineLotteryGoldDialogFragment
import com.ralrolio.common_business.ninelottery.viewmodel.NineLotteryViewModel
import com.garrilix.ad.msdk.presenter.AdLoader
import com.garrilix.common.app.AdShowState
import com.garrilix.common.app.AppCore
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.greenrobot.eventbus.EventBus
import unnamed.AdConfigHolder
import unnamed.AdStateHolder
import unnamed.GsonUtils
import unnamed.LotteryAdapter
import unnamed.SpUtils
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.clickDebounce as onSingleClick

/**
 * 九宫格抽现金大奖
 */
class NineLotteryFragment : WithdrawBaseFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    private val handler = Handler(Looper.getMainLooper())

    private var adapter: LotteryAdapter? = null
    /**
     * Cached copy of the KEY_AUTO_LOTTERY preference; autoTrigger and updateAutoIcon re-read it,
     * defaulting to true when nothing is stored.
     */
    private var autoLottery: Boolean = false
    /**
     * Set only in onLotteryResult (result type 4 gives 1, type 3 gives 3) and passed to
     * showRewardAd when the gift animation ends.
     */
    var videoType: Int = 0
        private set
    private val TAG = "NineLotteryFragment"
    /**
     * Copied into the withdrawal bean only when startWithdrawFlow runs with type 1, the random
     * cash dialog path.
     */
    private var txType = 2

    // 获得的金币额度总和
    private var totalGold: Int = 0
    /**
     * Overwritten by each gold-dialog dismissal, so only the last dismissal decides whether
     * onGoldFinish posts a GoldCloseEvent.
     */
    private var isGetGold = false

    /**
     * Every observer uses this fragment as its lifecycle owner; onLotteryResult reads the separate
     * result LiveData, so that value must be set before the flag arrives.
     */
    override fun createObserver() {
        super.createObserver()
        mViewModel.getLotteryBeanLiveData().observe(this) { data ->
            onLotteryBeanLoaded(data)
        }
        mViewModel.getLotteryResultFlagLiveData().observe(this) { haveResult ->
            onLotteryResult(haveResult)
        }
        mViewModel.getLotteryBeanUpdateLiveData().observe(this) { data ->
            onLotteryBeanUpdate(data)
        }
        mViewModel.getRefreshAdapterLiveData().observe(this) {
            refreshAdapter(it)
        }
        mViewModel.getAutoLotteryLiveData().observe(this) {
            onAutoTrigger(it)
        }
        mViewModel.getWithdrawInfoLiveData().observe(this) { data ->
            onWithdrawInfo(data)
        }
        mViewModel.getDailyTaskLiveData().observe(this) { data ->
            onDailyTask(data)
        }
        (activity as BaseReplaceFragmentActivity).getFinishLiveData().observe(this) {
            onGoldFinish(it)
        }
    }

    /**
     * Posts the accumulated totalGold only if the last gold dialog reported gold taken, then
     * releases the view model.
     */
    private fun onGoldFinish(it: Boolean) {
        Log.e("666666", "抽现金大奖-finish-isGetGold:${isGetGold}")
        if (isGetGold) {
            val event = GoldCloseEvent(
                "抽现金大奖金币弹窗",
                true,
                totalGold
            )
            EventBus.getDefault().post(event)
        }
        mViewModel.release()
        // 来源控制逻辑
        val playScene = AdConfigHolder.config.ad_cddn_list?.cddn_ad_ccxjdjymfhcdy
        // Scene 1 shows the ad once per process, because adShown lives in the companion object;
        // scene 2 shows it on every finish; any other value shows nothing.
        if (playScene == 1 && !adShown) {
            adShown = true
            AdStateHolder.instance.showLiveData.value = true
        } else if (playScene == 2) {
            AdStateHolder.instance.showLiveData.value = true
        }
    }

    private fun onLotteryBeanLoaded(data: NineLotteryBean) {
        updateLotteryInfo(data)
        // The non-null assertions here and on lunbo and each text throw if the server omits them.
        setLotteryAdapter(data.list!!)
        val list = mutableListOf<String>()
        data.lunbo!!.forEach {
            list.add(it.text!!)
        }
        // An empty lunbo list hides the whole marquee instead of showing an empty one.
        mDatabind.marqueeContainer.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        if (list.isNotEmpty()) mDatabind.marqueeView.setData(list)
        // Automatic drawing starts on first load only while the activity is still there.
        if (mViewModel.isActivityAvailable(requireActivity())) {
            autoTrigger()
        }

    }

    private fun onAutoTrigger(auto: Any?) {
        if (auto == true) {
            autoTrigger()
        }
    }

    /**
     * 提现信息返回
     */
    private fun onWithdrawInfo(data: WithdrawInfoBean) {
        // Ignores the data argument and reads the money from the view model; txInfoBean's txType
        // must be set, or the assertion throws.
        val money = mViewModel.getWithdrawInfo()?.money.toString()
        val txType = mViewModel.txInfoBean?.txType
        showWithdrawSuccessDialog(money, txType!!)
    }

    private fun onDailyTask(data: DailyTaskResultBean.Result?) {
        if (mActivity.isDestroyed) return
        data ?: return
        val xjdrwtx = data.xjdrwtx ?: return
        // finish_num 大于0 且 finish_num==need_num 且 is_tx 非true
        val finish = xjdrwtx.finish_num > 0
        val finished = xjdrwtx.finish_num == xjdrwtx.need_num
        val txEnabled = !xjdrwtx.is_tx
        // Example: finish_num 3, need_num 3 and is_tx false show the toast; finish_num 0 and
        // need_num 0 show nothing, because of the greater-than-zero check.
        if (finish && finished && txEnabled) {
            // 延迟半秒提示
            mDatabind.root.postDelayed({
                showWithdrawTask()
            }, 500)
        }
    }

    /**
     * 完成提现任务
     */
    private fun showWithdrawTask() {
        ToastHelper.show("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励")
    }


    companion object {
        /**
         * Shared across all fragment instances for the life of the process.
         */
        private var adShown = false
    }

    /**
     * 按钮状态刷新
     */
    private fun refreshAdapter(refreshAdapter: Boolean) {
        // The flag is ignored; every call redraws all grid cells.
        adapter?.notifyDataSetChanged()
    }

    /**
     * 数据处理
     */
    private fun onLotteryBeanUpdate(data: NineLotteryBean) {
        updateLotteryInfo(data)
    }


    /**
     * 中奖处理
     */
    private fun onLotteryResult(haveResult: Boolean) {
        // A false flag is a no-op, so resetting the flag to false cannot show anything twice.
        if (!haveResult) return
        mDatabind.startIv.visibility = View.VISIBLE
        // type: 1金币弹窗 2提现随机红包 3、4幸运礼包动画
        when (mViewModel.getLotteryResultLiveData().value?.type) {
            1 -> {
                showGoldDialog(mViewModel.getLotteryResultLiveData().value?.gold.toString(), "")
            }

            2 -> {
                showWithdrawRandom(mViewModel.getLotteryResultLiveData().value?.tixian_gui_ze?.money.toString())
            }

            3, 4 -> {
                Log.e("nine_lottery", "幸运礼包-后台返回-type:${mViewModel.getLotteryResultLiveData().value?.type}")
                // Example: type 4 gives videoType 1, and type 3 gives 3.
                videoType = if (mViewModel.getLotteryResultLiveData().value?.type == 4) 1 else 3
                Log.e("nine_lottery", "幸运礼包--videoType:${videoType}")
                playAnimation()
            }
        }
        mViewModel.resetResult()
    }

    private fun playAnimation() {
        // the last gift's listener goes first, so cancelling its animation plays no video
        mDatabind.lottieView.removeAllAnimatorListeners()
        mDatabind.lottieView.cancelAnimation()
        mDatabind.lottieView.clearAnimation()
        mDatabind.giftView.visibility = View.VISIBLE
        mDatabind.lottieView.setImageAssetsFolder("giftlottery");
        mDatabind.lottieView.setAnimation("gift_lottery.json");

        mDatabind.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                Log.e("nine_lottery", "礼包动画结束----")
                // When the check fails, the gift view stays visible and no video plays.
                if (ClickUtil.isSafeToShowAd()) {
                    mDatabind.giftView.visibility = View.GONE
                    Log.e("nine_lottery", "展示视频----:${videoType}")
                    // 播放激励视频广告
                    mViewModel.showRewardAd(requireActivity(), 20080, videoType) {
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        mDatabind.lottieView.playAnimation()
    }

    /**
     * 随机钱弹窗
     */
    private fun showWithdrawRandom(money: String) {
        HomeRandomTxDialog.show(
            mActivity,money
        ) {
            // Only a callback value of 1 starts the withdrawal flow; any other value just closes
            // the dialog.
            if (it == 1) {
                val data = mViewModel.getLotteryResultLiveData().value?.tixian_gui_ze
                startWithdrawFlow(data, 1)
            }
        }
    }

    /**
     * 金币弹窗
     */
    fun showGoldDialog(gold: String?, did: String) {
        gold?.let {
            // Gold is added even when the dialog is then blocked by the click throttle; a
            // non-numeric string adds 0. Example: "50" then "30" gives 80.
            totalGold += (gold.toIntOrNull() ?: 0)
        }
        // When the throttle blocks the dialog, no dismissal ever calls autoTrigger, so the auto
        // chain stops here.
        if (!ClickUtil.canClickNow()) return
        val dialog = NineLotteryGoldDialogFragment.newInstance()
        dialog.setParams(gold, RefreshHomeEvent.POSITION_NINE_LOTTERY, false, "抽现金大奖金币弹窗",did)
        // The lambda parameters shadow the fields, which is why onGoldDismiss writes isGetGold
        // through this@NineLotteryFragment.
        dialog.setOnGoldDismissListener { gold, isGetGold ->
            onGoldDismiss(gold, isGetGold)
        }
        dialog.show(childFragmentManager, TAG)
    }

    private fun onGoldDismiss(gold: Int, isGetGold: Boolean) {
        this@NineLotteryFragment.isGetGold = isGetGold
        Log.e("666666", "OnGoldDismiss:${isGetGold}")

        // Dismissing a gold dialog continues automatic drawing.
        autoTrigger()
    }

    private fun showWithdrawSuccessDialog(money: String, txType: Int) {
        // Any click id continues automatic drawing.
        NewTwoWithdrawSuccessDialog.show(requireActivity(), money, clickType = 0, scene = NewTwoWithdrawSuccessDialog.SCENE_LOTTERY, type = txType, click = { id ->
            autoTrigger()
        })
    }

    /**
     * 显示底部广告
     */
    private fun showBottomAd() {
        // Skipped while another ad is marked as showing.
        if (AdShowState.instance.isShowing) return
        AdLoader(requireActivity()).apply {
            setSlot(1, "抽现金大奖底部")
            showIn(mDatabind.adContainer, requireActivity())
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        activity?.run {
            StatusBarUtils.setTransparentStatusBar(this)
            StatusBarUtils.setLightStatusBarMode(this)
            StatusBarHelper.applyStatusBarHeight(mDatabind.flStatusBar, StatusBarUtils.getStatusBarHeight(activity))
        }
        // 加载数据
        mViewModel.loadInfo("0", "1")
        // 底部广告
        showBottomAd()

        updateAutoIcon()
        mDatabind.gridView.setOnItemClickListener { parent, view, position, id ->
            onItemClick(parent, view, position, id)
        }
        // Passes fromClick = false, which is the only path that may show a reward ad or request a
        // draw once the count is zero.
        mDatabind.startIv.onSingleClick {
            if (ClickUtil.canClickNow() && !mViewModel.isLotteryRunning() && mViewModel.getLotteryBeanLiveData().value != null) {
                startLottery(false)
            }
        }
        mDatabind.autoIv.setOnClickListener {
            // Flips the stored flag; switching it on while no draw runs starts one at once.
            SpUtils.putBoolean("KEY_AUTO_LOTTERY", !isAutoLottery())
            updateAutoIcon()
            Log.e("666666", "isAutoLottery:${isAutoLottery()}")
            Log.e("666666", "isLotteryRunning:${mViewModel.isLotteryRunning()}")
            if (isAutoLottery() && !mViewModel.isLotteryRunning()) {
                autoTrigger()
            }

        }
        mDatabind.backIv.setOnClickListener {
            // Releases the view model before finishing, as onDestroy does again later.
            mViewModel.release()
            activity?.finish()
        }
        (activity as BaseReplaceFragmentActivity).getFinishLiveData().observe(this) {
            onBackEvent(it)
        }

    }

    private fun onBackEvent(it: Boolean) {
        AppCore.instance().handleBack(activity)
    }

    /**
     * 自动抽奖
     */
    private fun autoTrigger() {
        // Starts a draw only when auto is on and cxjdj_num is above zero; at zero the chain ends.
        autoLottery = SpUtils.getBoolean("KEY_AUTO_LOTTERY", true)
        val lotteryBean = mViewModel.getLotteryBeanLiveData().value
        val lastNum = lotteryBean?.cxjdj_num
        if (isAutoLottery()) {
            if (lastNum!! > 0) {
                startLottery(true)
            }
        }
    }

    fun isAutoLottery(): Boolean = autoLottery

    private fun updateAutoIcon() {
        autoLottery = SpUtils.getBoolean("KEY_AUTO_LOTTERY", true)
        mDatabind.autoIv.setImageResource(
            if (autoLottery) R.mipmap.luck_red_icon_select
            else R.mipmap.luck_red_icon_unselect
        )
    }

    override fun layoutId(): Int = R.layout.fragment_nine_lottery

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.release()
    }

    private fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        Log.e("nine_lottery", "点击position:${position}")
        if (!ClickUtil.canClickNow()) return
        if (mViewModel.isLotteryRunning()) return
        // Only the cell at position 4 starts a draw; taps on other cells are ignored.
        if (position != 4) return
        // fromClick = true, so with no draws left this tap does nothing.
        startLottery(true)
    }

    /**
     * With draws left, it draws directly. At zero, only a fromClick = false call acts: a reward ad
     * when lingqu_ad_type is above 0, else requestLottery. Example: cxjdj_num 0 and lingqu_ad_type
     * 2 from the start button show the ad; the same values from the grid do nothing.
     */
    private fun startLottery(fromClick: Boolean) {
        val bean = mViewModel.getLotteryBeanLiveData().value
        val lastAdCount = bean?.lingqu_ad_type
        val lastNum = bean?.cxjdj_num
        if (lastNum!! > 0) {
            mViewModel.startLotteryDirect()
        } else {
            if (!fromClick) {
                if (lastAdCount!! > 0) {
                    // 次数用完时展示激励视频
                    mViewModel.showRewardAd(requireActivity(), 20081, lastAdCount) {
                    }
                } else {
                    mViewModel.requestLottery()
                }
            }
        }
    }

    private fun updateLotteryInfo(data: NineLotteryBean) {
        mDatabind.countTv.text = data.cxjdj_num.toString()
        mDatabind.adTipTv.text = "限时+" + data.lingqu_ad_num
        // The timed extra-draws tip is shown only when no draws remain.
        mDatabind.adTipTv.visibility = if (data.cxjdj_num!! > 0) View.GONE else View.VISIBLE
        //如果次数>0，展示开始转动按钮否则展示免费领取按钮
        if (data.cxjdj_num!! <= 0) {
            // lingqu_ad_type 1 or 2 shows the ad-style button; 0, 3 or null shows the plain one.
            val resId = data.lingqu_ad_type.takeIf { it in 1..2 }?.let {
                R.mipmap.circle_lottery_btn_ad
            } ?: R.mipmap.circle_lottery_btn
            mDatabind.startIv.setImageResource(resId)
        } else {
            mDatabind.startIv.setImageResource(R.mipmap.icon_nine_lottery_start)
        }
    }

    private fun setLotteryAdapter(list: List<LotteryData>) {
        // Each full load builds a new adapter and replaces the grid's previous one.
        adapter = LotteryAdapter(context, list)
        mDatabind.gridView.adapter = adapter
    }

    /**
     * 提现流程
     */
    private fun startWithdrawFlow(data: WithdrawInfoData?, type: Int) {
        mViewModel.setWithdrawInfo(data)
        // Example: money 0.25 gives false, 0.3 gives true, and a null money counts as 0.0 and
        // gives false.
        mViewModel.isShowPayDialog = mViewModel.getWithdrawInfo()?.money.run {
            this?.toFloat() ?: 0.0f
        } >= 0.3
        // Converts WithdrawInfoData to WithdrawInfoBean through JSON, so only fields with matching
        // names carry over.
        val txInfo = GsonUtils.fromJson(GsonUtils.toJson(data), WithdrawInfoBean::class.java)
        if (type == 1) txInfo?.txType = txType
        // user_money mirrors the withdrawn amount before verification.
        txInfo?.user_money = txInfo?.money
        Log.e("nine_lottery", "txInfo:${GsonUtils.toJson(txInfo)}")
        Log.e("nine_lottery", "提现参数:${GsonUtils.toJson(txInfo)}")
        mViewModel.verifyAndWithdraw(requireActivity(), txInfo!!, type)
    }
}
