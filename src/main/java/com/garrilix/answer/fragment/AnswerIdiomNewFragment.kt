/*
 * Runs the idiom quiz page: AnswerHomeViewModel loads questions, answer results, page info, red
 * packets and lives, and the page renders each into its own views and an embedded AnswerDoneDialog
 * overlay. The overlay calls back into the page through AnswerListener and AnswerCallback to load
 * the next question, open red packets, request a life ad or open a link, and each request goes
 * back to the view model with the same mode. AdCallbackEvents posted on EventBus when ads end move
 * to the next question or hide the overlay.
 */
package com.garrilix.answer.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.GameTaskDialog
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.answer.view.AnswerDoneDialog
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.event.AdCallbackEvent
import com.garrilix.common.event.CallbackType
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnswerCallback
import unnamed.AnswerListener

/**
 * The idiom quiz: the level's idiom with a character missing and the choices, from the backend. An answer
 * shows the result overlay (AnswerDoneDialog), which this page drives as its listener and callback: next
 * question, red packets, lives and their ads. The task button opens the game tasks.
 */
class AnswerIdiomNewFragment : Fragment(), AnswerListener, AnswerCallback {

    companion object {
        private const val KEY_MODE = "mode"

        /** The challenge (mode "qy"), or the plain quiz (""). */
        @JvmStatic
        fun newInstance(mode: String) = AnswerIdiomNewFragment().apply { arguments = bundleOf(KEY_MODE to mode) }
    }

    private val viewModel: AnswerHomeViewModel by viewModels()
    /**
     * Missing arguments give the empty mode.
     */
    private val mode get() = arguments?.getString(KEY_MODE).orEmpty()
    /**
     * Assigned in onViewCreated before any observer is attached, since each observer writes to it.
     */
    private lateinit var doneDialog: AnswerDoneDialog
    /**
     * The latest question bean, kept even when it has no question; onLifeEmpty reads its
     * lives-per-video value, using 0 while it is null.
     */
    private var page: QuestionIdiomBean? = null
    /**
     * Built on first use and reused, so its four actions are bound once.
     */
    private var gameTaskDialog: GameTaskDialog? = null
    /**
     * The last energy dialog shown; it is dismissed when new lives arrive.
     */
    private var energyDialog: EnergyOverDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_answer_idiom, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        doneDialog = AnswerDoneDialog(requireActivity(), this, this)
        doneDialog.onCreateView(savedInstanceState)
        // The overlay's view lives inside this page's layout and stays hidden until an answer
        // result arrives.
        view.findViewById<FrameLayout>(R.id.fl_answer_done).addView(doneDialog.doneView)
        doneDialog.setDoneVisible(false)
        view.findViewById<View>(R.id.tv_tasks).setOnClickListener { showGameTasks() }

        viewModel.pageData.observe(viewLifecycleOwner) { showQuestion(view, it) }
        viewModel.resultData.observe(viewLifecycleOwner) {
            doneDialog.showAnswerResult(it)
            doneDialog.setDoneVisible(true)
        }
        viewModel.pageInfo.observe(viewLifecycleOwner) { doneDialog.updatePage(it) }
        viewModel.redList.observe(viewLifecycleOwner) { doneDialog.setRedList(it) }
        viewModel.redData.observe(viewLifecycleOwner) { doneDialog.onRedPackageGet(it) }
        viewModel.lifeData.observe(viewLifecycleOwner) {
            energyDialog?.dismiss()
            doneDialog.onAddLife(it)
        }
        // Registration follows the first load and is undone in onDestroyView, so each created view
        // registers once.
        viewModel.loadPage(mode)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun showQuestion(view: View, bean: QuestionIdiomBean) {
        page = bean
        // Without a question, page is still updated but nothing on screen changes.
        val question = bean.questions ?: return
        doneDialog.setQuestionBean(bean)
        doneDialog.setDoneVisible(false)
        view.findViewById<TextView>(R.id.tv_level).text = "第${question.question_num}关"
        view.findViewById<TextView>(R.id.tv_question).text = question.question
        doneDialog.doneView.findViewById<TextView>(R.id.questionAnalyzeLay).text = question.analysis
        val options = view.findViewById<LinearLayout>(R.id.ll_options)
        // Old choices are removed so a new question never shows the previous ones; each new choice
        // sends the mode, the question id and its own text as the answer.
        options.removeAllViews()
        question.options.orEmpty().forEach { option ->
            val item = layoutInflater.inflate(R.layout.item_answer_option, options, false) as TextView
            item.text = option
            item.setOnClickListener { viewModel.answer(mode, question.id, option) }
            options.addView(item)
        }
    }

    private fun showGameTasks() {
        // In order, the actions reload the question, open the wallet page, reload the page info
        // and post a HomeViewPageEvent for HOME_MAIN_PAGE.
        val dialog = gameTaskDialog ?: GameTaskDialog(requireContext(), viewModel,
            { viewModel.loadPage(mode) },
            { BaseReplaceFragmentActivity.start(UserWalletFragment(), requireActivity()) },
            { viewModel.loadPageInfo() },
            { EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE)) }
        ).also { gameTaskDialog = it }
        dialog.show()
    }

    /** The quiz's ads have ended: the reward video moves to the next question, the interstitial revives. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdEnded(event: AdCallbackEvent) {
        // Other event types are ignored.
        when (event.type) {
            CallbackType.NEXT_QUESTION -> onNext()
            CallbackType.REVIVE -> doneDialog.setDoneVisible(false)
        }
    }

    override fun refresh() = viewModel.loadPageInfo()

    override fun openRedPackage() = viewModel.loadRedList()

    override fun onNext() = viewModel.loadPage(mode)

    override fun onComplete(isAll: Boolean) {}

    /**
     * InterFullSinglePresenter.show posts an AdCallbackEvent of type 7 when the video closes or
     * fails to load, and that event reaches onAdEnded.
     */
    override fun onLifeAdRequest() = InterFullSinglePresenter.getInstance(requireActivity()).show(7, requireActivity())

    override fun onRedSelected(index: String) = viewModel.openRed(index)

    override fun openUrl(url: String?) {
        // A null or empty link opens nothing.
        if (!url.isNullOrEmpty()) startActivity(Intent(requireContext(), WebActivity::class.java).putExtra("web_url", url))
    }

    /** No lives: the free-lives video (the wallet's) gives more. */
    override fun onLifeEmpty(live: LiveBean) {
        // Confirming asks the view model for lives; their arrival through lifeData dismisses this
        // dialog.
        val dialog = EnergyOverDialog(requireActivity(), page?.day_video_get_life_value ?: 0) { viewModel.takeLives() }
        energyDialog = dialog
        XPopup.Builder(requireContext()).asCustom(dialog).show()
    }
}
