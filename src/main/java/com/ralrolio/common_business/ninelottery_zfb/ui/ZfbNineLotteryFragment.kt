/*
 * Runs a nine-grid lottery screen where a draw is either paid for first or started directly, and
 * where the prize is then withdrawn. The fragment observes LiveData streams from the view model,
 * and the view model does the loading, paying, drawing and withdrawing. The start button and the
 * close dialog read `getPay_status()`: a value of 0 calls `startPay()`, and a successful payment
 * callback then calls `startDraw()`, while any other value calls `startDraw()` straight away. A
 * true withdraw-state emission starts the withdrawal, and the withdraw-info emission sets
 * `withdrawSuccess`, which later decides whether leaving the screen shows the close dialog.
 */
package com.ralrolio.common_business.ninelottery_zfb.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.FragmentNineLotteryZfbBinding
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryCloseDialog
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryWithdrawSuccessDialog
import com.ralrolio.common_business.ninelottery_zfb.viewmodel.ZfbNineLotteryViewModel
import com.garrilix.common.app.AdShowState
import com.garrilix.common.app.LoginHelper
import com.garrilix.common.bean.ZfbLotteryData
import com.garrilix.common.bean.ZfbNineLotteryBean
import com.garrilix.common.bean.ZfbNineLotteryResultBean
import com.garrilix.common.bean.ZfbWithdrawInfoData
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtil
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import unnamed.AliPayHelper
import unnamed.LotteryGridAdapter
import unnamed.PayCallback
import unnamed.SingleClick
import unnamed.SpUtils
import unnamed.StatisticsManager
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils
import unnamed.GsonUtils
import unnamed.clickDebounce

/**
 * Implements PayCallback so that each AliPayHelper created in the aliPayLiveData observer reports
 * its outcome back to `onPaySuccess`, `onPayError` or `onPayFailed` below.
 */
class ZfbNineLotteryFragment :
    WithdrawBaseFragment<ZfbNineLotteryViewModel, FragmentNineLotteryZfbBinding>(), PayCallback {

    /**
     * Stays null until the first lotteryLiveData emission, and is replaced by a new adapter on
     * every later emission.
     */
    private var adapter: LotteryGridAdapter? = null

    /**
     * Becomes true only in the withdrawInfoLiveData observer; the exit observer reads it to choose
     * between showing the close dialog and finishing at once.
     */
    private var withdrawSuccess = false
    /**
     * Returns the cached flag, which `refreshAutoLotteryIcon` and `loadAutoLotteryState` refresh
     * from SpUtils.
     */
    fun getAutoLottery(): Boolean {
        return autoLottery
    }

    //是否是自动抽奖
    private var autoLottery = false

    private val handler : Handler = Handler(Looper.getMainLooper())


    override fun layoutId() = R.layout.fragment_nine_lottery_zfb

    
    override fun createObserver() {
        super.createObserver()
        // Every emission rebinds the texts and rebuilds the grid adapter, so the bean must carry a
        // non-null list or `!!` throws.
        mViewModel.lotteryLiveData().observe(this) {
            bindLotteryInfo(it)
            initAdapter(it.getList()!!)
            // The cz section is hidden when the list is null or empty, and `setData` is only
            // called when there are entries to show.
            mDatabind.czLayout.visibility = if(it.getCzList().isNullOrEmpty()) View.GONE else View.VISIBLE
            if(!it.getCzList().isNullOrEmpty())mDatabind.czView.setData(it.getCzList())
        }
        mViewModel.resultLiveData().observe(this) {
            //开始抽奖
            startLottery(it)
        }

        // Only a true value acts; the withdrawal uses the withdraw rules from the latest draw
        // result with txType 1.
        mViewModel.tixianStateLiveData().observe(this) {
            if (!it) return@observe
            mDatabind.startIv.visibility = View.VISIBLE
            val withdrawData = mViewModel.resultLiveData().value?.getTixian_gui_ze()
            //直接提现
            doWithdraw(withdrawData,1)
        }

        // Rebinds only the button and rule texts, keeping the current adapter; `bindLotteryInfo`
        // also re-enables the start button.
        mViewModel.lotteryInfoLiveData().observe(this) {
            bindLotteryInfo(it)

        }
        // Does nothing until `initAdapter` has run, because `adapter` is still null.
        mViewModel.adapterRefreshLiveData().observe(this) {
            adapter?.notifyDataSetChanged()
        }

        mViewModel.autoLotteryLiveData().observe(this) {
            if (it == true) {
                loadAutoLotteryState()
            }
        }

        (activity as BaseReplaceFragmentActivity).exitEvent().observe(this) {
            // Leaving is possible: before a successful withdrawal the user is asked through the
            // close dialog, and afterwards back handling is disabled and the activity finishes.
            // Otherwise the user is sent to login.
            if ((activity as BaseReplaceFragmentActivity).canExit()) {
                if(!withdrawSuccess){
                    showCloseDialog()
                }else{
                    (activity as BaseReplaceFragmentActivity).setBackEnabled(false)
                    activity?.finish()
                }
            } else{
                LoginHelper.getInstance().goLogin(activity)
            }
        }

        mViewModel.withdrawInfoLiveData().observe(this) {
            withdrawSuccess = true
            val bean = mViewModel.getWithdrawData()
            showWithdrawSuccessDialog(bean?.getMoney().toString())
        }

        // 监听每日任务信息更新
        mViewModel.dailyTaskLiveData().observe(this) { taskInfo ->
            if (!mActivity.isDestroyed && taskInfo != null) {
                // 检查现金多任务是否完成（完成任务数等于总任务数且不能提现）
                val cashDoubleTask = taskInfo.getXjdrwtx()
                // For example, finish 3, need 3 and not yet withdrawn shows the toast, while
                // finish 0, need 0 is skipped by the greater-than-zero check.
                if (cashDoubleTask != null && 
                    ((cashDoubleTask?.getFinish_num() ?: 0) > 0) && 
                    cashDoubleTask?.getFinish_num() == cashDoubleTask?.getNeed_num() &&
                  !cashDoubleTask?.is_tx()!!) {
                    // 延迟显示Toast，确保界面渲染完成
                    mDatabind.root.postDelayed({
                        // Posted on the root view 500 ms later instead of shown at once.
                        showWithdrawCompleteToast()
                    }, 500)
                }
            }
        }

        mViewModel.aliPayLiveData().observe(this) {
            // A new helper is created for each pay-info emission, with this fragment as the
            // callback.
            AliPayHelper(activity, this).pay(it.getPayInfo())
        }

    }



    private fun showWithdrawCompleteToast() {
        ToastHelper.show("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励")
    }


    /**
     * When the dialog reports closing, the start button is disabled and greyed, the jb label is
     * hidden, and the text depends on `is_last_one()` from the current lottery info.
     */
    private fun showWithdrawSuccessDialog(money: String) {
        val dialog = XPopup.Builder(activity)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(true)
            .asCustom(
                NineLotteryWithdrawSuccessDialog(
                    requireActivity(),
                    money,
                ){
                    //关闭弹框
                    val lastOne = mViewModel.lotteryLiveData().value?.is_last_one()
                    //禁用状态
                        mDatabind.startIv.isEnabled = false
                        mDatabind.startIv.setImageResource(R.mipmap.circle_lottery_start_gray)
                        mDatabind.tvBtnJb.visibility = View.GONE
                        mDatabind.tvPay.text = if(lastOne == true)"已参与" else "明日再来"
                    }
            )
        dialog.show()
    }

    /**
     * 绑定抽奖后的的信息
     */
    private fun bindLotteryInfo(bean: ZfbNineLotteryBean) {
        // A pay status of 0 means a payment is still needed, so the jb label and the `zf_text`
        // caption are shown; any other status hides the label and shows the plain start text.
        mDatabind.tvBtnJb.text = bean.getBtn_jb_text()
        mDatabind.tvGuize.text = Html.fromHtml(bean.getGuize_text())
        //恢复状态：使用button包裹的iv,设置isEnabled属性
        mDatabind.startIv.isEnabled = true
        mDatabind.tvBtnJb.visibility = if(bean.getPay_status()==0) View.VISIBLE else View.GONE
        mDatabind.tvPay.text = if(bean.getPay_status()==0) bean.getZf_text() else "开始抽奖"
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch. Type 0 releases the view
     * model and finishes, and any other type repeats the start-button logic behind the
     * `ClickUtil.isAllowClick()` throttle.
     */
    private fun showCloseDialog() {
        val dialog = XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                NineLotteryCloseDialog(requireActivity()){type->
                    when(type){
                        0->{
                            (activity as BaseReplaceFragmentActivity).setBackEnabled(false)
                            mViewModel.release()
                            activity?.finish()
                        }else->{
                            if (ClickUtil.isAllowClick()) {
                                // A draw already in progress makes the click a no-op, as does
                                // missing lottery info.
                                if(mViewModel.isRunning())return@NineLotteryCloseDialog
                                val item = mViewModel.lotteryLiveData().value
                                if(item==null)return@NineLotteryCloseDialog
                                //点击开始抽奖
                                if (item?.getPay_status() == 0) {
                                    StatisticsManager.getInstance()
                                        .onEvent(AdShowState.NINE_LOTTERY,"zfcxj_paybtn_click")
                                    mViewModel.startPay()
                                } else {
                                    startLottery()
                                }
                            }
                        }
                    }
                }
            )
        dialog.show()
    }


    /**
     * 初始化
     */
    private fun initAdapter(list: List<ZfbLotteryData>) {
        adapter = LotteryGridAdapter(
            context,
            list,
        )
        Log.e("ralrolio","initAdapter--data:${GsonUtils.toJson(list)}")
        mDatabind.gridView.adapter = adapter
    }


    /**
     * Enables back handling, logs the view event, makes the status bar transparent with padding,
     * requests the first lottery data and shows the stored auto-lottery state.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //禁用状态：全部
        (activity as BaseReplaceFragmentActivity).setBackEnabled(true)
        StatisticsManager.getInstance().onEvent(AdShowState.NINE_LOTTERY,"zfcxj_view")
        //沉浸式
        activity?.let {
            StatusBarUtils.setTransparent(it)
            StatusBarUtils.setLightMode(it)
            StatusBarHelper.applyStatusBarPadding(
                mDatabind.flStatusBar,StatusBarUtils.getStatusBarHeight(it)
            )
        }
        // The result arrives through lotteryLiveData, which builds the grid.
        mViewModel.loadData("0","1")
        refreshAutoLotteryIcon()

        mDatabind.gridView.setOnItemClickListener { parent, _, position, id ->
            Log.e("ralrolio","点击position:${position}")
            if(!ClickUtil.isAllowClick()){
                return@setOnItemClickListener
            }

            if(mViewModel.isRunning())return@setOnItemClickListener

        }
        //开始抽奖按钮
        mDatabind.startIv.clickDebounce {
            if(mViewModel.isRunning())return@clickDebounce
            val item = mViewModel.lotteryLiveData().value
            if(item==null)return@clickDebounce
            //点击开始抽奖
            if (item?.getPay_status() == 0) {
                StatisticsManager.getInstance().onEvent(AdShowState.NINE_LOTTERY,"zfcxj_paybtn_click")
                mViewModel.startPay()
            } else {
                startLottery()
            }
        }
        //自动抽奖设置
        mDatabind.autoLotteryBtn.setOnClickListener(object : View.OnClickListener {
            @SingleClick
            override fun onClick(v: View?) {
                // Writes the negation of the cached flag, and the refresh reads it back; for
                // example, a cached true stores false and shows the unselected icon.
                SpUtils.putBoolean(KEY_AUTO_LOTTERY,!getAutoLottery())
                refreshAutoLotteryIcon()
                Log.e("666666","isAutoLottery:${getAutoLottery()}")
                Log.e("666666","isLotteryRunning:${mViewModel.isRunning()}")

                // Only when auto lottery is now on and no draw is running, the flag is reloaded
                // from storage.
                if(getAutoLottery() && !mViewModel.isRunning()){
                    loadAutoLotteryState()
                }
            }

        })
        mDatabind.backIv.clickDebounce {
            activity?.finish()
        }
    }

    /**
     * 刷新自动抽奖图标
     */
    private fun refreshAutoLotteryIcon() {
        // A missing key reads as true, so auto lottery starts out enabled.
        autoLottery = SpUtils.getBoolean(KEY_AUTO_LOTTERY, true)
        mDatabind.luckIcon.setImageResource(if (autoLottery) R.mipmap.luck_red_icon_select else R.mipmap.luck_red_icon_unselect)
    }

    /**
     * 开始抽奖
     */
    private fun startLottery() {
        // The result comes back through resultLiveData, which switches the button into its drawing
        // state.
        mViewModel.startDraw()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model is also released on the close dialog's type 0 path before finishing.
        mViewModel.release()
    }


    /**
     * 开始抽奖
     */
    private fun startLottery(lotteryData: ZfbNineLotteryResultBean) {
        // The button stays disabled until `bindLotteryInfo` runs again and re-enables it.
        mDatabind.startIv.isEnabled = false
        mDatabind.tvPay.text= "抽奖中…"
        mDatabind.tvBtnJb.visibility = View.GONE
    }


    companion object{
        /**
         * This is the SpUtils key used both to toggle and to read the auto-lottery flag.
         */
        const val KEY_AUTO_LOTTERY = "KEY_AUTO_LOTTERY"

    }


    override fun onPayError(error: String?, requestCode: Int) {
        // A null error message is shown as an empty toast text.
        ToastHelper.show(error ?: "")
    }

    override fun onPaySuccess(result: String?, requestCode: Int) {
        StatisticsManager.getInstance().onEvent(AdShowState.NINE_LOTTERY,"zfcxj_pay")
        ToastHelper.show("支付成功")
        // A payment only leads to a draw once lottery info has been loaded.
        if(mViewModel.lotteryLiveData().value==null){
            return
        }
        startLottery()
    }

    override fun onPayFailed(error: String?, requestCode: Int) {
        ToastHelper.show(error ?: "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the cached flag is refreshed here; the icon is left as it is.
     */
    private fun loadAutoLotteryState() {
        autoLottery = SpUtils.getBoolean(KEY_AUTO_LOTTERY,true)
    }

    /**
     * 提现
     */
    private fun doWithdraw(withdrawData: ZfbWithdrawInfoData?, txType: Int) {
        //保存提现记录
        mViewModel.setWithdrawData(withdrawData)
        // The withdraw data is turned into a WithdrawInfoBean by a JSON round trip, so only fields
        // whose JSON names match carry over. txInfo is null when withdrawData is null, and the !! below
        // then throws.
        var txInfo = GsonUtils.fromJson(GsonUtils.toJson(withdrawData),WithdrawInfoBean::class.java)
        // The tx type on the bean is fixed at 2, while the `txType` argument is passed separately
        // to `withdraw`; `user_money` is copied from money.
        txInfo?.setTxType(2)
        txInfo?.setUser_money(txInfo.getMoney())
        // The view model is marked as withdrawing before the request is made.
        mViewModel.setWithdrawing(true)
        Log.e("ralrolio","txInfo:${GsonUtils.toJson(txInfo)}")
        Log.e("ralrolio","提现参数:${GsonUtils.toJson(txInfo)}")
        mViewModel.withdraw(requireActivity(),txInfo!!,txType)
    }

}
