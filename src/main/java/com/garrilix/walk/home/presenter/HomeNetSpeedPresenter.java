/*
 * Coordinates the home screen by building a HomeStepView and a set of models, handing itself to
 * the flow, task, reward and sign models as their callback, while the log and action models work
 * on the given HomeRepo. Lifecycle calls from the host are forwarded to the view and to the
 * models. Results delivered to onDataLoaded are shown on the view, and the task load is then
 * scheduled 300 ms later. Failures delivered to onError reach the view unless the activity is
 * already gone.
 */
package com.garrilix.walk.home.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.walk.home.model.ActionModel;
import com.garrilix.walk.home.model.ConfigModel;
import com.garrilix.walk.home.model.DataLoader;
import com.garrilix.walk.home.model.FlowModel;
import com.garrilix.walk.home.model.LogModel;
import com.garrilix.walk.home.model.RewardModel;
import com.garrilix.walk.home.model.SignModel;
import com.garrilix.walk.home.model.TaskModel;
import com.garrilix.walk.home.view.HomeStepView;

import java.util.List;

import unnamed.CountdownTimer;
import unnamed.DataCallback;
import unnamed.HomeDependency;
import unnamed.HomeRepo;
import unnamed.LogUtil;
import unnamed.LoaderCallback;
import unnamed.SpUtils;
import unnamed.TaskRunnable;
import unnamed.UiDelayer;
import unnamed.UserManager;

public class HomeNetSpeedPresenter implements DataCallback<Object> {
    private Activity activity;

    /**
     * Static, so all instances share it; loadPageData overwrites it with the current user id right
     * before each page request.
     */
    public static String currentRequestKey = "";
    private HomeStepView homeView;

    private FlowModel flowModel;
    private TaskModel taskModel;
    private RewardModel rewardModel;
    private SignModel signModel;
    private LogModel logModel;
    private ActionModel actionModel;


    /**
     * Every model and the view are created here, which is why restoreState can use them without
     * null checks; no reference to the ConfigModel is stored.
     */
    public HomeNetSpeedPresenter(Activity activity, HomeDependency homeViewDependency, HomeRepo homeRepo) {
        this.activity = activity;

        this.homeView = new HomeStepView(activity, this, homeViewDependency);
        this.flowModel = new FlowModel(this);
        this.taskModel = new TaskModel(this);
        this.rewardModel = new RewardModel(this);
        this.signModel = new SignModel(this);
        this.logModel = new LogModel(homeRepo);
        new ConfigModel();
        this.actionModel = new ActionModel(homeRepo);
    }

    /**
     * Returns true when there is no activity or it is finishing or destroyed; the data callbacks
     * use it to avoid updating the view of a screen that is gone.
     */
    private boolean isActivityFinished() {
        if (activity == null) {
            return true;
        }
        return activity instanceof Activity && (activity.isFinishing() || activity.isDestroyed());
    }

    /**
     * Releases the flow, task and sign models along with the view; the reward, log and action
     * models get no release call here.
     */
    public void onDestroy() {
        if (homeView != null) {
            homeView.onDestroy();
        }
        if (flowModel != null) {
            flowModel.release();
        }
        if (taskModel != null) {
            taskModel.release();
        }
        if (signModel != null) {
            signModel.release();
        }
    }

    public void onResume() {
        if (homeView != null) {
            homeView.onResume();
        }
    }

    @Override
    public void onError(String err, int code) {
        if (homeView == null || isActivityFinished()) return;

        homeView.onLoadFailed(err);
    }

    public void onScrollChanged(int l, int t) {

    }

    public void onStop() {
        if (homeView != null) {
            homeView.stopFloatingWidget();
        }
    }

    private CountdownTimer countdownTimer;

    /**
     * startCountdown does nothing until a timer has been supplied through this setter.
     */
    public void setCountdownTimer(CountdownTimer timer) {
        this.countdownTimer = timer;
    }

    public void refreshActions() {
        if (actionModel != null) {
            actionModel.refresh();
        }
    }

    public void showLoading() {
        if (homeView != null) {
            homeView.onPause();
        }
    }

    /**
     * The amount is sent as its decimal string, so 50 becomes "50", together with the current user
     * id.
     */
    public void requestReward(int amount) {
        if (rewardModel != null) {
            String userId = UserManager.getInstance().getUserId();
            rewardModel.requestReward(userId, String.valueOf(amount));
        }
    }

    public void logEvent(String type) {
        String userId = UserManager.getInstance().getUserId();
        // TextUtils.isEmpty covers both a null and an empty id, so no event is logged for a user
        // without an id.
        if (logModel != null && !TextUtils.isEmpty(userId)) {
            logModel.log(userId, type);
        }
    }

    /**
     * pageNo is passed to the flow model unchanged and is also written to the debug log as the
     * request type.
     */
    public void loadPageData(int pageNo) {
        if (activity == null) return;
        if (flowModel != null) {
            LogUtil.logDebug("HomeNetSpeedPresenter", "---loadPageData----- requestType = " + pageNo);
            String userId = UserManager.getInstance().getUserId();
            currentRequestKey = userId;
            flowModel.load(userId, pageNo);
        }
    }

    public HomeStepView getHomeView() {
        return homeView;
    }

    /**
     * The view's onCreateView gets the bundle before the flow and task models restore from that
     * same bundle.
     */
    public void restoreState(Bundle bundle) {
        homeView.onCreateView(bundle);
        flowModel.restore(bundle);
        taskModel.restore(bundle);
    }

    public void onHidden() {
        if (homeView != null) {
            homeView.retryLoadIfFailed();
        }
    }

    @Override
    public void onDataLoaded(Object data, int pageNo) {
        if (homeView == null || isActivityFinished()) return;

        // A payload that is not a List is not shown, but it still triggers the delayed task load
        // below.
        if (data instanceof List) {
            homeView.showHomeData((List) data);
        }

        // Task data is requested 300 ms after the page data; loadTaskData rechecks the activity
        // because it may have finished during the delay.
        UiDelayer.postDelayed(new TaskRunnable() {
            @Override
            public void run() {
                HomeNetSpeedPresenter.this.loadTaskData();
            }
        }, 300L);
    }

    public void loadTaskData() {
        if (isActivityFinished()) return;
        if (taskModel != null) {
            String userId = UserManager.getInstance().getUserId();
            taskModel.load(userId);
        }
    }

    public void onPause() {
        if (homeView != null) {
            homeView.onPause();
        }
        if (flowModel != null) {
            flowModel.pause();
        }
        if (taskModel != null) {
            taskModel.pause();
        }
        if (signModel != null) {
            signModel.pause();
        }
    }

    public void showHeaderTasks(List<MainHeaderTaskBean> tasks, String currentHour) {
        if (homeView == null) return;
        homeView.updateMainHeaderTasks(tasks);
    }

    public void onFlowRewardReceived(FlowRewardBean flowRewardBean) {
        if (homeView != null) {
            homeView.showFlowReward(flowRewardBean);
        }
        // After the reward is shown, the stored reward gold and flow count are both reset to zero.
        SpUtils.putDouble("KEY_FLOW_REWARD_GOLD", 0.0d);
        SpUtils.putLong("KEY_FLOW_COUNT", 0L);
    }

    public void hideLoading() {
        if (homeView != null) {
            homeView.onDetach();
        }
    }

    public void trackAction(String actionId) {
        if (actionModel != null) {
            actionModel.track(actionId);
        }
    }

    public void showSignReward(SignRewardBean signRewardBean) {
        if (homeView != null) {
            homeView.showSignReward(signRewardBean);
        }
    }

    public void refreshBalance() {
        if (homeView != null) {
            homeView.onResume();
        }
    }

    private DataLoader dataLoader;

    /**
     * The loader is created once and then reused, and each call starts another load on it. Its
     * errors appear as a toast rather than through the view, and a success only tells the view to
     * stop its callback.
     */
    public void startDataLoader() {
        if (dataLoader == null) {
            dataLoader = new DataLoader(new LoaderCallback<Object>() {
                @Override
                public void onError(String msg, int code) {
                    ToastUtil.show(msg);
                }

                @Override
                public void onDataLoaded(Object data, int pageNo) {
                    if (homeView != null) {
                        homeView.notifyCallbackStop();
                    }
                }
            });
        }
        dataLoader.load();
    }

    /**
     * Returns the view's root view, or null when there is no view.
     */
    public View getBannerView() {
        HomeStepView stepView = homeView;
        return stepView != null ? stepView.getRootView() : null;
    }

    public void startCountdown(int sec, int id) {
        CountdownTimer countdownTimer = this.countdownTimer;
        if (countdownTimer != null) {
            // Converts seconds to milliseconds as a long, so 30 becomes 30000; the long literal
            // keeps large second counts from overflowing int.
            countdownTimer.start(sec * 1000L, id);
        }
    }
}
