/*
 * Shows a full-height dimmed dialog that lists home tasks from HomeFloatViewModel and routes each
 * row's action button. A row with status 1 and withdrawal data starts a withdrawal; any other row
 * is handled by its ruleId, which may open a screen, post a HomeViewPageEvent or call the view
 * model. When the view model reports a withdrawal result, the fragment reloads the list, calls
 * resetDialogState() and shows a success popup. The list is also reloaded in initData, on every
 * resume and after each withdrawal. The companion keeps the last instance made by newInstance();
 * show() shows that instance and onDestroyView clears it.
 */
package com.garrilix.walk.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.ExpressAdPresenter
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.TaskWithdrawSuccessDialog
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.qcjb.TakeLivesBean
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.adapter.HomeFloatItemAdapter
import com.garrilix.walk.databinding.DialogHomeFloatBinding
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.viewmodel.HomeFloatViewModel
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AdConfigHolder
import unnamed.EnergyRequest
import unnamed.GsonUtils
import unnamed.FloatDialogCloseListener
import unnamed.RequestCallback
import unnamed.SingleClick
import unnamed.DensityUtils
import unnamed.StatisticsManager
import unnamed.StatusBarUtils

class HomeFloatDialogFragment : BaseWithdrawDialogFragment<HomeFloatViewModel, DialogHomeFloatBinding>() {

    companion object {

        @JvmStatic
        private var TAG : String? = "WithdrawFragment"

        /**
         * Replaced on each newInstance() call, so show() always shows the most recently created
         * fragment, whichever object it is called on.
         */
        private var instance: HomeFloatDialogFragment? = null

        fun newInstance() :HomeFloatDialogFragment{
            instance = HomeFloatDialogFragment()
            return instance!!
        }
    }

    // 提示弹窗
    private var popupView: BasePopupView? = null

    // 列表、适配器
    private var layoutManager: LinearLayoutManager? = null

    private val adapter by lazy {
        HomeFloatItemAdapter()
    }

    /**
     * Index of the last tapped row. It is set before any routing because handleItemClick and
     * showEnergyOverDialog read adapter.data[position] rather than receiving the row.
     */
    private var position = 0

    private var closeListener: FloatDialogCloseListener? = null

    /** Hears the dialog close. */
    fun setOnCloseListener(listener: FloatDialogCloseListener) {
        closeListener = listener
    }

    /**
     * The listener runs after the base dismissal on every dismiss path, including the close button
     * and the task routes that call resetDialogState(). If no listener was set, nothing runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeListener?.onClose()
    }

    override fun createObserver() {
        super.createObserver()

        mViewModel.booleanLiveData.observe(this, ::onBooleanChanged)

        // An empty list is ignored, so the rows already shown stay. A non-empty list replaces
        // every row.
        mViewModel.homeListLiveData.observe(this){ list ->
            if (list.isNotEmpty()){
                adapter.data.clear()
                adapter.addData(list)
            }
        }

        // The list is reloaded before the success popup is shown, so the row's new state is
        // requested while the popup is open.
        mViewModel.withdrawResultLiveData.observe(this){
            // 提现结果
            mViewModel.loadData()
            resetDialogState()
            showWithdrawSuccess(it)
        }
    }

    private fun onBooleanChanged(b: Boolean?) {

    }

    override fun initData() {
        super.initData()
        mViewModel.loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        StatisticsManager.getInstance().trackEvent(AdShowState.TASK_POP, "taskpop_view")
        mViewModel.init(requireActivity())
        StatusBarUtils.fitStatusBar(activity)
        if (dialog != null) {
            val wl = dialog?.window?.attributes
            // A dim of 0.7 with FLAG_DIM_BEHIND darkens whatever is behind the window, and
            // MATCH_PARENT height makes the dialog fill the screen vertically.
            wl!!.dimAmount = 0.7f
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = wl
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        initAdapter()

        // 广告
        mDatabind.apply {
            this@HomeFloatDialogFragment.loadBottomAd(adContainer, BottomADParam(true,"首页悬浮任务弹窗",""))
        }

        mDatabind.closeBtn.setOnClickListener @SingleClick {
            resetDialogState()
        }
    }

    private fun initAdapter(){
        layoutManager = LinearLayoutManager(context)
        mDatabind.recyclerView.layoutManager = layoutManager
        mDatabind.recyclerView.adapter = adapter
        adapter.addChildClickViewIds(R.id.item_action_tv)
        // The row is read from homeListLiveData. The ruleId branches apply only when status is not
        // 1, and a null item or an unlisted ruleId does nothing.
        adapter.setOnItemChildClickListener @SingleClick { adapter, view, position ->
            setPosition(position)
            val item = mViewModel.homeListLiveData.value?.get(position)
            if (item != null && item.status == 1) {
                if (item.tixian != null) {
                    // tixian is serialized to JSON and parsed back as WithdrawInfoBean. task_id
                    // becomes the row's ruleId as text, so ruleId 7 gives "7". If parsing yields
                    // null, no withdrawal starts.
                    val withdrawInfo = GsonUtils.fromJson(GsonUtils.toJson(item.tixian), WithdrawInfoBean::class.java)
                    if (withdrawInfo != null) {
                        withdrawInfo.task_id = item.ruleId.toString()
                        startWithdraw(withdrawInfo)
                    }
                }
            } else {
                when(item?.ruleId){
                    1 -> { handleItemClick() }
                    3 -> {
                        // The dialog state is reset before the event is posted, inside the same
                        // apply block.
                        EventBus.getDefault().apply {
                            resetDialogState()
                            post(HomeViewPageEvent(HomeViewPageEvent.HOME_RED))
                        }
                    }
                    4 -> {
                        // 页签列表中有 id 为 21 的页签时切换页签，否则打开红包页面
                        val tabList = AdConfigHolder.appConfig?.tab_list
                        if (!tabList.isNullOrEmpty() && tabList.indexOfFirst { it.id == 21 } != -1) {
                            EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE))
                        } else {
                            val intent = Intent(adapter.context, RedEnvelopesActivity::class.java)
                            activity?.startActivity(intent)
                        }
                        // This runs after either branch, whether the tab was switched or the
                        // activity was started.
                        resetDialogState()
                    }
                    5 -> { mViewModel.handleTask(requireActivity()) }
                    6 -> {
                        val intent = Intent(adapter.context, InnerSplashActivityNew::class.java)
                        // Type 2 is passed under InnerSplashActivityNew.KEY_TYPE. Unlike routes 3
                        // and 4, this route leaves the dialog state unchanged.
                        intent.putExtra(InnerSplashActivityNew.KEY_TYPE, 2)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * 处理列表项点击事件
     */
    private fun handleItemClick() {
        // Checks run in order. bmCgStatus 1 shows a sign-up toast and stops. For any status other
        // than 2, null or non-positive lives block entry while isGone() is false. Example: status
        // 0, lives 0, videoDayNum 3 opens the energy popup. The same row with videoDayNum null or
        // 0 shows the "all claimed" toast instead. Rows that pass open AnswerQYActivity for status
        // 2, or AnswerIdiomNewFragment otherwise.
        val item = adapter.data[position]
        if (item.bmCgStatus == 1) {
            ToastHelper.showToast("请先报名闯关")
            return
        }
        if (item.bmCgStatus != 2 && (item.lives ?: 0) <= 0 && !isGone()) {
            if ((item.videoDayNum ?: 0) > 0) {
                showEnergyOverDialog()
            } else {
                ToastHelper.showToast("可领取的体力值已领取完毕！")
            }
            return
        }

        if (item.bmCgStatus != 2) {
            BaseReplaceFragmentActivity.start(AnswerIdiomNewFragment(), activity)
        } else {
            activity?.startActivity(Intent(activity, AnswerQYActivity::class.java))
        }
    }

    /**
     * 开始提现
     * @param item WithdrawInfoBean
     */
    private fun startWithdraw(item: WithdrawInfoBean) {
        // 提现设置
        mViewModel. isTaskWithdraw = true
        mViewModel.withdraw(requireActivity(), item, 0)
    }

    /**
     * 显示免费领能量弹窗
     */
    private fun showEnergyOverDialog() {
        val item = adapter.data[position]
        // The popup is built anew for each show, so its item, noFreeLives and video_num are the
        // clicked row's. No free claim is offered when freePowerNum is null or at most 0, or when
        // freePowerNumAdmin is not "1".
        val noFreeLives = ((item.freePowerNum) ?: 0) <= 0 ||
                !TextUtils.equals(item.freePowerNumAdmin, "1")

        popupView = DialogUtils.createBuilder(requireActivity())
            .maxWidth(ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(40))
            .asCustom(
                EnergyOverDialog(
                    requireActivity(), noFreeLives,
                    item.video_num) {
                    // On success the claimed lives are written into the same row object. The popup
                    // is then dismissed and handleItemClick runs again, which reaches the game
                    // screen if lives is now above 0. On failure only the error message is shown,
                    // and the popup stays open.
                    EnergyRequest().request(
                        RequestCallback<TakeLivesBean.Result>(
                        { data ->
                            // 防止请求在页面关闭后再回来
                            if (isGone()) return@RequestCallback
                            item.lives = data?.lives
                            popupView?.dismiss()
                            ToastHelper.showToast("免费领能量成功！")
                            handleItemClick()
                        },
                        { ToastHelper.showToast(it.errMsg) }
                    ))
                }
            )
        popupView?.show()
    }

    /**
     * 显示提现成功弹窗
     */
    private fun showWithdrawSuccess(result: WithdrawResult) {
        // This popup is sized like the energy popup, at screen width minus 40dp. It is not stored
        // in a field, so the fragment never dismisses it.
        DialogUtils.createBuilder(requireActivity())
            .maxWidth(ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(40))
            .asCustom(TaskWithdrawSuccessDialog(requireActivity(), result))
            .show()
    }

    override fun layoutId(): Int = R.layout.dialog_home_float

    override fun onDetach() {
        super.onDetach()
        // This clears view model state when the fragment leaves its activity. The next attachment
        // depends on initData/onResume calling loadData again.
        mViewModel.clear()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes rows after the user returns from a screen a task
        // opened, such as a game or red-envelope page.
        mViewModel?.loadData()
    }

    fun show(manager: FragmentManager?) {
        // A null manager is logged and then ignored. Otherwise the stored instance is shown under
        // TAG, which may not be the receiver.
        Log.e("666666", "show-manager:$manager")
        if (manager == null) return
        instance?.show(manager, TAG)
    }

    override fun onBindData(item: Any?) {
        super.onBindData(item)
    }

    fun loadBottomAd(layout: FrameLayout?, param: BottomADParam) {
        // When TASK_POP says ads should be hidden, the container is hidden and no presenter is
        // created. Otherwise the presenter gets the dialog flag, module type and did from the
        // param and loads into the given layout.
        if (AdShowState.TASK_POP.shouldHideAd()){
            layout?.gone()
            return
        }
        val expressAdPresenter = ExpressAdPresenter.create(activity)
        expressAdPresenter.setParams(param.isDialog, param.module_type, param.did)
        expressAdPresenter.loadAd(activity, layout)
    }

    fun setPosition(position: Int) {
        this.position = position
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The identity check keeps an older fragment's teardown from clearing a newer instance
        // made by newInstance().
        if (instance === this) instance = null
    }

    override fun isDismissible(): Boolean {
        return true
    }
}
