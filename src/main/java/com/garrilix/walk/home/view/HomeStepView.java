/*
 * Builds and runs a home screen list backed by a MultiTypeAdapter. onCreateView registers with
 * EventBus, inflates the layout, wires binders and click listeners in initViews, then asks the
 * presenter for page data; the outcome of a load arrives through showHomeData or onLoadFailed.
 * showHomeData needs a HomeMainUserInfo as the first item, sets up the floating widget and the
 * envelope entry, starts countdown timers and swaps the shared items list. The three countdowns
 * tick every 1100 ms and change items in place, refreshing rows by index. onDestroy clears handler
 * messages, unregisters from EventBus and cancels the timers.
 */
package com.garrilix.walk.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.AdShowState;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.CallbackType;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.utils.ClickUtil;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.common.widget.XLinearLayoutManager;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter;
import com.garrilix.walk.home.view.binder.ATMTaskInfoBinder;
import com.garrilix.walk.home.view.binder.HomeImageTaskBinder;
import com.garrilix.walk.home.view.binder.HomeTaskCategoryTitleBinder;
import com.garrilix.walk.home.view.binder.HomeToolImageTaskBinder;
import com.garrilix.walk.home.view.binder.HomeMeDividerBinder;
import com.garrilix.walk.home.view.binder.HomeSingleImageTaskBinder;
import com.garrilix.walk.home.view.binder.HomeTaskBinder;
import com.garrilix.walk.home.view.binder.VideoTaskInfoBinder;
import com.garrilix.walk.home.view.binder.HomeLotteryTaskBinder;
import com.garrilix.walk.home.view.binder.HomeMainUserInfoBinder;
import com.garrilix.walk.widget.FloatingWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.HomeDependency;
import unnamed.HomeFlowTopListener;
import unnamed.HomeRepo;
import unnamed.LogUtil;
import unnamed.NumberUtil;
import unnamed.SpUtils;
import unnamed.TaskRunnable;
import unnamed.UiDelayer;
import unnamed.WeakHandler;

public class HomeStepView implements WeakHandler.Callback, PullRefreshLayout.OnRefreshListener, HomeRepo, HomeFlowTopListener {
    private String logTag = "HomeStepView";
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Package-private because CashEnvelopeClickListener starts its activity from here.
     */
    final Activity activity;
    /**
     * Read directly by FloatingWidgetClickListener; every use here checks it for null first.
     */
    HomeDependency callback;
    private HomeNetSpeedPresenter presenter;
    /**
     * Set by onLoadFailed and cleared by showHomeData and retryLoadIfFailed.
     */
    private boolean needRetry;//是否加载失败需要重试
    /**
     * The one list instance handed to the adapter; showHomeData refills it in place, so the timers
     * see new content and their indexes match adapter positions.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * The RecyclerView that shows the items.
     */
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private PullRefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    private XLinearLayoutManager layoutManager;
    private FloatingWidget floatingWidget;
    //定时器 视频倒计时
    private Timer videoTimer;
    /**
     * Started flags are set on the first start call and not cleared by the cancel methods, so once
     * set, later start calls return early.
     */
    private boolean videoTimerStarted;
    //定时器 步数倒计时
    private Timer stepTimer;
    private Timer taskTimer;
    private boolean taskTimerStarted;
    private boolean stepTimerStarted;
    private Timer refreshTimer;
    /**
     * Head item of the last data whose first element was a HomeMainUserInfo; it is only set after
     * showHomeData has found a non-null adapter.
     */
    private HomeMainUserInfo userInfo;
    private RelativeLayout rootView;
    private LinearLayout animationLayout;

    public HomeStepView(Activity activity, HomeNetSpeedPresenter presenter, HomeDependency callback) {
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * activity is declared as Activity, so the instanceof test passes whenever it is non-null; the
     * result is true only for a missing, finishing or destroyed activity.
     */
    private boolean isActivityGone() {
        if (activity == null) {
            return true;
        }
        if (activity instanceof Activity) {
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initial loads and retries pass 2, while pull-to-refresh passes 1.
     */
    private void requestData() {
        if (presenter == null) {
            return;
        }
        presenter.loadPageData(2);
    }

    /**
     * Must run after rootView is inflated, since every view lookup goes through it. Each item
     * class is mapped to the binder that draws it.
     */
    private void initViews() {
        adapter = new MultiTypeAdapter();
        adapter.register(HomeMainUserInfo.class, new HomeMainUserInfoBinder(this));
        adapter.register(HomeLotteryTask.class, new HomeLotteryTaskBinder());
        adapter.register(HomeSingleImageTask.class, new HomeSingleImageTaskBinder());
        adapter.register(HomeImageTask.class, new HomeImageTaskBinder());
        adapter.register(HomeToolImageTask.class, new HomeToolImageTaskBinder(this::notifyCallbackReady));
        adapter.register(HomeMeDivider.class, new HomeMeDividerBinder());

        adapter.register(HomeTaskCategoryTitle.class, new HomeTaskCategoryTitleBinder());
        adapter.register(VideoTaskInfo.class, new VideoTaskInfoBinder());
        adapter.register(ATMTaskInfo.class, new ATMTaskInfoBinder());
        adapter.register(HomeTask.DataBean.ListBean.class,
                new HomeTaskBinder(CallbackType.LIST,0));
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        animationLayout = rootView.findViewById(R.id.animationLay);

        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the once-per-tick notifyItemChanged calls from the countdowns
        // redraw rows without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Empty-view taps reload, floating-widget taps go to callback, and taps on the animation
        // layout open the cash envelope screen.
        emptyView.setOnClickListener(new RetryClickListener(this));
        refreshLayout.setOnRefreshListener(this);

        floatingWidget = rootView.findViewById(R.id.floatingWidget);
        floatingWidget.setOnClickListener(new FloatingWidgetClickListener(this));

        animationLayout.setOnClickListener(new CashEnvelopeClickListener(this));
    }

    private void refreshAfterSignIn() {
        // Skipped while HomeActivity.pendingRefresh is non-zero; onLoadFailed resets it to 0.
        if (HomeActivity.pendingRefresh != 0) {
            return;
        }
        this.onSignTask(null);
    }

    @Override
    public void handleMsg(Message message) {
        if (activity != null && handler == null) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent updateEvent) {
        if (updateEvent != null) {
            if (items != null && !items.isEmpty()) {
                Object object = items.get(0);
                if (object instanceof HomeMainUserInfo) {
                    HomeMainUserDataBean userBean = ((HomeMainUserInfo) object).getData();
                    if (userBean != null) {
                        userBean.setGold(NumberUtil.parseLong(SpUtils.getString("KEY_USER_GOLD", "0")));
                        if (adapter != null) {
                            adapter.notifyItemChanged(0);
                        }
                    }
                }
            }
        }
    }

    public HomeMainUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void onRefresh() {
        if (presenter == null) {
            return;
        }
        // TabConfigEvent is posted before the reload starts.
        EventBus.getDefault().post(new TabConfigEvent());
        presenter.loadPageData(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent signInEvent) {
        if (signInEvent != null && signInEvent.isSuccess()) {
            // Only successful sign-ins count; the 200 ms delay goes through rootView, which exists
            // only after onCreateView.
            rootView.postDelayed(() -> refreshAfterSignIn(), 200);
        }
    }

    /**
     * Task callbacks are passed through to HomeDependency when one is present.
     */
    @Override
    public void onTaskRefresh() {
        if (callback != null) {
            callback.onTaskRefresh();
        }
    }

    @Override
    public void onTaskClicked(MainHeaderTaskBean bean) {
        if (callback != null) {
            callback.onTaskClicked(bean);
        }
    }

    @Override
    public void onSignTask(HomeSignTask bean) {
    }

    public void updateMainHeaderTasks(List<MainHeaderTaskBean> mainDataList) {
        if (mainDataList == null || userInfo == null) {
            return;
        }
        userInfo.setTaskBeanList(mainDataList);
        // Position 0 holds the user info, because showHomeData only fills the list when the first
        // item is a HomeMainUserInfo. adapter is non-null here since userInfo is set only after
        // that check.
        adapter.notifyItemChanged(0);
        //处理特殊任务 步数任务
        for (int i = 0; i < mainDataList.size(); i++) {
            MainHeaderTaskBean data = mainDataList.get(i);
            // A single task with times above 1 is enough to start the step countdown; times [0, 5]
            // start it at the second entry.
            if (data != null && data.getTimes() > 1) {
                startStepCountdown();
                break;
            }
        }
    }

    public void notifyCallbackReady() {
        if (callback != null) {
            callback.onCallbackReady();
        }
    }

    public void notifyCallbackStop() {
        if (callback != null) {
            callback.onCallbackStop();
        }
    }

    public void stopFloatingWidget() {
        if (floatingWidget != null) {
            floatingWidget.stop();
        }
    }
    //重试
    public void retryLoadIfFailed() {
        // Clearing the flag before requesting means repeated calls send one request until another
        // failure sets it again.
        if (needRetry) {
            needRetry = false;
            requestData();
        }
    }

    @Override
    public void onGoldLoaded(GoldBean bean, String signalGold) {
        if (callback != null && bean != null) {
            // Gold is passed on as its string form, for example 120 becomes "120".
            callback.onGoldChanged("" + bean.getGold());
        }
    }

    @Override
    public void onLoadError(String errMsg) {
        LogUtil.logInfo(logTag, "errMsg = " + errMsg);
    }

    /**
     * The current list stays visible on failure: the empty view appears only when the adapter has
     * nothing. pendingRefresh is reset so refreshAfterSignIn is not left blocked.
     */
    public void onLoadFailed(String errMsg) {
        LogUtil.logDebug(logTag, errMsg);
        needRetry = true;
        hideLoading();
        HomeActivity.pendingRefresh = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        }
    }


    /**
     * 底部任务倒计时
     */
    public void startTaskCountdown() {
        if (taskTimerStarted) return;
        LogUtil.logDebug(logTag, "startTaskTime == startTime");
        taskTimerStarted = true;
        // Runs on the Timer's own thread every 1100 ms starting at once; each tick posts its work
        // through UiDelayer instead of touching the adapter from that thread.
        taskTimer = new Timer();
        TimerTask taskTimerTask = new TimerTask() {
            @Override
            public void run() {
                UiDelayer.post(new TaskRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null || items == null || items.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);
                            if (object == null) continue;
                            if (!(object instanceof HomeTask.DataBean.ListBean)) continue;

                            HomeTask.DataBean.ListBean taskBean = (HomeTask.DataBean.ListBean) object;
                            int remainSeconds = taskBean.getCountdown();
                            // Each ListBean counts down to 0 and then stops refreshing, e.g. 3, 2,
                            // 1, 0; the timer keeps firing until cancelTaskTimer.
                            if (remainSeconds > 0) {
                                remainSeconds--;
                                taskBean.setCountdown(remainSeconds);
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                });
            }
        };
        taskTimer.schedule(taskTimerTask, 0, 1100);
    }

    /**
     * 步数任务倒计时
     */
    public void startStepCountdown() {
        if (stepTimerStarted) return;
        LogUtil.logDebug(logTag, "countdown== startStepTime");
        stepTimerStarted = true;
        // Same 1100 ms schedule and UiDelayer posting as the task countdown, but only
        // HomeMainUserInfo items are handled.
        stepTimer = new Timer();
        TimerTask stepTimerTask = new TimerTask() {
            @Override
            public void run() {
                UiDelayer.post(new TaskRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null || items == null || items.isEmpty()) {
                            return;
                        }
                        // 标记在整个遍历中保持，不按条目重置
                        boolean isCountDown = false;
                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);
                            if (object == null) continue;
                            if (!(object instanceof HomeMainUserInfo)) continue;
                            HomeMainUserInfo info = (HomeMainUserInfo) object;
                            List<MainHeaderTaskBean> taskBeans = info.getTaskBeanList();
                            if (taskBeans != null) {
                                for (int j = 0; j < taskBeans.size(); j++) {
                                    MainHeaderTaskBean taskBean = taskBeans.get(j);
                                    if (taskBean != null) {
                                        int remainSeconds = taskBean.getTimes();
                                        // Header task times stop at 1, not 0: 3 becomes 2 and then
                                        // 1 and stays there.
                                        if (remainSeconds > 1) {
                                            remainSeconds--;
                                            taskBean.setTimes(remainSeconds);
                                            isCountDown = true;
                                        }
                                    }
                                }
                            }
                            //用户信息接口步数处理
                            if (info.getData() != null && info.getData().getYundongRedTime() > 1) {
                                int remainSeconds = info.getData().getYundongRedTime();
                                if (remainSeconds > 1) {
                                    remainSeconds--;
                                    info.getData().setYundongRedTime(remainSeconds);
                                    isCountDown = true;
                                }
                            }
                            // One notifyItemChanged per user-info row redraws both the header
                            // tasks and the yundongRedTime value.
                            if (isCountDown) {
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                });

            }
        };
        stepTimer.schedule(stepTimerTask, 0, 1100);
    }

    /**
     * 视频广告倒计时
     */
    public void startVideoCountdown() {
        if (videoTimerStarted) {
            return;
        }
        LogUtil.logDebug(logTag, "countdown== startTime");
        videoTimerStarted = true;
        videoTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                UiDelayer.post(new TaskRunnable() {
                    @Override
                    public void run() {
                        if (adapter == null || items == null || items.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);
                            if (object == null) {
                                continue;
                            }
                            if (!(object instanceof VideoTaskInfo)) {
                                continue;
                            }
                            VideoTaskInfo videoTaskInfo = (VideoTaskInfo) object;
                            // A VideoTaskInfo without data has no countdown.
                            if (videoTaskInfo.getData() == null) {
                                continue;
                            }
                            int remainSeconds = videoTaskInfo.getData().getRemain_time();
                            // remain_time counts down to 0, though showHomeData only starts this
                            // timer when it is above 1.
                            if (remainSeconds > 0) {
                                remainSeconds--;
                                videoTaskInfo.getData().setRemain_time(remainSeconds);
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                });

            }
        };
        videoTimer.schedule(timerTask, 0, 1100);
    }

    public void showFlowReward(FlowRewardBean bean) {
        if (callback != null) {
            // The boolean tells the callback the reward's source: false for a flow reward, true
            // for a sign reward.
            callback.onGoldReward(bean.getGold(), false);
        }
    }

    public void showSignReward(SignRewardBean bean) {
        LogUtil.logDebug("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (callback != null) {
            callback.onGoldReward(bean.getGold(), true);
        }
    }

    public View getRootView(){
       return  rootView;
    }

    /**
     * Each cancel method stops its timer, purges queued tasks and nulls the field, so a second
     * call does nothing; the matching started flag is left as it is.
     */
    public void cancelVideoTimer() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer.purge();
            videoTimer = null;
        }
    }

    public void cancelStepTimer() {
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    public void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    public void cancelTaskTimer() {
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer.purge();
            taskTimer = null;
        }
    }

    /**
     * Loading and refresh indicators are cleared and needRetry is reset before the data is
     * checked, so even rejected data ends the loading state.
     */
    public void showHomeData(List<Object> data) {
        hideLoading();
        needRetry = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if(adapter == null){
            return;
        }
        if(data == null || data.isEmpty()){
            // Empty data keeps the old list and shows the empty view only if nothing has been
            // shown yet.
            if(adapter.getItems().isEmpty())showEmptyView();
            return;
        }
        if(data.get(0) == null ||  !(data.get(0) instanceof  HomeMainUserInfo)){
            showEmptyView();
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
            return;
        }

        // userInfo is assigned before its data is checked, so it can refer to an item whose list
        // was never displayed.
        userInfo = (HomeMainUserInfo) data.get(0);
        HomeMainUserDataBean userDataBean = userInfo.getData();
        if (userDataBean == null) {
            showEmptyView();
            return;
        }
        if (floatingWidget != null && !isActivityGone()) {
            String floatUrl = userDataBean.getPfhbIcon();
            LogUtil.logInfo(logTag, "floatUrl = " + floatUrl);
            // An empty icon URL stops the widget; otherwise it is initialised, loaded with a
            // fallback image on error, attached to the activity, placed and started.
            if (TextUtils.isEmpty(floatUrl)) {
                floatingWidget.stop();

                LogUtil.logInfo(logTag, "floatingWidget stop ");
            } else {
                floatingWidget.init();
                Glide.with(AdShowState.context)
                        .load(floatUrl)
                        .error(R.mipmap.home_icon_piao)
                        .into(floatingWidget);
                floatingWidget.attach(activity);
                floatingWidget.setPosition(8);
                floatingWidget.start();
                LogUtil.logInfo(logTag, "floatingWidget start ");
            }
        }


        VideoTaskInfo videoTaskInfo = null;
        //处理视频广告任务
        for (int i = 1; i < data.size(); i++) {
            Object object = data.get(i);
            if (object instanceof VideoTaskInfo) {
                videoTaskInfo = (VideoTaskInfo) object;
                break;
            }
        }
        if (videoTaskInfo != null
                && videoTaskInfo.getData() != null
                && videoTaskInfo.getData().getRemain_time() > 1) {

            startVideoCountdown();
        }

        //处理底部任务倒计时
        HomeTask.DataBean.ListBean stepTaskBean = null;
        // The task countdown starts at the first ListBean whose countdown is above 1; beans at 1
        // or less are skipped.
        for (int i = 1; i < data.size(); i++) {
            Object object = data.get(i);
            if (object instanceof HomeTask.DataBean.ListBean) {
                stepTaskBean = (HomeTask.DataBean.ListBean) object;
                if (stepTaskBean != null && stepTaskBean.getCountdown() > 1) {
                    startTaskCountdown();
                    break;
                }

            }
        }

        //白元首页悬浮入口
        if (animationLayout != null) {
            // The envelope entry is hidden once isBaiYuanFinish reports true and shown otherwise.
            if (userDataBean.isBaiYuanFinish()) {
                animationLayout.setVisibility(View.GONE);
            } else {
                animationLayout.setVisibility(View.VISIBLE);
            }
        }
        hideEmptyView();
        // The list is cleared and refilled in place instead of replaced, so the running timers
        // keep working on the same instance.
        items.clear();
        items.addAll(data);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Checked after the list swap so the step timer's first tick finds the new head item.
        if (userInfo != null && userInfo.getData() != null && userInfo.getData().getYundongRedTime() > 1) {
            startStepCountdown();
        }
        EventBus.getDefault().post(new HomeUpdateFloatViewEvent());// 更新悬浮球组件
    }


    /**
     * Hides both the loading bar and the empty view, then requests with the same argument as the
     * initial load.
     */
    public void reloadData() {
        hideLoading();
        hideEmptyView();
        if (presenter == null) return;
        presenter.loadPageData(2);
    }

    public void onCreateView(Bundle savedInstanceState) {
        // Without an activity nothing is registered or inflated, and every later view access finds
        // null fields.
        if (activity == null) {
            return;
        }

        EventBus.getDefault().register(this);
        // Inflated with no parent, so the caller must add getRootView() to its own hierarchy.
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_step_view, null);
        initViews();
        SpUtils.putInt("KEY_TO_MAIN_ACTIVITY", 1);
        // ClickUtil is set up here because RetryClickListener consults ClickUtil.isClickAllowed
        // before reloading.
        ClickUtil.init();
        requestData();
    }

    public void onStart() { }

    public void onStop() { }

    public void onDetach() { }

    public void onResume() { }

    public void onPause() { }

    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Unregistering stops further gold and sign-in events from reaching this view; all four
        // timers are then cancelled.
        EventBus.getDefault().unregister(this);
        cancelVideoTimer();//视频倒计时
        cancelStepTimer();//步数倒计时
        cancelRefreshTimer();

        cancelTaskTimer();
    }
}
