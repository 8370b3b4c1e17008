/*
 * Presents a vertically paged video feed for one category, with one ToolVideoDetailFragment per
 * item and pull-to-refresh and load-more around the pager. refreshData sends requests to the view
 * model after a short delay. Results return through the listState observer into handleListState,
 * which replaces or appends adapter data and closes the matching indicator. The page-change
 * callback asks for the next page near the end of the list and switches refresh and no-more-data
 * by position. initView configures listConfig before the pager is built, and every detail page
 * shares it.
 */
package com.garrilix.cvideo.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.common.R
import com.garrilix.common.app.appViewModel
import com.garrilix.common.utils.ClickUtil
import com.garrilix.cvideo.bean.VideoTypeListBean
import com.garrilix.cvideo.databinding.ToolFragmentVideoListBinding
import com.garrilix.cvideo.service.ChargeService
import com.garrilix.cvideo.ui.adapter.VideoListFragmentAdapter
import com.garrilix.cvideo.ui.dialog.VideoGuideDialog
import com.garrilix.cvideo.utils.ListControl
import com.garrilix.cvideo.viewmodel.ToolVideoDetailViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ListState
import unnamed.SpUtils
import unnamed.StatusBarUtils

class ToolVideoListFragment : BaseDbFragment<ToolVideoDetailViewModel, ToolFragmentVideoListBinding>() {
    companion object {
        /**
         * Builds the fragment with loadState 0, the mode in which initData loads the first page
         * and listConfig.autoPlay is turned on.
         */
        fun newInstance(): Fragment {
            return ToolVideoListFragment().apply {
                loadState = 0
            }
        }
    }

    /**
     * Selects the initData path: 0 loads the first page from the network, and 1 restores dataList
     * and currentPosition into the adapter.
     */
    private var loadState = 0
    private var currentPosition = 0
    private var guideDialog: BasePopupView? = null
    private var adapter: VideoListFragmentAdapter<VideoTypeListBean.Result.Data.Data_2>? = null
    private var typeId = 0
    private var categoryId = "315873"
    private var dataList: MutableList<VideoTypeListBean.Result.Data.Data_2> = mutableListOf()
    /**
     * Handed to each detail page by the adapter factory, so its autoPlay flag and values apply to
     * every page.
     */
    private var listConfig = ListControl()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val proxyClick by lazy { this.ClickProxy() }

    private fun createHeader(context: Context, refreshLayout: RefreshLayout): RefreshHeader {
        refreshLayout.setPrimaryColorsId(
            R.color.transparent,
            R.color.color_F8F8F8
        )
        return ClassicsHeader(context)
    }

    private fun createFooter(context: Context, refreshLayout: RefreshLayout): RefreshFooter {
        refreshLayout.setPrimaryColorsId(
            R.color.transparent,
            R.color.color_F8F8F8
        )
        return ClassicsFooter(context).apply {
            setTextSizeTitle(20f)
        }
    }


    /**
     * Results that arrive after the fragment is destroyed are ignored. A refresh replaces all
     * adapter data and a load-more appends to the end, with a null list counted as empty. A failed
     * request only closes the matching indicator and keeps the current data.
     */
    private fun handleListState(state: ListState?) {
        if (isFragmentDestroyed() || state == null) return

        if (state.isSuccess) {
            if (state.isRefresh) {
                adapter?.setData(state.list ?: emptyList())
                mDatabind.refreshLayout.finishRefresh()
            } else {
                adapter?.addData(state.list ?: emptyList())
                mDatabind.refreshLayout.finishLoadMore()
            }
        } else {
            if (state.isRefresh) mDatabind.refreshLayout.finishRefresh() else mDatabind.refreshLayout.finishLoadMore()
        }
    }

    /**
     * isRefresh chooses between replacing the list and appending the next page; pageSize is passed
     * to the view model as a string.
     */
    private fun refreshData(isRefresh: Boolean, pageSize: String = "20") {
        // Fallback: end the refresh/load-more as failed after 8 seconds
        if (isRefresh) {
            mDatabind.refreshLayout.finishRefresh(
                8000,
                false, null
            )
        } else {
            mDatabind.refreshLayout.finishLoadMore(
                8000,
                false, false
            )
        }
        // The request goes out 500 ms later on lifecycleScope, so it is cancelled if the
        // fragment's lifecycle is destroyed first. Its result returns through listState, where
        // handleListState closes the indicator before the 8-second fallback.
        lifecycleScope.launch {
            delay(500)
            mViewModel.requestVideoList(categoryId, pageSize, isRefresh)
        }
    }

    private fun initViewPager() {
        adapter = VideoListFragmentAdapter<VideoTypeListBean.Result.Data.Data_2>(
            this
        ) { position, data ->
            ToolVideoDetailFragment.newInstance(position, data, listConfig)
        }

        mDatabind.viewPager.apply {
            adapter = this@ToolVideoListFragment.adapter
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // 页面监听逻辑
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Starts at -1 so the first selection, including position 0, is always handled;
                // repeated callbacks for the same position are skipped.
                private var lastPosition = -1
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (lastPosition != position) {
                        lastPosition = position
                        // A missing adapter gives -1, so noMore below can never be true.
                        val itemCount: Int = this@ToolVideoListFragment.adapter?.itemCount ?: -1
                        // Loads the next page when the list is longer than listConfig.firstValue
                        // and the current item is within firstValue of the end or is the last one.
                        // For example, with 20 items and firstValue 1, item 19 triggers it because
                        // 20 - 19 = 1.
                        if (itemCount > listConfig.firstValue) {
                            if (itemCount - mDatabind.viewPager.currentItem <= listConfig.firstValue
                                || mDatabind.viewPager.currentItem == itemCount - 1
                            ) {
                                // 加载下一页
                                refreshData(false)
                            }
                        }
                        // The footer shows no more data only on the last item, and pull-to-refresh
                        // is enabled only on the first item while autoPlay is on.
                        val noMore = position == itemCount - 1
                        val enableRefresh: Boolean = position == 0 && listConfig.autoPlay
                        mDatabind.refreshLayout.setNoMoreData(noMore)
                        mDatabind.refreshLayout.setEnableRefresh(enableRefresh)
                    }
                }
            })
            // 预加载设置
            offscreenPageLimit = 7
        }

    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // A manual refresh asks for 10, while the default pageSize is 20.
        refreshData(true, "10")
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshData(false)
    }

    private fun initRefreshLayout() {
        mDatabind.refreshLayout.apply {
            setOnRefreshListener(::onRefresh)
            setOnLoadMoreListener(::onLoadMore)
            setRefreshHeader(createHeader(mDatabind.refreshLayout.context, this))
            setRefreshFooter(createFooter(mDatabind.refreshLayout.context, this))
        }
    }

    private fun getClickProxy() = proxyClick

    /**
     * Bound to the layout as click in initView, so the layout's click bindings reach these
     * methods.
     */
    inner class ClickProxy {
        fun onBackClick() {
            // The handler returns early unless isClickAllowed is true, so the activity finishes only
            // when that check passes, using a 500 ms window.
            if (!ClickUtil.isClickAllowed(this::class.java.name, 500)) return
            mActivity.finish()
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.listState.observe(this@ToolVideoListFragment) { handleListState(it) }
    }

    override fun initData() {
        super.initData()
        // Mode 0 requests the first page as a load-more with 10 items, so handleListState appends
        // the result to the empty adapter.
        when (loadState) {
            0 -> {
                refreshData(false, "10")
            }

            // Mode 1 reuses dataList and jumps to currentPosition without animation, but only when
            // it lies inside the restored list; with 5 items, positions 0 to 4 are accepted.
            1 -> {
                mViewModel.requestVideoType(typeId)
                adapter?.setData(dataList)
                val itemCount = adapter?.itemCount ?: 0
                if (currentPosition in 0..<itemCount)
                    mDatabind.viewPager.setCurrentItem(currentPosition, false)
            }
        }

        // Writes back the current flag with null turned into false, so observers of refreshFlag
        // receive a non-null value.
        appViewModel.refreshFlag.value = appViewModel.refreshFlag.value == true
        // An empty list has no page selection to enable pull-to-refresh, so it is enabled here.
        if ((adapter?.itemCount ?: 0) <= 0) {
            mDatabind.refreshLayout.setEnableRefresh(true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setupStatusBar(mActivity)
        mActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        mDatabind.viewModel = mViewModel
        mDatabind.click = getClickProxy()
        // autoPlay must be set before initViewPager, whose page callback and detail pages read
        // listConfig; autoPlayState is then set to its inverse.
        listConfig.autoPlay = loadState == 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listConfig.setValues(arrayOf(1))
        } else {
            listConfig.setValues(arrayOf(1, 2, -1, -2))
        }
        listConfig.setListName(categoryId)
        initRefreshLayout()
        initViewPager()
        mViewModel.autoPlayState.also {
            it.value = !listConfig.autoPlay
        }
        ChargeService.startService(mActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
        appViewModel.refreshFlag.removeObservers(this@ToolVideoListFragment)
    }

    override fun onPause() {
        super.onPause()
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Dismisses the guide popup while paused; onResume shows it again for as long as the
        // stored guide flag is not true.
        guideDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.refreshStatusBar(mActivity)
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (!SpUtils.getBoolean("KEY_IS_SHOWN_VIDEO_GUIDE", false)) {
            activity?.let {
                guideDialog = VideoGuideDialog.show(it)
            }
        }
    }
}
