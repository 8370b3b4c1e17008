/*
 * Base dialog fragment that inflates a data-binding layout, creates a ViewModel of the type taken
 * from its generic parameter, and turns the dialog window into a full-width, centered,
 * transparent, non-cancelable overlay. Creation runs onCreateView first (window setup and
 * binding), then onViewCreated (ViewModel, then the initView, initData and createObserver hooks in
 * that order), so subclasses can use mDatabind and mViewModel inside those hooks. A resume can
 * post a delayed task that subscribes to network state; after that, changes reach
 * onNetworkStateChanged. Dismissal goes through dismiss or onDismiss(value), and both cancel any
 * pending task first.
 */
package com.ralrolio.common_business.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import unnamed.CancelableTask

/**
 * DialogFragment 基类（新版）
 *
 * - onNetworkStateChanged 默认空实现（子类可选择覆盖）
 */
abstract class BaseDialogFragmentNew<VM : BaseViewModel, DB : ViewDataBinding> :
    DialogFragment() {

    private var dismissing:Boolean=false
    private var dismissData: Any? = null

    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    private val handler = Handler()
    /**
     * Starts true and is set back to true on every view creation; it is cleared only once the
     * network observer is registered, and while it is true no network callback is forwarded.
     */
    private var lazyLoadPending: Boolean = true//是否需要懒加载网络监听
    private var pendingTask: CancelableTask? = null
    private  var gravity: Int = Gravity.CENTER

    private fun createViewModel(): VM {
        // getVmClazz resolves the VM class from this fragment's generic type arguments;
        // ViewModelProvider(this) scopes the instance to this fragment.
        return ViewModelProvider(this).get(getVmClazz(this))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the dialog's title bar; a theme of 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0)
    }
    override fun onResume() {
        super.onResume()
        onVisible()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that a recreated view subscribes to network changes again on its next resume.
        lazyLoadPending = true
        mViewModel = createViewModel()
        initView(savedInstanceState)
        initData()
        createObserver()


    }

    /**
     * 懒加载回调
     */
    private fun onVisible() {
        // The delay comes from lazyLoadTime (300 ms by default); once registration has cleared
        // lazyLoadPending, later resumes post nothing.
        if (lifecycle.currentState == Lifecycle.State.STARTED && lazyLoadPending) {
            handler.postDelayed({
                observeNetworkState(this)
            }, lazyLoadTime())
        }
    }

    /**
     * 注册网络状态变更监听的具体实现
     *
     * @param fragment 当前 DialogFragment 实例
     */
    private fun observeNetworkState(fragment: BaseDialogFragmentNew<VM, DB>) {
        // Registration is skipped if the host is gone, and lazyLoadPending then stays true, so a
        // later resume tries again.
        if (isActivityGone()) {
            return
        }

        // Every reported state passes through dispatchNetworkState, which forwards it only when
        // lazyLoadPending is false.
        NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(fragment) { netState ->
            dispatchNetworkState(fragment, netState)
        }

        // Cleared after registering, so a state delivered synchronously inside observeInFragment
        // is not forwarded.
        fragment.lazyLoadPending = false
    }

    /**
     * 懒加载完成后，将网络状态变化分发给 onNetworkStateChanged
     *
     * @param fragment 当前 DialogFragment 实例
     * @param netState 网络状态枚举类，表示当前网络连接的状态
     */
    private fun dispatchNetworkState(fragment: BaseDialogFragmentNew<VM, DB>, netState: NetState) {
        if (!fragment.lazyLoadPending) {
            fragment.onNetworkStateChanged(netState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a delayed registration that has not run yet, so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
    abstract fun layoutId(): Int
    open fun initView(savedInstanceState: Bundle?) {}
    /**
     * 网络变化监听 子类重写
     */
    open fun onNetworkStateChanged(netState: NetState) {}
    open fun initData() {}
    /**
     * 观察者模式
     */
    open fun createObserver() {}
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removing this instance first lets the same fragment be shown again; any exception is
            // printed and the show is abandoned.
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun dismiss() {
        cancelPendingTask()
        super.dismiss()

    }
    override fun onDismiss(dialog: DialogInterface) {
        // Base dismissal handling runs only when isDismissing returns false.
        if (!isDismissing()) {
            super.onDismiss(dialog)
        }
    }
    open fun isActivityGone(): Boolean {
        val act = activity
        // True when there is no host activity, the activity is finishing or destroyed, or this
        // fragment is not added or is detached.
        return act == null || act.isFinishing || act.isDestroyed || !isAdded || isDetached
    }
    /**
     * 懒加载逻辑触发的延时时间，子类可重写调整
     */
    open fun lazyLoadTime(): Long {
        return 300
    }
    open fun isDismissing(): Boolean = dismissing

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setupWindow()

        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)

        // databinding自动管理liveData的生命周期 必须加
        mDatabind.run {
            // Ties LiveData used in the layout to this fragment's lifecycle.
            lifecycleOwner = this@BaseDialogFragmentNew
        }

        return mDatabind.root

    }
    /**
     * 设置dialog的基础属性
     */
    private fun setupWindow() {
        // Without a dialog, window or host activity, the window is left unchanged.
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        if (activity == null) {
            return
        }
        // 基础属性设置
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        val attributes = window.attributes
        attributes.gravity = gravity
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.setDimAmount(0.82f) // 透明遮罩度 0-1  从0-1，背景由全透明到全黑

        // 宽度铺满
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        // Assigning the attributes back applies the gravity and the full width to the window.
        window.attributes = attributes
    }
    /**
     * Stores value in dismissData, cancels any pending task, then dismisses allowing state loss,
     * so it also works after the host has saved its state; failures are printed and ignored.
     */
    open fun onDismiss(value: Any? = null) {
        dismissData = value
        cancelPendingTask()
        try {
            dismissAllowingStateLoss()  // 使用 AllowingStateLoss 而非 dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取消挂起的任务
     */
    private fun cancelPendingTask() {
        pendingTask?.cancel()
    }

}
