/*
 * Shows a vertical, page-snapping list of wallpapers passed in through fragment arguments,
 * starting at a given index, and lets the user download, toggle full-screen or report each one.
 * initView reads the arguments, asks the view model for data and builds the RecyclerView; each
 * emission of the view model's downloadedList marks saved items, and each emission of it or of
 * downloadingState resets the adapter list and scrolls back to the start index. Child clicks go
 * through onItemChildClick. For a download it records the chosen item in wallpaperId, wallpaperImg
 * and clickedPosition, checks the storage permission, and reaches startDownload either directly or
 * after the permission launcher returns. The isDownloading flag allows one download at a time and
 * is cleared by either download callback.
 */
package com.garrilix.walk.home.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.bean.WallpaperListModel.Result.MyList
import com.garrilix.common.helper.ToastHelper as ToastUtil
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.bindRecyclerView
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentWallpaperDetailBinding
import com.garrilix.walk.home.activity.WebReportActivity
import com.garrilix.walk.home.adapter.WallpaperDetailAdapter
import com.garrilix.walk.home.viewmodel.WallpaperDetailViewModel
import unnamed.DownloadCallback
import unnamed.ImageDownloader
import unnamed.StatusBarHelper
import unnamed.StatusBarUtils

class WallpaperDetailFragment : BaseDbFragment<WallpaperDetailViewModel, FragmentWallpaperDetailBinding>() {

    /**
     * Index of the page to show first, read from the arguments; every list refresh scrolls back to
     * it.
     */
    private var position = 0
    /**
     * Set by startDownload and cleared in either callback; while it is true, further download taps
     * only show a toast.
     */
    private var isDownloading = false
    /**
     * Adapter index of the item being downloaded, kept so onSuccess marks the right entry even
     * after the user pages away.
     */
    private var clickedPosition = 0
    private var reportUrl = ""
    private var wallpaperList = arrayListOf<MyList>()

    private val wallpaperDetailAdapter by lazy { WallpaperDetailAdapter() }
    private val rvWallpaper by lazy { RecyclerView(mActivity) }
    private val snapHelper by lazy { PagerSnapHelper() }
    /**
     * Assigned in initView; reading it before then throws because it is lateinit.
     */
    private lateinit var diyPermissionLauncher: ActivityResultLauncher<Array<String>>

    //壁纸的壁纸id
    private var wallpaperId = ""
    /**
     * Image URL of the item chosen for download; the wallpaperId above is also overwritten by
     * report taps.
     */
    private var wallpaperImg = ""
    @SuppressLint("NotifyDataSetChanged")
    private fun startDownload() {
        ToastUtil.showShort("开始下载")
        isDownloading = true // 开始下载

        ImageDownloader(mActivity).apply {
            setUrl(wallpaperImg)
            setCallback(object : DownloadCallback {
                override fun onError() {
                    isDownloading = false
                    ToastUtil.showShort("下载失败")
                }

                // The id is handed to the view model and the item's flag is set, so a later tap on
                // the same item shows the already-downloaded toast instead.
                override fun onSuccess() {
                    mViewModel.saveDownloadId(wallpaperId)
                    wallpaperDetailAdapter.data[clickedPosition].isDownload = true
                    wallpaperDetailAdapter.notifyDataSetChanged()
                    isDownloading = false
                    ToastUtil.showShort("下载成功，请到相册内查看")
                }
            })
        }
    }

    private fun checkPermissionAndDownload() {
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            diyPermissionLauncher.launch(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            )
        } else {
            startDownload()
        }
    }

    private fun onItemChildClick(view: View, position: Int) {
        when (view.id) {
            R.id.llDownload -> {
                // Items already marked as downloaded never reach the permission check.
                if (wallpaperDetailAdapter.data[position].isDownload) {
                    ToastUtil.showLong("该图片已下载，请到相册内查看")
                } else {
                    if (isDownloading) {
                        ToastUtil.showLong("下载中，请稍后")
                        return
                    }
                    wallpaperId = wallpaperDetailAdapter.data[position].id
                    wallpaperImg = wallpaperDetailAdapter.data[position].img
                    clickedPosition = position
                    checkPermissionAndDownload()
                }
            }

            R.id.ivWallpaperDetail -> {
                // The new value is the opposite of the tapped item's flag and is copied to every
                // item, so all pages share one full-screen state; tapping a page whose flag is
                // false turns it on for the whole list.
                val isShowAllScreen = !wallpaperDetailAdapter.data[position].isShowAllScreen
                mViewModel.showAllScreen.value = isShowAllScreen
                for (i in wallpaperDetailAdapter.data.indices) {
                    wallpaperDetailAdapter.data[i].isShowAllScreen = isShowAllScreen
                }
                wallpaperDetailAdapter.notifyDataSetChanged()
            }

            // The report page receives reportUrl under "url" and this item's id under "id".
            R.id.ivReport -> {
                wallpaperId = wallpaperDetailAdapter.data[position].id
                val intent = Intent(activity, WebReportActivity::class.java)
                val data = bundleOf("url" to reportUrl, "id" to wallpaperId)
                intent.putExtras(data)
                startActivity(intent)
            }
        }
    }

    private fun handlePermissionResult(map: Map<String, Boolean>) {
        // Only granted entries are kept. For example, a single READ_EXTERNAL_STORAGE entry
        // answered false leaves granted empty, and since 0 ≠ 1 the warning shows. An empty result
        // map gives 0 == 0 and starts the download.
        val grantedPermissions = mutableMapOf<String, Boolean>()
        for ((permission, isGranted) in map) {
            if (isGranted) grantedPermissions[permission] = isGranted
        }
        val granted = mutableListOf<String>()
        for (permission in grantedPermissions.keys) {
            granted.add(permission)
        }
        // Download starts only when every requested permission came back granted; a single denial
        // shows the warning instead.
        if (granted.size == map.size) {
            startDownload()
        } else {
            ToastUtil.showWarning("下载图片需要读取多媒体文件才能正常使用！")
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        val verticalLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvWallpaper.bindRecyclerView(verticalLayoutManager, wallpaperDetailAdapter, false)
        // The RecyclerView is created in code and added to flContent rather than declared in the
        // layout.
        mDatabind.flContent.addView(rvWallpaper)
        // PagerSnapHelper settles scrolling on one item at a time, so the vertical list behaves
        // like a pager.
        snapHelper.attachToRecyclerView(rvWallpaper)
        wallpaperDetailAdapter.setOnItemChildClickListener { _, view, position ->
            //子view的点击事件
            onItemChildClick(view, position)
        }
    }

    private fun updateList() {
        wallpaperDetailAdapter.setList(wallpaperList)
        // Jumps to the starting index, not to the page currently on screen.
        rvWallpaper.scrollToPosition(position)
    }

    /**
     * The state value is ignored; any emission just rebuilds the list.
     */
    private fun onDownloadStateChanged(downloadState: Boolean?) {
        updateList()
    }

    private fun onDownloadedListChanged(downloadedList: List<String>) {
        // Marks each list item whose id appears in downloadedList. For ids [a, b, c] and
        // downloadedList [b], only index 1 is set. The work grows with list size times downloaded
        // count.
        for (i in wallpaperList.indices) {
            downloadedList.forEach {
                if (wallpaperList[i].id == it) {
                    wallpaperList[i].isDownload = true
                }
            }
        }
        updateList()
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.downloadedList.observe(viewLifecycleOwner) { downloadedList ->
            onDownloadedListChanged(downloadedList)
        }

        mViewModel.downloadingState.observe(viewLifecycleOwner) { downloadState ->
            onDownloadStateChanged(downloadState)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ClickProxy()
        StatusBarUtils.setTranslucent(mActivity)
        StatusBarHelper.setPadding(mDatabind.flTranslucent, StatusBarUtils.getStatusBarHeight(mActivity))

        // These keys must match the ones written by newInstance.
        arguments?.apply {
            position = getInt("POSITION", 0)
            reportUrl = getString("REPORT_URL", "")
            wallpaperList = getSerializable("WALLPAPER_LIST") as ArrayList<MyList>
        }

        mViewModel.requestData()
        initRecyclerView()
        mDatabind.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                activity?.finish()
            }
        })
        // 权限的注册
        diyPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                //用户授权的结果
                handlePermissionResult(it)
            }
    }

    /**
     * 组件内部点击事件逻辑，绑定到[FragmentWallpaperDetailBinding]
     */
    inner class ClickProxy {
    }

    companion object {
        /**
         * Packs the start index, report URL and list under the keys that initView reads back.
         */
        fun newInstance(position: Int, reportUrl: String, list: ArrayList<MyList>) = WallpaperDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("POSITION", position)
                putString("REPORT_URL", reportUrl)
                putSerializable("WALLPAPER_LIST", list)
            }
        }
    }
}
