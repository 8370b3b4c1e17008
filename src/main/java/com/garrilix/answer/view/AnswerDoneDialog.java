/*
 * Drives the quiz result panel: it inflates one layout and then fills it from a shared
 * QuestionIdiomBean and from the answer result. The bean has to arrive through setQuestionBean
 * first. updatePage, onAddLife and showAnswerResult all change that same bean and then call
 * refreshView. refreshView redraws the lives count, the lives countdown, the red-packet badge and
 * the withdrawal limit. Clicks are routed through one onClick. The next button either moves on
 * directly or shows a reward or interstitial ad, depending on whether the answer was right. A
 * picked red packet goes out through AnswerCallback, and the returned amount plays a one-shot
 * Lottie overlay whose end asks the listener to refresh.
 */
package com.garrilix.answer.view;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.ExpressAdPresenter;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.UserProfileBean;
import com.garrilix.common.bean.ccy.AnswerPageBean;
import com.garrilix.common.bean.ccy.AnswerRedBean;
import com.garrilix.common.bean.ccy.AnswerResultBean;
import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.QuestionIdiomBean;
import com.garrilix.common.bean.ccy.QuestionsBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.event.CallbackType;
import com.garrilix.common.utils.AdUtil;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.utils.MoneyUtil;
import com.garrilix.common.utils.TimeUtil;
import com.garrilix.common.utils.ToastUtil;
import com.garrilix.common.widget.adapter.BaseAdapterHelper;
import com.garrilix.common.widget.adapter.CommonAdapter;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import java.util.List;

import unnamed.AdRequestOption;
import unnamed.AnswerCallback;
import unnamed.AnswerListener;
import unnamed.AnswerStatistics;
import unnamed.LogUtil;
import unnamed.RewardAdCallback;
import unnamed.SpUtils;

/**
 * 答题结果页
 */
public class AnswerDoneDialog implements View.OnClickListener {

    private Activity activity;

    private FrameLayout doneView;
    //体力值
    private TextView lifeTimeTv;
    private TextView lifeSumTv;
    //兑换金额
    private TextView txMoneyTv;
    private FrameLayout topRedPackageLay;
    private TextView topRedTipsTv;
    //关卡
    private TextView levelTv;

    //下一题/复活
    private ImageView nextIv;
    private TextView getMoneyTipsTv;
    private FrameLayout ttExpressContainer;
    private View questionAnalyzeLay;
    private LottieAnimationView clickRightLav;
    //红包列表
    private View openRedLay;
    private GridView openRedGv;

    //打开红包动画组件
    private FrameLayout moneyAnimLay;
    private LottieAnimationView addMoneyLav;
    private TextView addMoneyTv;

    // 倒计时使用的属性
    private int remainingSeconds;
    // The server value the running timer was started with; onTick counts remainingSeconds down.
    private int startedSeconds;
    /**
     * True from the moment startCountDown creates a timer until stopCountDown runs, including from
     * onFinish; while true, further startCountDown calls are ignored.
     */
    private boolean counting;
    private CountDownTimer timer;

    private ImageView homeIv;
    private ImageView toExplainIv;
    private QuestionIdiomBean questionBean;

    private AnswerListener answerListener;
    private AnswerCallback answerCallback;

    /**
     * Kept from showAnswerResult so the next button can tell a right answer from a wrong one
     * later.
     */
    private AnswerResultBean resultBean;

    /**
     * Shared with the grid's click listener, which looks up the tapped item here by position.
     */
    private List<AnswerRedBean> redList;
    private CommonAdapter<AnswerRedBean> redAdapter;
    //已选中的红包
    private AnswerRedBean selectedRed;

    //加载激励广告
    private BestInterFullRewardAdPresenter rewardAdPresenter;

    /**
     * Either listener may be null; every use checks for null first. A null activity makes
     * isActivityGone true, so the public update methods do nothing.
     */
    public AnswerDoneDialog(Activity activity, AnswerListener answerListener, AnswerCallback answerCallback) {
        this.activity = activity;
        this.answerListener = answerListener;
        this.answerCallback = answerCallback;
    }

    /**
     * Guards the public updates and the timer and animation callbacks, which can fire after the
     * screen has closed, so they never touch views of a finishing or destroyed activity.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Looks up every view in the inflated layout and registers this object as the click listener
     * for the clickable ones. setupRewardAnim runs last because it needs addMoneyLav already
     * bound.
     */
    private void bindViews(FrameLayout view) {
        //体力值
        lifeTimeTv = view.findViewById(R.id.lifeTimeTv);
        lifeSumTv = view.findViewById(R.id.lifeSumTv);
        ImageView lifeAddIv = view.findViewById(R.id.lifeAddIv);
        //兑换金额
        txMoneyTv = view.findViewById(R.id.txMoneyTv);
        ImageView toTxIv = view.findViewById(R.id.toTxIv);
        topRedPackageLay = view.findViewById(R.id.topRedPackageLay);
        ImageView topRedPackageIv = view.findViewById(R.id.topRedPackageIv);
        topRedTipsTv = view.findViewById(R.id.topRedPackageTipsTv);
        //关卡
        levelTv = view.findViewById(R.id.levelTv);
        ImageView titleIv = view.findViewById(R.id.titleIv);

        homeIv = view.findViewById(R.id.toHomeIv);
        nextIv = view.findViewById(R.id.toNextIv);
        //解析
        toExplainIv = view.findViewById(R.id.toExplainIv);
        //提现规则
        getMoneyTipsTv = view.findViewById(R.id.getMoneyTipsTv);
        ttExpressContainer = view.findViewById(R.id.tt_express_container);

        //答题结果解析及答案显示
        questionAnalyzeLay = view.findViewById(R.id.questionAnalyzeLay);
        View dialogLay = view.findViewById(R.id.dialogLay);
        clickRightLav = view.findViewById(R.id.clickRightLav);
        dialogLay.setOnClickListener(this);
        homeIv.setOnClickListener(this);
        nextIv.setOnClickListener(this);
        toExplainIv.setOnClickListener(this);

        //开红包布局
        openRedLay = view.findViewById(R.id.openRedLay);
        openRedGv = view.findViewById(R.id.openRedGv);

        moneyAnimLay = view.findViewById(R.id.moneyAnimLay);
        addMoneyLav = view.findViewById(R.id.addMoneyLav);
        addMoneyTv = view.findViewById(R.id.addMoneyTv);

        openRedLay.setOnClickListener(this);
        lifeAddIv.setOnClickListener(this);
        toTxIv.setOnClickListener(this);
        topRedPackageIv.setOnClickListener(this);

        setupRewardAnim();
    }

    private void notifyListenerRefresh() {
        if (answerListener != null) {
            answerListener.refresh();
        }
    }

    /**
     * Starts the lives timer unless one is already running, so repeated refreshes with the same
     * server value leave the running countdown untouched.
     */
    private void startCountDown(int seconds) {
        if (counting) {
            return;
        }
        // startedSeconds is stored before stopCountDown runs. refreshView compares this field
        // with the next server value to decide whether to restart, so it holds the value the
        // running timer was started with.
        remainingSeconds = seconds;
        startedSeconds = seconds;
        // Clears any timer still referenced and resets counting before the flag is set again, so
        // at most one CountDownTimer runs.
        stopCountDown();
        counting = true;

        // Runs for seconds × 1000 ms with a tick each second. Example: 90 gives a 90 000 ms timer.
        timer = new CountDownTimer(remainingSeconds * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isActivityGone()) {
                    return;
                }
                if (lifeTimeTv == null) {
                    return;
                }
                // The label comes from remainingSeconds, not millisUntilFinished. Because
                // CountDownTimer ticks once right at start, starting with 3 shows 3 and then
                // leaves 2. The check below keeps the counter from going under zero.
                lifeTimeTv.setText(TimeUtil.formatSeconds(remainingSeconds));
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                }
            }

            @Override
            public void onFinish() {
                if (isActivityGone()) {
                    return;
                }
                // Resetting counting here lets the next refreshView with a positive wait start a
                // new timer.
                stopCountDown();
                lifeTimeTv.setText("00:00");
                //更新界面
                notifyListenerRefresh();
            }
        };
        timer.start();
    }

    /**
     * Flips the analysis panel between shown and gone; used by the explain button.
     */
    private void toggleAnalyze() {
        if (questionAnalyzeLay == null) {
            return;
        }
        if (questionAnalyzeLay.getVisibility() == View.VISIBLE) {
            questionAnalyzeLay.setVisibility(View.GONE);
        } else {
            questionAnalyzeLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置领奖动画
     */
    private void setupRewardAnim() {
        if (addMoneyLav == null) {
            return;
        }
        // The animation is loaded once, from reward_tips.json with images under the reward_tips
        // asset folder. Repeat count 0 plays it a single time, so onAnimationEnd fires after each
        // playback.
        addMoneyLav.setRenderMode(RenderMode.AUTOMATIC);
        //设置 asset 目录的文件夹
        addMoneyLav.setImageAssetsFolder("reward_tips");
        //解析动画的 Json 文件
        addMoneyLav.setAnimation("reward_tips.json");
        //设置动画重复次数
        addMoneyLav.setRepeatCount(0);
        //监听动画播放过程，根据需求
        addMoneyLav.addAnimatorListener(new Animator.AnimatorListener() {
            //动画开始时回调
            @Override
            public void onAnimationStart(Animator animation) {
            }

            //动画重复播放时回调
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            //动画取消时回调
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            //动画结束播放时回调
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isActivityGone()) {
                    return;
                }
                if (addMoneyLav == null) {
                    return;
                }
                if (moneyAnimLay == null) {
                    return;
                }
                // Hides the overlay after one playback, then asks the listener to refresh so the
                // new balance can be shown.
                addMoneyLav.pauseAnimation();
                moneyAnimLay.setVisibility(View.GONE);
                //更新相关界面
                LogUtil.d("AnswerPresenter", "---onAnimationEnd---getUserInfo--");
                notifyListenerRefresh();
            }
        });

    }

    /**
     * Only hides the panel; unlike toggleAnalyze, it never shows it. Used by home, next and
     * background taps.
     */
    private void hideAnalyze() {
        if (questionAnalyzeLay != null) {
            if (questionAnalyzeLay.getVisibility() == View.VISIBLE) {
                questionAnalyzeLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 停止计时器
     */
    private void stopCountDown() {
        // Safe to call when no timer exists; it always clears the flag.
        counting = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Shows the amount as "+" followed by the formatted text, for example "+0.30", and plays the
     * animation that hides the overlay again when done.
     */
    private void showMoneyAnim(String money) {
        if (moneyAnimLay == null || addMoneyLav == null) {
            return;
        }
        if (addMoneyTv == null) {
            return;
        }
        addMoneyTv.setText("+" + money);
        moneyAnimLay.setVisibility(View.VISIBLE);
        addMoneyLav.playAnimation();
    }

    /**
     * Fills the result part of the panel. A right answer shows the next image and the explain
     * button. A wrong one shows the revive image and hides explain. The withdrawal rule line is
     * hidden when the message is empty and otherwise rendered as compact HTML.
     */
    private void showResult(AnswerResultBean resultBean, QuestionsBean bean, UserProfileBean user) {
        //关卡
        levelTv.setText("第" + bean.getQuestion_num() + "关");
        if (resultBean.isRight()) {
            nextIv.setImageResource(R.mipmap.dialog_answer_next);
            toExplainIv.setVisibility(View.VISIBLE);
        } else {
            nextIv.setImageResource(R.mipmap.dialog_answer_revive);
            //复活时，不显示答案解析
            toExplainIv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(resultBean.getWithdraw_rule_msg())) {
            getMoneyTipsTv.setVisibility(View.GONE);
        } else {
            getMoneyTipsTv.setVisibility(View.VISIBLE);
            getMoneyTipsTv.setText(Html.fromHtml(resultBean.getWithdraw_rule_msg(),
                    Html.FROM_HTML_MODE_COMPACT));
        }
        //点击答案后的正确提示
        setClickRightVisible(resultBean.isRight());
    }

    /**
     * false shows a rewarded ad through a presenter that is fetched once and reused on later
     * calls. true shows an interstitial. advertType is passed through so the ad flow knows which
     * action it belongs to.
     */
    private void showAd(boolean isInterstitial, int advertType) {
        if (!isInterstitial) {
            if (rewardAdPresenter == null) {
                rewardAdPresenter = BestInterFullRewardAdPresenter.INSTANCE.getInstance(activity);
            }
            AdRequestOption option = new AdRequestOption(activity, 5000);
            option.setCodeParams(advertType, "", "");
            option.setListener(null);
            rewardAdPresenter.show(activity, option.build(),
                    new RewardAdCallback(option));
        } else {
            // 显示插屏广告
            InterFullSinglePresenter.getInstance(activity).show(advertType, activity);
        }
    }

    /**
     * Plays the right-answer animation when shown and pauses it before hiding, so it does not keep
     * running while gone.
     */
    private void setClickRightVisible(boolean isVisible) {
        if (clickRightLav == null) {
            return;
        }
        if (isVisible) {
            clickRightLav.setVisibility(View.VISIBLE);
            clickRightLav.playAnimation();
        } else {
            clickRightLav.pauseAnimation();
            clickRightLav.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until a question bean with a live object is present.
     */
    private void refreshView() {
        //更新显示界面
        if (questionBean != null) {
            if (questionBean.getLive() != null) {
                LiveBean live = questionBean.getLive();
                lifeSumTv.setText("" + live.getLives());
                // The next_live_time sign picks the label branch.
                int liveTime = live.getNext_live_time();
                // A positive value is the number of seconds until the next life. Zero means no
                // wait and shows 00:00. A negative value is shown as full. Neither runs a countdown,
                // so a running one is stopped.
                if (liveTime > 0) {
                    // Example: the running timer started at 120. A new value of 120 leaves it
                    // running, because startCountDown returns early while counting. A value of 90
                    // stops it, and the call below restarts at 90.
                    if (startedSeconds != liveTime) {
                        stopCountDown();
                    }
                    startCountDown(liveTime);
                } else if (liveTime == 0) {
                    stopCountDown();
                    lifeTimeTv.setText("00:00");
                } else {
                    stopCountDown();
                    lifeTimeTv.setText("已满");
                }
                //红包次数
                if (questionBean.getRemove_red_num() < 0) {
                    topRedPackageLay.setVisibility(View.GONE);
                } else {
                    int redNum = questionBean.getRemove_red_num();
                    topRedPackageLay.setVisibility(View.VISIBLE);
                    topRedTipsTv.setVisibility(redNum == 0 ? View.INVISIBLE : View.VISIBLE);
                    topRedTipsTv.setText(redNum + "");
                }
                txMoneyTv.setText(MoneyUtil.formatWithdrawalLimit(questionBean.getWithdrawal_limit()));
            }
        }
    }

    /**
     * 加载广告
     */
    private void loadExpressAd() {
        // Returns before showing the container when ads are turned off, so the slot stays in
        // whatever state the layout gave it.
        if (AppConfig.INSTANCE.isAdDisabled()) {
            return;
        }

        if (ttExpressContainer == null) {
            return;
        }
        ttExpressContainer.setVisibility(View.VISIBLE);
        ExpressAdPresenter presenter = ExpressAdPresenter.getInstance(activity);
        // Loads the express ad for this page and then shows it inside the container.
        presenter.loadAd(false, "答题结果页", "");
        presenter.showAd(activity, ttExpressContainer);
    }

    /**
     * Must run before any other update method, because the views are bound here. The layout is
     * inflated without a parent, so the caller has to attach getDoneView() itself.
     */
    public void onCreateView(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        doneView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.view_answer_done, null);
        bindViews(doneView);
        releaseResources();
    }

    /**
     * Copies the red-packet count and withdrawal limit into the shared bean. The live info is
     * copied only when present, so a page without it keeps the old lives. Ignored until
     * setQuestionBean has supplied a bean.
     */
    public void updatePage(AnswerPageBean bean) {
        if (isActivityGone()) {
            return;
        }
        if (bean == null || questionBean == null) {
            return;
        }
        questionBean.setRemove_red_num(bean.getRemove_red_num());
        questionBean.setWithdrawal_limit(bean.getWithdrawalLimit());
        if (bean.getLive() != null) {
            questionBean.setLive(bean.getLive());
        }
        refreshView();
    }

    public View getDoneView() {
        return doneView;
    }

    /**
     * Accepts only a bean that carries questions. That bean becomes the shared state the other
     * updates modify.
     */
    public void setQuestionBean(QuestionIdiomBean bean) {
        if (isActivityGone()) {
            return;
        }

        if (bean == null || bean.getQuestions() == null) {
            return;
        }
        this.questionBean = bean;
        refreshView();
    }

    /**
     * The toast is shown even when bean is null; the lives display only changes when both beans
     * are present.
     */
    public void onAddLife(LiveBean bean) {

        if (isActivityGone()) {
            return;
        }

        ToastUtil.showToast("增加体力成功！");
        if (questionBean != null && bean != null) {
            questionBean.setLive(bean);
            refreshView();
        }

        // 判断是否展示广告
        if (!AdUtil.isAdState(7)) {
            if (answerCallback != null) {
                answerCallback.onLifeAdRequest();
                SpUtils.put("KEY_CP_AD_LIFE", AdUtil.getCurrentDate());
            }
        }
    }

    public void onRedPackageGet(RedPackageBean bean) {

        if (isActivityGone()) {
            return;
        }

        //显示领取金额动画
        showMoneyAnim(MoneyUtil.formatRedMoney(bean.getRed()));
    }

    /**
     * An empty or null list leaves the grid and its visibility unchanged. The adapter is built on
     * first use and later only has its data replaced. The click listener is set again on each call
     * and reads the redList field.
     */
    public void setRedList(List<AnswerRedBean> data) {

        if (isActivityGone()) {
            return;
        }

        if (data == null || data.isEmpty()) {
            return;
        }
        if (openRedLay == null) {
            return;
        }
        redList = data;
        //显示界面
        openRedLay.setVisibility(View.VISIBLE);
        if (redAdapter == null) {
            redAdapter = new CommonAdapter<AnswerRedBean>(activity, R.layout.item_answer_red, redList) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, AnswerRedBean item, int position) {
                    ImageView redIv = (ImageView) helper.getView(R.id.redIv);
                    //status为1时没有领取
                    redIv.setEnabled(item.getStatus() == 1);
                }
            };
            openRedGv.setAdapter(redAdapter);
        } else {
            redAdapter.replaceAll(redList);
        }
        openRedGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finds the item at the tapped position. selectedRed is a field, so an
                // out-of-range position leaves the earlier pick in place.
                int length = redList.size();
                for (int i = 0; i < length; i++) {
                    if (position == i) {
                        selectedRed = redList.get(i);
                        break;
                    }
                }
                if (selectedRed == null) {
                    return;
                }
                //点击过了，不可以再点击
                if (selectedRed.getStatus() == 0) {
                    return;
                }
                //修改点击标志
                selectedRed.setStatus(0);
                redAdapter.notifyDataSetChanged();
                if (answerCallback != null && selectedRed != null) {
                    answerCallback.onRedSelected("" + selectedRed.getIndex());
                }
            }
        });
    }

    /**
     * Needs setQuestionBean first. Lives in the result replace the stored ones before drawing. The
     * result is kept for the next button, and the express ad loads after every result.
     */
    public void showAnswerResult(AnswerResultBean bean) {

        if (isActivityGone()) {
            return;
        }

        if (questionBean == null) {
            return;
        }
        resultBean = bean;
        if (bean.getUser_live() != null) {
            //更新体力信息
            questionBean.setLive(bean.getUser_live());
            //更新红包界面信息
            refreshView();
        }
        showResult(bean, questionBean.getQuestions(), questionBean.getUser_profile());
        loadExpressAd();
    }

    public void setDoneVisible(boolean visible) {
        if (doneView == null) {
            return;
        }
        if (visible) {
            doneView.setVisibility(View.VISIBLE);
        } else {
            doneView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns without acting whenever ClickUtils.isValidClick() reports false.
        if (!ClickUtils.isValidClick()) {
            return;
        }
        int id = v.getId();
        // Tapping the red-packet layout itself closes it.
        if (id == R.id.openRedLay) {
            //手工关闭开红包弹窗
            if (openRedLay.getVisibility() == View.VISIBLE) {
                openRedLay.setVisibility(View.GONE);
            }
        } else if (id == R.id.topRedPackageIv) {
            // With packets left, the top icon closes an open grid or otherwise asks the listener
            // to open a red package. With zero or fewer it shows the "all opened today" toast.
            if (questionBean != null && questionBean.getRemove_red_num() > 0) {
                //手动开关红包弹窗
                if (openRedLay.getVisibility() == View.VISIBLE) {
                    openRedLay.setVisibility(View.GONE);
                } else {
                    if (answerListener != null) {
                        answerListener.openRedPackage();
                    }
                }
            } else {
                ToastUtil.showToast("今日红包已拆完，请明日再来");
            }
        } else if (id == R.id.toTxIv) {
            //跳转到我的提现界面
            BaseReplaceFragmentActivity.start(new UserWalletFragment(), activity);
        } else if (id == R.id.lifeAddIv) {
            if (questionBean != null && answerCallback != null) {
                // Passes the bean's lives URL to the callback to open.
                answerCallback.openUrl(questionBean.getTi_li_url());
            }
        } else if (id == R.id.toHomeIv) {
            hideAnalyze();
            //返回上一界面
            if (activity != null) {
                activity.finish();
            }
        } else if (id == R.id.toNextIv) {
            //下一题
            AnswerStatistics.INSTANCE.trackNext();
            hideAnalyze();
            // Nothing happens until a result has arrived and the bean carries a user profile.
            if (resultBean == null || questionBean.getUser_profile() == null) {
                return;
            }
            if (answerListener == null) {
                return;
            }
            if (questionBean.getLive() != null) {
                // With zero or fewer lives, the callback gets the live info and the panel does not
                // advance.
                if (questionBean.getLive().getLives() <= 0) {
                    if (answerCallback != null) {
                        answerCallback.onLifeEmpty(questionBean.getLive());
                    }
                    return;
                }
            }
            if (resultBean.isRight()) {
                // Right answer: with close_red_num below 2 (0 or 1) it advances directly and
                // reports onComplete(false). With 2 or more it first shows a rewarded ad tagged
                // NEXT_QUESTION. A wrong answer shows an interstitial tagged REVIVE.
                if (questionBean.getUser_profile().getClose_red_num() < 2) {
                    answerListener.onNext();
                    answerListener.onComplete(false);
                } else {
                    showAd(false, CallbackType.NEXT_QUESTION);
                }
            } else {
                showAd(true, CallbackType.REVIVE);
            }
        } else if (id == R.id.dialogLay) {
            // A tap on the dialog background closes the analysis panel.
            hideAnalyze();
        } else if (id == R.id.toExplainIv) {
            toggleAnalyze();
        }
    }

    private void releaseResources() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }
}
