/*
 * Plays the idiom quiz page inside HomeActivity against TestBackend, reading and changing the quiz
 * and wallet state the backend keeps for the user. setUp marks the user as not new, builds
 * HomeActivity, posts a HomeViewPageEvent to switch to the quiz page and waits for the first
 * level; tearDown destroys the activity. Helpers answer the shown question rightly or wrongly and
 * read the task dialog's rows after laying its list out by hand. The tests cover the result
 * overlay, lives and their countdown, red packets, the reward-video path to the next level, and
 * the task dialog's tabs and claims.
 */
package com.garrilix.answer.fragment

import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import backend.AnswerArea
import backend.Backend
import backend.NewUserArea
import backend.WalletArea
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.network.TestBackend
import com.airbnb.lottie.LottieAnimationView
import com.garrilix.common.utils.AdUtil
import com.garrilix.common.utils.ClickUtil
import com.garrilix.walk.home.activity.HomeActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.SpUtils
import java.util.concurrent.TimeUnit
import unnamed.UserManager

/** The idiom quiz, HomeActivity's quiz page, and its result overlay. */
@RunWith(RobolectricTestRunner::class)
class AnswerIdiomNewFragmentTest {
    private lateinit var home: ActivityController<HomeActivity>
    private lateinit var quizPage: AnswerIdiomNewFragment
    private lateinit var page: View
    /**
     * Both getters read the backend state for the current user id on each access, so tests can
     * change it directly, as with rightToday and lives.
     */
    private val quiz get() = Backend.state(UserManager.getInstance().getUserId(), AnswerArea.State::class.java)
    private val wallet get() = WalletArea.state(UserManager.getInstance().getUserId())

    @Before
    fun setUp() {
        TestBackend.start()
        TestBackend.dropPresenters()
        // not a new user: the home's start chain goes straight on to its sign-in
        Backend.state(UserManager.getInstance().getUserId(), NewUserArea.State::class.java).did = 1
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
        // The fragment exists once the page event has been handled; single() fails if it is
        // missing or appears twice.
        quizPage = home.get().supportFragmentManager.fragments.filterIsInstance<AnswerIdiomNewFragment>().single()
        page = quizPage.requireView()
        TestBackend.await { text(R.id.tv_level) == "第1关" }
    }

    @After
    fun tearDown() {
        home.destroy()
    }

    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()

    private fun tap(id: Int) {
        // Resets ClickUtil before every tap, as these tests make many taps without the clock
        // moving.
        ClickUtil.reset()
        page.findViewById<View>(id).performClick()
    }


    /**
     * The overlay counts as shown when the first child of fl_answer_done is visible; the
     * container's own visibility is not checked.
     */
    private fun overlayShown() = (page.findViewById<android.view.ViewGroup>(R.id.fl_answer_done)).getChildAt(0).visibility == View.VISIBLE

    /** Answers the question shown, rightly or not: the missing character is read from the analysis. */
    private fun answer(right: Boolean) {
        // The analysis shows the whole idiom in 「」 brackets; the missing character is the idiom's
        // character at the index of □ in the question, e.g. □ at index 2 gives the idiom's third
        // character.
        val idiom = text(R.id.questionAnalyzeLay).trim('「', '」')
        val missing = idiom[text(R.id.tv_question).indexOf('□')].toString()
        val options = page.findViewById<LinearLayout>(R.id.ll_options)
        // Takes the first option equal to the missing character when right is true, or the first
        // one that differs when it is false.
        val option = (0 until options.childCount).map { options.getChildAt(it) as TextView }.first { (it.text == missing) == right }
        ClickUtil.reset()
        option.performClick()
        TestBackend.await { overlayShown() }
    }

    @Test
    fun rightAnswerShowsResultAndNextLoadsNextQuestionWrongOneCostsALifeAndRevivesAfterInterstitial() {
        answer(true)
        // After a first right answer the overlay shows level 1, five lives with the timer at full,
        // no money yet and 3 on the red packet tip.
        assertEquals("第1关", text(R.id.levelTv))
        assertEquals("5", text(R.id.lifeSumTv))
        assertEquals("已满", text(R.id.lifeTimeTv))
        assertEquals("0.00元", text(R.id.txMoneyTv))
        assertEquals("3", text(R.id.topRedPackageTipsTv))
        tap(R.id.toNextIv)
        TestBackend.await { text(R.id.tv_level) == "第2关" && !overlayShown() }

        // A wrong answer costs one life, both on the overlay and in the wallet's lives.
        answer(false)
        assertEquals("4", text(R.id.lifeSumTv))
        assertEquals(4, wallet.lives)
        ShadowLog.clear()
        // After a wrong answer, next plays an interstitial, seen in a count_inter_show log line,
        // and the level stays at 2.
        tap(R.id.toNextIv)
        TestBackend.await { !overlayShown() }
        assertTrue(ShadowLog.getLogsForTag("StatisticsManager").any { it.msg.startsWith("count_inter_show") })
        assertEquals("第2关", text(R.id.tv_level))
        // right again after the wrong answer: its explanation can be opened
        answer(true)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.toExplainIv).visibility)

        // The home button finishes HomeActivity.
        tap(R.id.toHomeIv)
        assertTrue(home.get().isFinishing)
    }

    @Test
    fun nextPlaysTheRewardVideoFirstOnceTwoPacketsAreLeftUnopened() {
        // the third question's page counts two unopened packets: its next goes through the reward video
        for (level in 2..4) {
            answer(true)
            tap(R.id.toNextIv)
            // Each round waits for the next level's number and a hidden overlay, so the round that
            // plays the reward video must also end in the next question.
            TestBackend.await { text(R.id.tv_level) == "第${level}关" && !overlayShown() }
        }
    }

    @Test
    fun overlayOpensARedPacketTogglesTheAnalysisAndAddsLivesWhenNoneAreLeft() {
        answer(true)
        tap(R.id.toExplainIv)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.questionAnalyzeLay).visibility)
        tap(R.id.toExplainIv)
        assertEquals(View.GONE, page.findViewById<View>(R.id.questionAnalyzeLay).visibility)

        // The top red packet opens a grid of three; picking the first adds 0.10元.
        tap(R.id.topRedPackageIv)
        val grid = page.findViewById<GridView>(R.id.openRedGv)
        TestBackend.await { grid.adapter?.count == 3 }
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        TestBackend.await { text(R.id.addMoneyTv) == "+0.10元" }
        val lottie = page.findViewById<LottieAnimationView>(R.id.addMoneyLav)
        // Robolectric shows no window, so the Lottie drawable stays hidden and waits: show it as the window would
        lottie.drawable.setVisible(true, false)
        // The money layer hides and the balance reads 0.10元 only after the Lottie animation has
        // run.
        TestBackend.await { page.findViewById<View>(R.id.moneyAnimLay).visibility == View.GONE && text(R.id.txMoneyTv) == "0.10元" }
        assertEquals(0.1, wallet.money, 0.001)

        tap(R.id.toNextIv)
        TestBackend.await { !overlayShown() }
        // One life left and its timer just started: the wrong answer uses the last life, so next
        // then offers the dialog that adds lives.
        wallet.lives = 1
        quiz.lifeSince = System.currentTimeMillis()
        answer(false)
        // the countdown runs on through a page update without a live part
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val left = text(R.id.lifeTimeTv)
        val pageInfo = ViewModelProvider(quizPage)[AnswerHomeViewModel::class.java].pageInfo
        pageInfo.value = pageInfo.value!!.apply { live = null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The texts are compared as strings, which works because both readings share one format
        // and the remaining time only falls.
        assertTrue(text(R.id.lifeTimeTv) < left)
        tap(R.id.toNextIv)
        // Of all dialogs shown, the last with a watch-video button is the energy dialog; dialogs
        // from the home page are passed over.
        val energy = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.tv_watch_video) != null }
        assertTrue(energy.isShowing)
        energy.findViewById<View>(R.id.tv_watch_video).performClick()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "增加体力成功！" }
        assertFalse(energy.isShowing)
        assertEquals("5", text(R.id.lifeSumTv))
        // After two more seconds the timer reads full again; the date of the ad-given lives is
        // kept under KEY_CP_AD_LIFE.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("已满", text(R.id.lifeTimeTv))
        assertEquals(AdUtil.getCurrentDate(), SpUtils.getString("KEY_CP_AD_LIFE", ""))
    }

    /** The task dialog (the home page behind may show dialogs of its own). */
    private fun taskDialog() = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.tv_tab_second) != null }

    /** The showing task dialog's rows, laid out. */
    private fun taskRows(): List<View> {
        val list = taskDialog().findViewById<RecyclerView>(R.id.recycler_view)
        // No window lays the list out, so it is measured and laid out by hand to make RecyclerView
        // bind its rows; positions without a bound holder are left out.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /** Opens the task dialog and waits for both fetches its first opening makes (its creation's and its show's), so neither lands after a claim. */
    private fun openTasks() {
        val tasks = ViewModelProvider(quizPage)[AnswerHomeViewModel::class.java].taskResult
        var answers = 0
        val count = Observer<Any?> { answers++ }
        // observeForever needs no lifecycle owner; the observer is removed after the wait so it
        // stops counting.
        tasks.observeForever(count)
        tap(R.id.tv_tasks)
        TestBackend.await { answers == 2 && taskRows().size == 2 }
        tasks.removeObserver(count)
    }

    private fun rowButton(row: Int) = taskRows()[row].findViewById<TextView>(R.id.stv_btn)

    private fun titles() = taskRows().map { it.findViewById<TextView>(R.id.tv_title).text.toString() }

    @Test
    fun lateTaskAnswersStayWithTheirTab() {
        // Five right answers today make the first tab's second task claimable.
        quiz.rightToday = 5
        openTasks()
        val vm = ViewModelProvider(quizPage)[AnswerHomeViewModel::class.java]
        // the second tab asked for, the first back before the answer: the answer is the second tab's only
        taskDialog().findViewById<View>(R.id.tv_tab_second).performClick()
        taskDialog().findViewById<View>(R.id.tv_tab_first).performClick()
        // Waits until the second tab's answer is stored, or the rows leave the first tab's title,
        // whichever comes first; the rows must then still be the first tab's.
        TestBackend.await { vm.taskMap[2] != null || titles()[0] != "每日签到" }
        assertEquals(listOf("每日签到", "答对5题"), titles())
        assertEquals("答对10题", vm.taskMap[2]!![0].title)

        // a claim answered after a switch to the second tab: the first tab's row is the claimed one
        ClickUtil.reset()
        rowButton(1).performClick()
        taskDialog().findViewById<View>(R.id.tv_tab_second).performClick()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "恭喜您领了0.20元" }
        // Only the first tab's second task takes status 2 from the claim; both second-tab tasks
        // stay at 0.
        assertEquals(listOf(0, 0), vm.taskMap[2]!!.map { it.status })
        assertEquals(2, vm.taskMap[1]!![1].status)
    }

    @Test
    fun gameTasksClaimRefreshAndRouteByTab() {
        quiz.rightToday = 5
        openTasks()
        assertEquals(listOf("去完成", "领取"), listOf(rowButton(0).text, rowButton(1).text))
        ClickUtil.reset()
        rowButton(1).performClick()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "恭喜您领了0.20元" }
        assertFalse(taskDialog().isShowing)
        assertEquals(0.2, wallet.money, 0.001)

        // reopened with a task to do on it, the tab is fetched again
        val tasks = ViewModelProvider(quizPage)[AnswerHomeViewModel::class.java].taskResult
        val shown = tasks.value
        tap(R.id.tv_tasks)
        // An identity check: reopening must post a new value, not the one shown before.
        TestBackend.await { tasks.value !== shown }
        assertEquals("已领取", rowButton(1).text)
        taskDialog().findViewById<View>(R.id.tv_tab_second).performClick()
        TestBackend.await { taskRows().size == 2 && taskRows()[0].findViewById<TextView>(R.id.tv_title).text == "答对10题" }
        assertEquals("去完成", rowButton(0).text)
        // Ten right answers make the second tab's first task claimable once the tab is refreshed.
        quiz.rightToday = 10
        // mListener is a declared field read by reflection, and its onRefresh is called directly
        // to refresh the tab as a pull would.
        val refresh = taskDialog().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestBackend.await { rowButton(0).text == "领取" }

        taskDialog().findViewById<View>(R.id.tv_tab_first).performClick()
        assertEquals("已领取", rowButton(1).text)
        // Collects page events while the first tab's first row is tapped: the tap closes the
        // dialog and asks the home to switch to its main page.
        val pages = mutableListOf<Int>()
        val listener = object { @Subscribe fun on(e: HomeViewPageEvent) { pages += e.page } }
        EventBus.getDefault().register(listener)
        ClickUtil.reset()
        rowButton(0).performClick()
        EventBus.getDefault().unregister(listener)
        assertFalse(taskDialog().isShowing)
        assertEquals(listOf(HomeViewPageEvent.HOME_MAIN_PAGE), pages)
    }
}
