/*
 * Shows a bottom popup that lists tasks under two tabs, loaded through AnswerHomeViewModel and
 * cached per tab in viewModel.taskMap. onCreate binds the layout, registers the observers and
 * loads tab 1. Tab clicks go through TabClickHandler to switchTab, which either reuses the cache
 * or fetches again. Fetched lists arrive in onTaskListChanged. A row's button either closes the
 * popup and calls one of the caller's callbacks (status 0) or claims a reward (status 1).
 * onRewardReceived then marks that row as status 2 in both the adapter and the cache.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogGameTaskBinding
import com.garrilix.answer.mvvm.ui.adapter.GameTaskAdapter
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.Resource
import com.garrilix.common.network.Retryable
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtil
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.DensityUtils as SizeUtil
import unnamed.StatisticsManager

/**
 * @Description 任务弹框
 */
@SuppressLint("ViewConstructor")
class GameTaskDialog(
    mContext: Context,
    mVm: AnswerHomeViewModel,
    private val goAnswerListener: () -> Unit,
    private val goAnswerWithdraw: () -> Unit,
    private val takeSuccessListener: (Boolean) -> Unit,
    private val goSignInListener: () -> Unit
) : BottomPopupView(mContext),
    Retryable {
    private var binding: DialogGameTaskBinding? = null
    private val viewModel: AnswerHomeViewModel = mVm
    /**
     * The row whose claim is in progress. It is set on a status-1 click and set to status 2 when
     * rewardResult delivers a value.
     */
    private var selectedTask: GameTaskBean.Result.TaskItemBean? = null
    /**
     * Set by onShow when the other tab's cached list still has status 0 tasks. switchTab then
     * fetches instead of reading taskMap and clears both flags.
     */
    private var tab1NeedsReload = false
    private var tab2NeedsReload = false
    private val gameTaskAdapter: GameTaskAdapter by lazy {
        GameTaskAdapter()
    }
    /**
     * Starts true so that the first onShow fetches. It is also set after the sign-in hand-off and
     * whenever the shown list still has status 0 rows.
     */
    private var needsReload = true

    private fun getData() {
        // The tab number is sent as text, so tab 2 is sent as "2".
        viewModel.loadTasks(binding?.type.toString())
    }

    private fun switchTab(type: Int) {
        // Tapping the tab that is already shown returns here without fetching.
        if (binding?.type == type) return

        binding?.type = type

        // For example, if onShow on tab 1 found status 0 tasks cached under tab 2, tapping tab 2
        // fetches instead of showing the cached list.
        val shouldForceReload = (type == 1 && tab1NeedsReload) || (type == 2 && tab2NeedsReload)
        if (shouldForceReload) {
            tab1NeedsReload = false
            tab2NeedsReload = false
            getData()
            return
        }

        // A cached list is replayed through taskResult, with taskType set first. onTaskListChanged
        // then sees a matching tab and shows the list without a fetch. If the entry is missing or
        // empty, the list is hidden until the fetch answers.
        val cached = viewModel.taskMap[type]
        if (!cached.isNullOrEmpty()) {
            viewModel.taskType = type
            viewModel.taskResult.value = Resource.success(GameTaskBean.Result(cached))
        } else {
            binding?.recyclerView?.gone()
            getData()
        }
    }

    /**
     * Adapter position of the claimed row, -1 until the first claim. onRewardReceived uses it as
     * an index into both the adapter and the cached list of selectedType.
     */
    private var selectedIndex = -1
    /** The tab the claim click was made on. */
    private var selectedType: Int? = null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_game_task
    }

    override fun retry() {
        // Retry hook for Retryable; it fetches the current tab again.
        getData()
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.run {
            // The dialog is the lifecycle owner for the layout's LiveData bindings and for the
            // observers added in observeViewModel.
            lifecycleOwner = this@GameTaskDialog
            // Tab 1 is set before the first getData, so the first fetch is for tab 1.
            type = 1
            viewModel = this@GameTaskDialog.viewModel
            click = TabClickHandler()
            refreshLayout.setOnRefreshListener { onRefreshRequested(this@GameTaskDialog, this) }
        }
        initRecyclerView()
        observeViewModel()
        getData()
    }

    override fun onShow() {
        super.onShow()
        // If any shown row is still unfinished, the list is fetched again each time the popup
        // reappears, so progress made while it was hidden shows up.
        val hasUnfinishedTasks = gameTaskAdapter.data.any { it.status == 0 }
        if (hasUnfinishedTasks) {
            needsReload = true
        }
        if (needsReload) {
            needsReload = false
            getData()
        }
        // 另一个标签页还有 status 为 0 的任务时，切换过去需要重新加载
        val otherTabType = if (binding?.type == 1) 2 else 1
        // A flag set here is used up by the next switchTab to that tab, which clears both flags.
        if (viewModel.taskMap.isNotEmpty()) {
            val otherTasks = viewModel.taskMap[otherTabType]
            val unfinishedTasks = otherTasks?.filter { it.status == 0 }
            if (!unfinishedTasks.isNullOrEmpty()) {
                if (otherTabType == 1) {
                    tab1NeedsReload = true
                } else {
                    tab2NeedsReload = true
                }
            }
        }
    }

    private fun observeViewModel() {
        // Both observers are tied to the dialog's lifecycle and send every emitted value to the
        // companion handlers below.
        viewModel.taskResult.observe(this) { onTaskListChanged(this, it) }
        viewModel.rewardResult.observe(this) { onRewardReceived(this, it) }
    }

    private fun initRecyclerView() {
        binding?.recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                LinearSpacingItemDecoration(SizeUtil.dp(8), 0, false)
            )
            adapter = gameTaskAdapter
        }

        // Only taps on the stv_btn view are sent to onTaskItemClick.
        gameTaskAdapter.addChildClickViewIds(R.id.stv_btn)
        gameTaskAdapter.setOnItemChildClickListener { adapter, view, position ->
            onTaskItemClick(this, adapter, view, position)
        }
    }

    companion object {
        @JvmStatic
        fun onTabClick(dialog: GameTaskDialog, type: Int) {
            dialog.switchTab(type)
        }

        @JvmStatic
        fun onRewardReceived(dialog: GameTaskDialog, data: GameTaskResultBean.Result?) {
            // Null is the reset value written below. Without this check the reset would call the
            // handler again, and a re-delivered reward would be applied twice.
            if (data != null) {
                dialog.selectedTask?.run {
                    status = 2
                    dialog.selectedTask = this
                }

                // The cached list of the tab the claim was made on is patched too, so switching
                // back to that tab later shows the claimed state from taskMap.
                val type = dialog.selectedType
                val taskList = dialog.viewModel.taskMap[type]
                // The cached list is indexed by selectedIndex, so this relies on that list having
                // the same order as the adapter had when the claim was made.
                val task = taskList?.get(dialog.selectedIndex)
                task?.status = 2
                // selectedTask was set by the earlier claim click; while its tab is shown, the item
                // at selectedIndex is replaced with it, now marked status 2, so the row redraws
                // without a reload.
                if (type == dialog.binding?.type) dialog.gameTaskAdapter.setData(dialog.selectedIndex, dialog.selectedTask!!)
                // Clearing the LiveData stops the same reward from being handled again when the
                // observer becomes active again.
                dialog.viewModel.rewardResult.value = null

                ToastHelper.show("恭喜您领了${data.red}元")

                // If other shown rows can still be claimed (status 1), the popup stays open and
                // the callback receives false. Otherwise the popup closes and the callback
                // receives true.
                val tasks = dialog.gameTaskAdapter.data.filter { it.status == 1 }
                if (tasks.isNotEmpty()) {
                    dialog.takeSuccessListener.invoke(false)
                } else {
                    dialog.dismiss()
                    dialog.takeSuccessListener.invoke(true)
                }
            }
        }

        @JvmStatic
        private fun hideRefreshing(binding: DialogGameTaskBinding) {
            // Stops the pull-to-refresh spinner.
            binding.refreshLayout.isRefreshing = false
        }

        @JvmStatic
        private fun onRefreshRequested(dialog: GameTaskDialog, binding: DialogGameTaskBinding) {
            dialog.getData()
            // The spinner is stopped after 4000 ms even if no result arrives. A result that comes
            // in earlier stops it in onTaskListChanged.
            binding.root.postDelayed({ hideRefreshing(binding) }, 4000)
        }

        @JvmStatic
        private fun onTaskListChanged(
            dialog: GameTaskDialog,
            state: Resource<GameTaskBean.Result>
        ) {
            // An answer for a tab the user has since left is only cached under that tab.
            val answeredType = dialog.viewModel.taskType
            if (answeredType != dialog.binding?.type) {
                // Only successful answers are cached for the tab that is no longer shown. Failures
                // and empty answers for that tab are dropped.
                if (state.status == Status.SUCCESS) dialog.viewModel.taskMap[answeredType] = state.data?.taskList
                return
            }
            dialog.binding?.run {
                // Any answer for the shown tab stops the spinner, whatever its status.
                refreshLayout.isRefreshing = false
                this.state = state
            }
            when (state.status) {
                Status.SUCCESS -> {
                    dialog.binding?.recyclerView?.visible()
                    val taskList = state.data?.taskList
                    dialog.viewModel.taskMap.apply {
                        // The result is stored under the tab that is selected when it arrives,
                        // which is the tab it was fetched or pushed for.
                        put(dialog.binding?.type, taskList)
                    }
                    dialog.gameTaskAdapter.setNewData(state.data?.taskList)
                }

                Status.EMPTY -> {
                    // On an empty answer, a non-empty cached list for this tab stays visible
                    // instead of being replaced by the empty state. For example, if tab 2 cached 3
                    // tasks, those 3 rows are shown.
                    val key = dialog.binding?.type
                    val value = dialog.viewModel.taskMap[key]
                    if (!value.isNullOrEmpty()) {
                        dialog.gameTaskAdapter.setNewData(dialog.viewModel.taskMap[key])
                        dialog.binding?.recyclerView?.visible()
                    }
                }

                else -> {}
            }
        }

        @JvmStatic
        private fun onTaskItemClick(
            dialog: GameTaskDialog,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Returns early when ClickUtil.isClickAllowed() is false, so the click is ignored.
            if (!ClickUtil.isClickAllowed()) return
            val item = dialog.gameTaskAdapter.getItem(position)
            when (view.id) {
                R.id.stv_btn -> {
                    // Status 0 rows are sent to the screen that matches their task type, and types
                    // other than 1, 2, 4, 7 and 8 do nothing. Status 1 rows are claimed. Any other
                    // status, such as 2 after a claim, is ignored.
                    when (item.status) {
                        0 -> when (item.type) {
                            1 -> {
                                dialog.dismiss()
                                // Makes the next onShow fetch again, so the result of the sign-in
                                // flow is shown.
                                dialog.needsReload = true
                                dialog.goSignInListener.invoke()
                            }

                            2, 4, 7 -> {
                                dialog.dismiss()
                                dialog.goAnswerListener.invoke()
                            }

                            8 -> {
                                dialog.dismiss()
                                dialog.goAnswerWithdraw.invoke()
                            }
                        }

                        1 -> {
                            // Row, position and tab are recorded before claimTask, so that
                            // onRewardReceived can update the matching adapter row and taskMap
                            // entry.
                            dialog.selectedTask = dialog.gameTaskAdapter.getItem(position)
                            dialog.selectedIndex = position
                            dialog.selectedType = dialog.binding?.type
                            // Records the claim-button click under AdShowState.GAME_TASK before
                            // the claim request is sent.
                            StatisticsManager.getInstance().onEvent(
                                AdShowState.GAME_TASK,
                                "cgtasklist_dlqbutton_click"
                            )
                            dialog.viewModel.claimTask(dialog.selectedTask?.id.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Bound to the layout's click variable. Both methods forward to switchTab through onTabClick
     * with tab 1 or tab 2.
     */
    inner class TabClickHandler {
        fun onFirstTabClick() {
            onTabClick(this@GameTaskDialog, 1)
        }

        fun onSecondTabClick() {
            onTabClick(this@GameTaskDialog, 2)
        }
    }
}
