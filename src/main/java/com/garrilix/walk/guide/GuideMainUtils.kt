/*
 * Holds an ordered queue of three main-screen guide overlays and shows them one at a time on a
 * given root view. EventBus links the setup steps in order. register() clears guideReady and
 * subscribes this object. Setting isGuideEnabled then posts a GuideEnableEvent, which arrives back
 * on the main thread and sets guideReady. Each showNextGuide call takes the head of the queue,
 * skips it if its SpUtils flag says it was already seen, and otherwise runs its action. That
 * action builds a GuideBuilder overlay, stores it in currentGuide and sets guideShowing.
 * Dismissing the overlay clears guideShowing and saves the flag, so the next call can proceed.
 */
package com.garrilix.walk.guide

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.garrilix.common.bean.walk.GuideTouchEvent
import com.garrilix.common.bean.walk.MainGuideEvent
import com.garrilix.common.event.GuideEnableEvent
import com.garrilix.walk.R
import com.garrilix.walk.guide.GuideMainUtils.GuideType.*
import com.garrilix.walk.home.view.binder.MainChargeItemViewBinder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityUtils
import unnamed.DensityUtils
import unnamed.SpUtils

object GuideMainUtils {

    /**
     * Backing field for isGuideEnabled. showNextGuide does not read it; it checks guideReady
     * instead.
     */
    private var guideEnabled = false

    /**
     * Set to true by each showGuide method right after show. It is cleared by the listeners, and
     * while it is true showNextGuide does nothing.
     */
    private var guideShowing = false

    /**
     * 引导准备完毕
     */
    private var guideReady = false

    /**
     * The last overlay that was created. Only this object replaces it, and showGuide2's target
     * click dismisses through it.
     */
    var currentGuide: Guide? = null
        private set

    /**
     * Clears guideReady so that a fresh enable event is needed before any guide shows. The
     * isRegistered check stops EventBus from throwing when this is called a second time.
     */
    fun register() {
        guideReady = false
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Each type reads its own persisted key and defaults to not seen, so a fresh install shows all
     * three. Any type without a key is never shown.
     */
    private fun shouldShowGuide(type: GuideType) = when (type) {
        STEP_GOLD_GUIDE -> SpUtils.getBoolean("KEY_WALK_MAIN_GUIDE_1", false).not()
        GOLD_WITHDRAW_GUIDE -> SpUtils.getBoolean("KEY_WALK_MAIN_GUIDE_2", false).not()
        LMK_RED_PACKET_GUIDE -> SpUtils.getBoolean("KEY_WALK_MAIN_GUIDE_3", false).not()
        else -> false
    }

    /**
     * Filled once in init, in the order step gold, lmk red packet, gold withdraw. Entries are only
     * removed, so each guide is tried at most once for the life of this object.
     */
    private val guideQueue = mutableListOf<GuideBean>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideEnableEvent(event: GuideEnableEvent?) {
        // A null event or a disabled event leaves guideReady false. Only an enabled event posts
        // MainGuideEvent.
        guideReady = event?.isEnable() == true
        event?.let {
            if (it.isEnable()) {
                EventBus.getDefault().post(MainGuideEvent(0, "引导开始"))
            }
        }
    }

    /**
     * Example: the queue holds [step, lmk, withdraw] and step's flag is already saved. The first
     * call drops step and returns. The next call takes lmk, and if getLmkPosition() is 5 the
     * action returns false, so the method recurses and tries withdraw. Recursion is bounded by the
     * queue size.
     */
    fun showNextGuide(root: ViewGroup, activity: FragmentActivity?) {
        if (activity == null)
            return
        if (!ActivityUtils.isActivityAlive(activity))
            return
        if (guideQueue.isEmpty())
            return
        // Returns early while a guide is on screen or until a GuideEnableEvent has set guideReady.
        if (isGuideShowing() || !guideReady) {
            return
        }
        // The entry is removed before the seen check, so a guide already marked as shown is
        // dropped from the queue here.
        val bean = guideQueue.removeAt(0)
        if (!shouldShowGuide(bean.type))
            return
        // The bean's LiveData is handed to the action, which sets it to true in onShown and to
        // false in onDismiss.
        val shown = bean.guideAction.invoke(root, activity, bean.guideShowing)
        if (!shown) {
            showNextGuide(root, activity)
        }
    }

    fun isGuideShowing() = guideShowing

    /**
     * The setter posts on every assignment, even when the value has not changed. This is what
     * reaches onGuideEnableEvent once register() has run.
     */
    var isGuideEnabled: Boolean
        get() = guideEnabled
        set(value) {
            this.guideEnabled = value
            EventBus.getDefault().post(GuideEnableEvent(value))
        }


    /**
     * The action for each bean is a reference to one of the showGuide methods.
     */
    val stepGoldGuide = GuideBean(
        STEP_GOLD_GUIDE,
        this::showGuide1
    )

    val lmkRedPacketGuide = GuideBean(
        LMK_RED_PACKET_GUIDE,
        this::showGuide3
    )

    val goldWithdrawGuide = GuideBean(
        GOLD_WITHDRAW_GUIDE,
        this::showGuide2
    )

    /**
     * Kotlin runs initializers in textual order, so the queue and the beans above already exist
     * here. Moving this block above them would read the beans before they are assigned.
     */
    init {
        guideQueue.add(stepGoldGuide)
        guideQueue.add(lmkRedPacketGuide)
        guideQueue.add(goldWithdrawGuide)
    }

    /**
     * 来麦克提现
     */
    private fun showGuide3(
        root: ViewGroup,
        activity: FragmentActivity,
        data: MutableLiveData<Boolean>
    ): Boolean {
        // Position 0..2 selects a slot; any other value, or a slot not in root, means the item is
        // not laid out, so this guide is skipped.
        val target = when (MainChargeItemViewBinder.SHARED_STATE.getLmkPosition()) {
            0 -> root.findViewById<View>(R.id.task_lay_left_top)
            1 -> root.findViewById<View>(R.id.task_lay_right_top)
            2 -> root.findViewById<View>(R.id.task_lay_left_bottom)
            else -> return false
        } ?: return false
        // Gets the target so that it can draw a snapshot of it into its own image.
        val walk3 = GuideMainWalk3(target)
        val builder = GuideBuilder()
        builder.setTargetView(target)
        builder.setAlpha(180)
        builder.setOverlayTarget(true)
        builder.setHighTargetGraphStyle(0)
        builder.setAutoDismiss(true)
        builder.setOnVisibilityChangedListener(object : GuideListenerAdapter() {
            // The flag is saved both when the overlay is dismissed and when the target is clicked.
            override fun onDismiss() {
                data.value = false
                guideShowing = false
                SpUtils.putBoolean("KEY_WALK_MAIN_GUIDE_3", true)
            }

            override fun onShown() {
                data.value = true
            }

            override fun onTargetClick() {
                SpUtils.putBoolean("KEY_WALK_MAIN_GUIDE_3", true)
            }
        })
        builder.addComponent(walk3)
        val guideComp = builder.createGuide()
        // The callback is set after createGuide because it needs guideComp. A tap on the snapshot
        // posts GuideTouchEvent(3) and then dismisses the overlay.
        walk3.setCallback {
            EventBus.getDefault().post(GuideTouchEvent(3))
            guideComp.dismiss(false)
        }
        // currentGuide is assigned before show, and guideShowing is set afterwards.
        currentGuide = guideComp
        guideComp?.show(activity)
        guideShowing = true
        return true
    }

    /**
     * 金币提现
     */
    private fun showGuide2(
        root: ViewGroup,
        activity: FragmentActivity,
        data: MutableLiveData<Boolean>
    ): Boolean {
        // If the withdraw_lay view is missing, this returns false so that showNextGuide moves on
        // to the next entry.
        val showView = root.findViewById<View>(R.id.withdraw_lay) ?: return false
        val builder = GuideBuilder()
        builder.setTargetView(showView)
        builder.setAlpha(180)
        builder.setAutoDismiss(true)
        // The corner and the padding are both 18dp, converted to pixels.
        builder.setHighTargetCorner(DensityUtils.dp2px(18f))
        builder.setHighTargetPadding(DensityUtils.dp2px(18f))
        builder.setOnVisibilityChangedListener(object : GuideListenerAdapter() {
            override fun onDismiss() {
                data.value = false
                guideShowing = false
                SpUtils.putBoolean("KEY_WALK_MAIN_GUIDE_2", true)
            }

            override fun onShown() {
                data.value = true
            }

            // Clears guideShowing itself, dismisses this overlay through currentGuide, and then
            // posts GuideTouchEvent(2).
            override fun onTargetClick() {
                super.onTargetClick()
                guideShowing = false
                currentGuide?.dismiss(false)
                EventBus.getDefault().post(GuideTouchEvent(2))
            }
        })
        // 添加引导内容
        builder.addComponent(GuideMainWalk2())
        currentGuide = builder.createGuide()
        currentGuide?.show(activity)
        guideShowing = true
        return true
    }

    /**
     * 引导介绍内容
     */
    private fun showGuide1(
        root: ViewGroup,
        activity: FragmentActivity,
        data: MutableLiveData<Boolean>
    ): Boolean {
        // If the guide_1_position view is missing, this returns false so that the queue moves on.
        val showView = root.findViewById<View>(R.id.guide_1_position) ?: return false
        val walk1 = GuideMainWalk1()
        val builder = GuideBuilder()
        builder.setTargetView(showView)
        builder.setAlpha(180)
        builder.setOverlayTarget(true)
        builder.setHighTargetGraphStyle(0)
        builder.setOnVisibilityChangedListener(object : GuideListenerAdapter() {
            override fun onDismiss() {
                guideShowing = false
                data.value = false
                SpUtils.putBoolean("KEY_WALK_MAIN_GUIDE_1", true)
            }

            override fun onShown() {
                data.value = true
            }
        })
        builder.addComponent(walk1)
        val guideComp = builder.createGuide()
        // A tap on the component's button posts GuideTouchEvent(1) and then dismisses the overlay.
        walk1.setCallback {
            EventBus.getDefault().post(GuideTouchEvent(1))
            guideComp.dismiss(false)
        }
        currentGuide = guideComp
        currentGuide?.show(activity)
        guideShowing = true
        return true
    }

    /**
     * The display order comes from the init block, not from the order of these constants.
     */
    enum class GuideType {
        STEP_GOLD_GUIDE,
        LMK_RED_PACKET_GUIDE,
        GOLD_WITHDRAW_GUIDE,
    }

    /**
     * Pairs a guide type with the action that tries to show it. The action returns false when it
     * shows nothing.
     */
    class GuideBean(val type: GuideType, val guideAction: (ViewGroup, FragmentActivity, MutableLiveData<Boolean>) -> Boolean) {
        /**
         * Starts as null before any show. It then holds true while the overlay is on screen and
         * false once it is dismissed.
         */
        val guideShowing by lazy { MutableLiveData<Boolean>(null) }
    }

    /**
     * 首页引导是否还未显示过
     */
    @JvmStatic
    fun shouldShowMainGuide(): Boolean {
        // Reads a separate key that this object never writes, so the result stays true until that
        // key is set elsewhere.
        return !SpUtils.getBoolean("KEY_WALK_MAIN_SHOW_GUIDE", false)
    }
}
