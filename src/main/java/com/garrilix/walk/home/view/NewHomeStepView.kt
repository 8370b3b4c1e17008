/*
 * Builds and drives a scrolling home list. It inflates a layout, registers one binder per row
 * class in a MultiTypeAdapter, and asks NewHomeStepPresenter to load page data. Results come back
 * through showUserInfo, onLoadFailed and the HomeRepo callbacks. showUserInfo copies the rows into
 * the shared items list, which the adapter displays and which three CountDownHelper timers change
 * in place every tick. Row 0 is always the NewHomeMainUserInfo header, and gold events, guide
 * state and touches refresh it by notifying position 0. onCreateView must run first because it
 * registers with EventBus and creates every view, and onDestroy undoes the registration and stops
 * the timers.
 */
package com.garrilix.walk.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeGuideEvent
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeShowListTitleEvent
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.event.CallbackType
import com.garrilix.common.event.RtaTargetEvent
import com.garrilix.common.utils.AppUtils
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.widget.PullRefreshLayout
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.walk.R
import com.garrilix.walk.dialog.NewWithdrawSuccessDialog
import com.garrilix.walk.dialog.TargetWithdrawDialog
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import com.garrilix.walk.home.view.binder.ATMTaskInfoBinder
import com.garrilix.walk.home.view.binder.HomeImageTaskBinder
import com.garrilix.walk.home.view.binder.HomeLotteryTaskBinder
import com.garrilix.walk.home.view.binder.HomeMeDividerBinder
import com.garrilix.walk.home.view.binder.HomeSingleImageTaskBinder
import com.garrilix.walk.home.view.binder.HomeTaskCategoryTitleBinder
import com.garrilix.walk.home.view.binder.HomeTaskItemBinder
import com.garrilix.walk.home.view.binder.HomeToolImageTaskBinder
import com.garrilix.walk.home.view.binder.MainChargeItemViewBinder
import com.garrilix.walk.home.view.binder.NewHomeDoubleTaskBinder
import com.garrilix.walk.home.view.binder.NewHomeSingleTaskBinder
import com.garrilix.walk.home.view.binder.VideoTaskInfoBinder
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.utils.CountDownHelper
import com.garrilix.walk.widget.FloatingWidget

import java.util.ArrayList

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdConfigHolder
import unnamed.HomeDependency
import unnamed.HomeFlowTopListener
import unnamed.HomeRepo
import unnamed.LogUtil
import unnamed.SpUtils
import unnamed.StringExt
import unnamed.setOnSafeClickListener

/**
 * Serves as its own pull-to-refresh listener, touch listener for the list, and
 * HomeRepo/HomeFlowTopListener callback target. Rewards, withdraw info, gold and header task beans
 * are handed on to mListener rather than handled here.
 */
@SuppressLint("ClickableViewAccessibility")
class NewHomeStepView(
    private val mContext: Activity,
    private val mPresenter: NewHomeStepPresenter,
    private val mListener: HomeDependency
) : PullRefreshLayout.OnRefreshListener, HomeRepo, HomeFlowTopListener, View.OnTouchListener {

    private val mTag = "HomeStepView"
    private var rootLayout: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null
    private var loadingBar: ProgressBar? = null
    private var pullRefreshLayout: PullRefreshLayout? = null
    private var animationLayout: LinearLayout? = null
    private var adapter: MultiTypeAdapter? = null
    private var layoutManager: XLinearLayoutManager? = null
    private var thousandsPassWidget: FloatingWidget? = null
    /**
     * Header row from the last accepted load, and null until showUserInfo accepts one. It is read
     * by onTouch, updateGuideState and updateTaskList.
     */
    private var userInfo: NewHomeMainUserInfo? = null
    /**
     * Set by onLoadFailed and cleared by showUserInfo and resetLoadError. This class does not
     * otherwise read it.
     */
    private var hasLoadError = false

    private var floatingWidget: FloatingWidget? = null

    /**
     * The same list instance is handed to the adapter, so an index here is also an adapter
     * position, and the timers rely on that when they notify rows.
     */
    private val items = ArrayList<Any>()

    /**
     * Three independent tickers. showUserInfo or updateTaskList start them, and onDestroy stops
     * all three.
     */
    private var videoTimer = CountDownHelper()
    private var taskTimer = CountDownHelper()
    private var hbTimer = CountDownHelper()

    @SuppressLint("InflateParams")
    fun onCreateView(savedInstanceState: Bundle?) {
        // Registering first lets the @Subscribe methods receive events. EventBus throws if the
        // same object registers twice, so this must run once per instance and be paired with
        // onDestroy.
        EventBus.getDefault().register(this)

        // Inflated without a parent; the host gets the result through getRootView.
        rootLayout = LayoutInflater.from(mContext).inflate(R.layout.new_home_step_view, null)
            as RelativeLayout

        // Views and the adapter must exist before resetAndLoad, because load results write to
        // them.
        initRecyclerAndViews()

        // 标记跳转到主页面的标志位
        SpUtils.put("KEY_TO_MAIN_ACTIVITY", 1)
        // 重置上次快速点击的时间
        ClickUtil.resetClickTime()
        LogUtil.d(mTag, "loadPageData--onCreate")
        resetAndLoad()
    }


    private fun initRecyclerAndViews() {
        // A row whose class has no binder registered here cannot be displayed by MultiTypeAdapter.
        adapter = MultiTypeAdapter()
        val adapter = checkNotNull(adapter)
        adapter.register(NewHomeMainUserInfo::class.java, MainChargeItemViewBinder(mContext, mPresenter, this))
        adapter.register(HomeSingleImageTask::class.java, HomeSingleImageTaskBinder())
        adapter.register(NewHomeSingleTask::class.java, NewHomeSingleTaskBinder())
        // NewHomeDoubleTaskBinder needs a FragmentActivity. With any other Activity,
        // NewHomeDoubleTask rows have no binder.
        if (mContext is FragmentActivity) {
            adapter.register(NewHomeDoubleTask::class.java, NewHomeDoubleTaskBinder(mContext))
        }
        adapter.register(HomeLotteryTask::class.java, HomeLotteryTaskBinder())
        adapter.register(HomeImageTask::class.java, HomeImageTaskBinder())
        // Taps on tool image rows go through onListenerTrigger to mListener.onToolImageTaskClick.
        adapter.register(HomeToolImageTask::class.java, HomeToolImageTaskBinder { onListenerTrigger() })
        adapter.register(HomeMeDivider::class.java, HomeMeDividerBinder())
        adapter.register(HomeTaskCategoryTitle::class.java, HomeTaskCategoryTitleBinder())
        adapter.register(VideoTaskInfo::class.java, VideoTaskInfoBinder())
        adapter.register(ATMTaskInfo::class.java, ATMTaskInfoBinder())
        adapter.register(HomeTask.DataBean.ListBean::class.java, HomeTaskItemBinder(CallbackType.DEFAULT, 0))

        rootLayout!!.let { root ->
            recyclerView = root.findViewById(R.id.recycler_view)
            emptyView = root.findViewById(R.id.empty_view)
            loadingBar = root.findViewById(R.id.loading_bar)
            pullRefreshLayout = root.findViewById(R.id.pull_refresh_layout)
            animationLayout = root.findViewById(R.id.animationLay)
        }

        layoutManager = XLinearLayoutManager(mContext).apply {
            orientation = RecyclerView.VERTICAL
        }

        recyclerView?.apply {
            this.layoutManager = this@NewHomeStepView.layoutManager
            // The timers notify rows every tick. With no item animator, those rows are rebound in
            // place instead of running change animations.
            itemAnimator = null
            this.adapter = this@NewHomeStepView.adapter
            // Every touch on the list goes to onTouch, which only clears the header guide flag.
            setOnTouchListener(this@NewHomeStepView)
        }

        // Tapping the empty view retries the load, with ClickUtil.isValidClick filtering repeated
        // taps.
        emptyView?.setOnClickListener {
            if (ClickUtil.isValidClick()) {
                onAutoRefresh()
            }
        }

        pullRefreshLayout?.setOnRefreshListener(this)

        // The widget lookup may find nothing; in that case floatingWidget stays null and every
        // later use skips it.
        rootLayout!!.findViewById<FloatingWidget>(R.id.floatingWidget)?.let { widget ->
            floatingWidget = widget
            widget.setOnClickListener {
                //点击飘浮红包
                mListener.onFloatingWidgetClick()
            }
        }

        animationLayout?.setOnClickListener {
            //点击动画布局
            val intent = Intent(mContext, CashRedEnvelopeActivity::class.java)
            mContext.startActivity(intent)
        }

        // May be null when the layout lacks this view, and each later use then does nothing.
        thousandsPassWidget = rootLayout?.findViewById(R.id.fw_thousands_yuan_pass)
        thousandsPassWidget?.let { widget ->
            //点击千元过悬浮图标
            widget.setOnSafeClickListener {
                mListener.loadRewardData()
            }
        }
    }
    /**
     * Retry path. It resets MainChargeItemViewBinder.position to -1 as resetAndLoad does and hides
     * both indicators. Unlike onRefresh, it posts no TabConfigEvent.
     */
    fun onAutoRefresh() {
        hideLoading()
        hideEmptyView()
        MainChargeItemViewBinder.position = -1
        LogUtil.d(mTag, "loadPageData--onAutoRefresh")
        mPresenter.loadPageData()
    }
    /**
     * Pull-to-refresh path. The spinner is turned off later by showUserInfo or onLoadFailed, not
     * here.
     */
    override fun onRefresh() {
        EventBus.getDefault().post(TabConfigEvent())
        LogUtil.d(mTag, "loadPageData--onRefresh")
        mPresenter.loadPageData()
    }
    /**
     * The first touch after updateGuideState has set isShowGuideLmk clears it and rebinds the
     * header. Later touches change nothing until the flag is set again. Returning false leaves the
     * event to the RecyclerView, so scrolling still works.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        userInfo?.data?.takeIf { it.isShowGuideLmk }?.let {
            it.isShowGuideLmk = false
            adapter?.notifyItemChanged(0)
        }
        return false
    }
    fun onFlowReward(goldBean: FlowRewardBean) {
        mListener.rewardGold(goldBean.gold, false)
    }
    fun onSignReward(signRewardBean: SignRewardBean) {
        LogUtil.i("NewUserToAds ", "---签到获得奖励，金币弹窗---")
        mListener.rewardGold(signRewardBean.gold, true)
    }
    fun onWithdrawInfo(withdrawMoneyInfo: HomeWithdrawMoneyInfo) {
        mListener.showWithdrawInfo(withdrawMoneyInfo)
    }
    /**
     * Keeps whatever rows are already shown. The empty view appears only when the adapter holds an
     * empty list; a null list takes the else branch and keeps it hidden. It also zeroes
     * HomeActivity.pendingRefresh.
     */
    fun onLoadFailed(errMsg: String?) {
        LogUtil.i(mTag, errMsg)
        hasLoadError = true
        hideLoading()
        HomeActivity.pendingRefresh = 0
        pullRefreshLayout?.isRefreshing = false
        adapter?.let {
            if (it.items?.isEmpty() == true) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        }
    }

    /**
     * Only logs; the list and indicators are left untouched.
     */
    override fun onLoadError(errMsg: String) {
        LogUtil.d(mTag, "errMsg = $errMsg")
    }

    override fun onGoldReceived(goldBean: GoldBean, msg: String) {
        mListener.updateGold(goldBean.gold.toString())
    }

    override fun onTaskBean(bean: MainHeaderTaskBean) {
        mListener.onTaskBean(bean)
    }
    /**
     * Accepts one loaded page. Null or empty rows keep the current content. A first row that is
     * not a header, or a header with null data, shows the empty view. Otherwise it sets up the
     * widgets, timers and title event, then replaces the list. The guide check at the end runs
     * unless one of the early returns fires; when adapter is null, it runs straight away.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showUserInfo(rows: List<Any>?) {
        LogUtil.d(mTag, "showUserInfo----")
        hideLoading()
        hasLoadError = false
        pullRefreshLayout?.isRefreshing = false

        adapter?.let { adapter ->
            if (rows.isNullOrEmpty()) {
                if (adapter.items?.isEmpty() == true) {
                    showEmptyView()
                }
                // This return is non-local from the inline let and leaves showUserInfo, so the
                // guide check below is skipped too.
                return
            }

            // Only a list whose first element is NewHomeMainUserInfo is accepted. Row 0 is treated
            // as the header everywhere else (notifyItemChanged(0), onGoldUpdateEvent reads
            // items[0]).
            if (rows[0] != null && rows[0] is NewHomeMainUserInfo) {
                val userInfo = rows[0] as NewHomeMainUserInfo
                this.userInfo = userInfo
                val bean = userInfo.data
                // The previous rows stay in the adapter. The empty view is simply shown over them,
                // and the guide check is skipped.
                if (bean == null) {
                    showEmptyView()
                    return
                }

                // Skipped while the Activity is finishing or destroyed. An empty pfhb_icon stops
                // the widget. Otherwise the image loads through the application context, so the
                // request is not tied to this Activity, and then the widget is attached and
                // started.
                floatingWidget?.takeIf { !isActivityDestroyed() }?.let { floatingWidget ->
                    val floatUrl = bean.pfhb_icon
                    LogUtil.d(mTag, "floatUrl = $floatUrl")
                    if (floatUrl.isNullOrEmpty()) {
                        floatingWidget.stop()
                        LogUtil.d(mTag, "floatingWidget stop ")
                    } else {
                        floatingWidget.init()
                        Glide.with(AdShowState.appContext)
                            .load(floatUrl)
                            .error(R.mipmap.home_icon_piao)
                            .into(floatingWidget)

                        floatingWidget.attach(mContext)
                        floatingWidget.setPosition(8)
                        floatingWidget.start()
                        LogUtil.d(mTag, "floatingWidget start ")
                    }
                }

                if (!isActivityDestroyed()) {
                    thousandsPassWidget?.let { widget ->
                        val hb = bean.cgpfrk_icon
                        if (hb.isNullOrEmpty()) {
                            widget.stop()
                        } else {
                            // The thousands-pass widget is set up 800 ms later through
                            // rootLayout's handler, not immediately. An empty cgpfrk_icon stops it
                            // at once instead.
                            rootLayout?.postDelayed({
                                widget.init()
                                Glide.with(AdShowState.appContext)
                                    .load(hb)
                                    .error(R.mipmap.home_float_thousands_pass)
                                    .into(widget)

                                widget.attach(mContext)
                                widget.setPosition(8)
                                widget.start()
                            }, 800L)
                        }
                    }
                }

                // Only the first VideoTaskInfo after the header is checked, because the loop
                // breaks there whether or not the timer starts. A remain_time of 1 does not start
                // it, but 2 does.
                for (index in 1 until rows.size) {
                    val item = rows[index]
                    if (item is VideoTaskInfo) {
                        if (item.data != null) {
                            val remainTime = item.data.remain_time
                            if (remainTime > 1) {
                                startVideoCountdown()
                            }
                        }
                        break
                    }
                }

                // showTitle becomes true if any ListBean follows the header. The timer starts at
                // the first ListBean whose countdown is above 1. For example, countdowns 0 then 5
                // give showTitle true and start the timer at the second bean.
                var showTitle = false
                if (rows.size > 1) {
                    for (index in 1 until rows.size) {
                        val item = rows[index]
                        if (item is HomeTask.DataBean.ListBean) {
                            showTitle = true
                            if (item.countdown > 1) {
                                startTaskCountdown()
                                break
                            }
                        }
                    }
                }
                // Posted on every accepted load, so subscribers also hear false when no task items
                // are present.
                EventBus.getDefault().post(HomeShowListTitleEvent(showTitle))

                animationLayout?.let {
                    if (!bean.isBaiyuan_guide) {
                        it.visibility = View.GONE
                    } else {
                        it.visibility = View.VISIBLE
                    }
                }

                hideEmptyView()
                // The adapter keeps a reference to items itself, so clearing and refilling it is
                // what lets the timers see the new items.
                items.clear()
                items.addAll(rows)
                adapter.items = items
                // A full rebind, because every row may have changed; the lint warning for this is
                // suppressed on the method.
                adapter.notifyDataSetChanged()

                // Reads the header just stored, so red time 2 or more starts the header timer.
                // updateTaskList can also start it.
                if ((userInfo?.data?.yundong_red_time ?: 0) > 1) {
                    startHbCountdown()
                }
            } else {
                showEmptyView()
            }
        }

        // When the app with this package name is installed, the shown flag is set and the
        // verification path decides when the guide updates. Otherwise the guide updates now.
        if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            GuideHomeHelper.setZfbRtaShown(true)
            checkRtaAndGuide()
        } else {
            updateGuideState()
        }
    }

    /**
     * Acts only while the presenter's verify flag is false, and the first call sets it, so later
     * calls do nothing, not even the guide update. On the check path, last status 1 defers the
     * guide update to checkRtaAndRefresh or checkRtaTarget.
     */
    private fun checkRtaAndGuide() {
        if (!mPresenter.isVerifyPassed()) {
            mPresenter.setVerifyPassed(true)
            if (!AdConfigHolder.appConfig.isRta_is_tx && AdConfigHolder.appConfig.isZfb_rta_switch) {
                mPresenter.setLastStatus(1)
                mPresenter.startRtaCheck()
            } else {
                updateGuideState()
            }
        }
    }
    /**
     * Consumes last status 1 once. Setting it to -1 makes repeated calls do nothing.
     */
    fun checkRtaAndRefresh() {
        if (mPresenter.getLastStatus() == 1) {
            updateGuideState()
            mPresenter.setLastStatus(-1)
        }
    }

    /**
     * With isIs_rta_target on and last status 1, shows TargetWithdrawDialog. Its first callback
     * shows the success dialog and then updates the guide, and its other callback updates the
     * guide directly. The status is reset as soon as the dialog is shown, not when it closes. With
     * the config off, it behaves like checkRtaAndRefresh.
     */
    fun checkRtaTarget() {
        if (AdConfigHolder.appConfig.isIs_rta_target) {
            if (mPresenter.getLastStatus() == 1) {
                TargetWithdrawDialog.show(mContext, {
                    NewWithdrawSuccessDialog.show(mContext, it, 4, 0) {
                        updateGuideState()
                    }
                }) {
                    updateGuideState()
                }
                mPresenter.setLastStatus(-1)
            }
        } else {
            if (mPresenter.getLastStatus() == 1) {
                updateGuideState()
                mPresenter.setLastStatus(-1)
            }
        }
    }
    private fun updateGuideState() {
        val guideHelper = com.garrilix.walk.guide.GuideHomeHelper.getInstance(mContext)
        // The header flag becomes true only when neither the main guide is showing nor the home
        // guide is still needed. Row 0 is rebound even when userInfo is null.
        guideHelper.showGuideIfNeeded()
        LogUtil.i(mTag, "GuideMainUtils.isGuideShowing()==" + GuideMainUtils.isGuideShowing() + ",GuideHomeHelper.isNeedShowHomeGuide()==" + GuideHomeHelper.shouldShowHomeGuide())
        val mainInfo = userInfo?.data
        mainInfo?.let {
            it.isShowGuideLmk = !GuideMainUtils.isGuideShowing() && !GuideHomeHelper.shouldShowHomeGuide()
        }
        adapter?.notifyItemChanged(0)
    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    private fun hideLoading() {
        loadingBar?.visibility = View.GONE
    }

    /**
     * Initial load from onCreateView; it resets the binder position as onAutoRefresh does.
     */
    private fun resetAndLoad() {
        MainChargeItemViewBinder.position = -1
        mPresenter.loadPageData()
    }

    // 更新第一条数据
     fun refreshFirstItem() {
        adapter?.let {
            it.notifyItemChanged(0)
        }
    }
    fun resetLoadError() {
        if (hasLoadError) {
            hasLoadError = false
        }
    }
    fun stopFloatingWidget() {
        floatingWidget?.stop()
    }
    /**
     * Lifecycle hooks the host can call; they do nothing here.
     */
    fun onStartHook() {}
    fun onPauseHook() {}
    fun onResumeHook() {}
    fun onStopHook() {}
    fun onHideHook() {}
    override fun onSignTask(data: HomeSignTask) {
    }

    /**
     * Unregistering stops event handlers from touching items, and stopping the timers ends the
     * per-tick changes to them.
     */
    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        stopVideoTimer()
        stopHbTimer()
        stopTaskTimer()
    }
    // 开始视频倒计时
    private fun startVideoCountdown() {
        // Each tick lowers remain_time on every VideoTaskInfo above 0 and rebinds that row, for
        // example 3, 2, 1, 0. Rows already at 0 are left alone and are not rebound.
        videoTimer.start(0, 1100) {
            if (adapter != null && items.isNotEmpty()) {
                val cnt = items.size
                for (i in 0 until cnt) {
                    val obj = items[i]
                    if (obj == null) {
                        continue
                    }
                    if (obj is VideoTaskInfo && obj.data != null) {
                        val remainTime = obj.data.remain_time
                        if (remainTime > 0) {
                            obj.data.remain_time = remainTime - 1
                            adapter?.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    // 停止视频倒计时
    private fun stopVideoTimer() {
        videoTimer.stop()
    }

    // 开启头部任务和运动红包倒计时
    private fun startHbCountdown() {
        // Each tick lowers, in the header, every task bean's times and yundong_red_time while they
        // are above 1, so 3 becomes 2 and then stays at 1. The header row is rebound when anything
        // changed.
        hbTimer.start(0, 1100) {
            if (adapter != null && items.isNotEmpty()) {
                val cnt: Int = items.size
                var notify = false
                for (i in 0 until cnt) {
                    val homeTask: Any = items[i] ?: continue
                    if (homeTask is NewHomeMainUserInfo) {
                        val taskBeans = homeTask.taskBeanList
                        if (taskBeans != null) {
                            for (taskBean in taskBeans) {
                                taskBean ?: continue
                                if (taskBean.times > 1) {
                                    taskBean.times = taskBean.times - 1
                                    notify = true
                                }
                            }
                        }
                        if ((homeTask.data?.yundong_red_time ?: 0) > 1) {
                            val redTime: Int = homeTask.data?.yundong_red_time ?: 0
                            if (redTime > 1) {
                                homeTask.data?.yundong_red_time = redTime - 1
                                notify = true
                            }
                        }
                        if (notify) {
                            adapter?.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    // 停止头部任务和运动红包倒计时
    private fun stopHbTimer() {
        hbTimer.stop()
    }

    // 开启任务倒计时
    private fun startTaskCountdown() {
        // Each tick lowers countdown on every ListBean above 0 and rebinds that row, so a value of
        // 2 reaches 0 after two ticks.
        taskTimer.start(0, 1100) {
            if (adapter != null && items.isNotEmpty()) {
                val cnt: Int = items.size
                for (i in 0 until cnt) {
                    val obj: Any = items[i] ?: continue
                    if (obj is HomeTask.DataBean.ListBean) {
                        val countdown: Int = obj.countdown
                        if (countdown > 0) {
                            obj.countdown = countdown - 1
                            adapter?.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    // 停止任务定时
    private fun stopTaskTimer() {
        taskTimer.stop()
    }

    // 辅助函数
    private fun isActivityDestroyed(): Boolean {
        // Guards widget setup so nothing attaches to an Activity that is closing.
        return mContext.isFinishing || mContext.isDestroyed
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldUpdateEvent(event: GoldUpdateEvent?) {
        event ?: return
        if (items.isEmpty()) return
        val homeTask = items[0]
        if (homeTask is NewHomeMainUserInfo) {
            homeTask.data?.gold = StringExt.toNumber(SpUtils.getString("KEY_USER_GOLD", "0"))
            adapter?.notifyItemChanged(0)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRtaTargetEvent(event: RtaTargetEvent?) {
        if (event == null) {
            return
        }
        if (event.isShow == true) {
            getRootView()?.postDelayed({
                checkRtaAndGuide()
            }, 400)
        }
    }

    fun getUserInfo(): NewHomeMainUserInfo? = userInfo

    fun getRootView(): View? = rootLayout

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideEvent(guideEvent: HomeGuideEvent?) {
        if (guideEvent == null) {
            return
        }
        // 引导要求回到顶部
        if (guideEvent.position == 10000) {
            rootLayout?.findViewById<NestedScrollView>(R.id.nested_view)?.scrollTo(0, 0)
        }
    }

    /**
     * Forwarded unchanged to mListener, as are onListenerTrigger and onListenerStop.
     */
    override fun onListenerRefresh() {
        mListener.refreshListener()
    }


    private fun onListenerTrigger() {
        mListener.onToolImageTaskClick()
    }

    fun onListenerStop() {
        mListener.stopListener()
    }
    /**
     * Clears the header's cache flag and replaces its task list before the null check, so a null
     * list is stored without a rebind. With a non-null list, the header is rebound and the timer
     * starts once at most.
     */
    fun updateTaskList(taskBeanList: List<MainHeaderTaskBean>?) {
        userInfo?.cache = false
        userInfo?.taskBeanList = taskBeanList
        if (userInfo == null || userInfo?.taskBeanList == null)
            return

        adapter?.notifyItemChanged(0)

        userInfo?.taskBeanList?.forEachIndexed { index, mainHeaderTaskBean ->
            if (mainHeaderTaskBean != null && mainHeaderTaskBean.times > 1) {
                startHbCountdown()
                // A non-local return from forEachIndexed that ends updateTaskList at the first
                // bean with times above 1.
                return
            }
        }

    }
}
