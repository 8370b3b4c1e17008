/*
 * Shows a modal grid of daily sign-in rewards, letting the user claim today's entry or toggle a
 * calendar reminder. show() must fill the lateinit fields before showModal, because onCreate and
 * the lazy adapter read activity and signInData. onCreate picks today's DailyGold as selectedGold,
 * passes the day to every item and chooses the sign-in button image from that item's jlsp_num. A
 * sign-in click hands the item to goldClickListener. The reminder switch mirrors CalendarRemind
 * and writes changes back through it.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AdShowState
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.widget.GridSpacingItemDecoration
import com.garrilix.walk.R
import com.garrilix.walk.home.adapter.SignInTaskNewAdapter
import com.garrilix.walk.utils.CalendarRemind
import com.garrilix.walk.widget.SmallTrackSwitch
import unnamed.DimenUtils
import unnamed.StatisticsManager

@SuppressLint("ViewConstructor")
class KNewSignInTaskDialog protected constructor() : BaseCenterPopup(null) {
    companion object {
        /** Shows data's sign-in days on activity; onGold gets today's day when it is signed, onClose the close. */
        fun show(activity: Activity, data: SignInDataHomeBean, onGold: (SignInDataHomeBean.DailyGold) -> Unit, onClose: () -> Unit) =
            KNewSignInTaskDialog().also {
                it.activity = activity
                it.signInData = data
                it.goldClickListener = onGold
                it.closeListener = onClose
                it.showModal()
            }
    }

    private lateinit var activity: Activity
    /**
     * Built on first access in onCreate, by which time show() has already set activity.
     */
    private val itemAdapter by lazy { SignInTaskNewAdapter(activity) }
    private lateinit var signInData: SignInDataHomeBean
    private lateinit var goldClickListener: (SignInDataHomeBean.DailyGold) -> Unit
    private lateinit var closeListener: () -> Unit
    private var selectedGold: SignInDataHomeBean.DailyGold? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_new_sign_in_task_k

    override fun onCreate() {
        super.onCreate()
        val reminderSwitch = findViewById<SmallTrackSwitch>(R.id.reminder_sign_switch)
        reminderSwitch?.run {
            setShowText(false)
            // The initial state is set before the listener is attached, so it does not trigger
            // onCheckedChanged.
            isChecked = CalendarRemind.isRemindOn(activity)
            setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(reminderSwitch, buttonView, isChecked)
            }
        }
        findViewById<RecyclerView>(R.id.signInRv)?.run {
            addItemDecoration(
                GridSpacingItemDecoration(
                    4, DimenUtils.dp2px(4), DimenUtils.dp2px(10), false
                )
            )
            adapter = itemAdapter
        }
        // An empty daily_gold list leaves the adapter unfilled and selectedGold null, so the
        // sign-in button then does nothing.
        if (signInData.daily_gold.isNotEmpty()) {
            var day = 0
            // If several items report is_today, the last one wins; if none does, day stays 0 and
            // selectedGold stays null.
            signInData.daily_gold.forEach {
                if (it.is_today()) {
                    day = it.day
                    selectedGold = it
                }
            }
            // Every item receives the same day found above, or 0 when no item is today.
            signInData.daily_gold.forEach {
                it.setToday(day)
            }
            // Only the final entry gets itemType 1; with seven days that is index 6.
            signInData.daily_gold[signInData.daily_gold.size - 1].itemType = 1
            itemAdapter.data = signInData.daily_gold
        }
        findViewById<ImageView>(R.id.closeIv)?.setOnClickListener { onCloseClick(it) }
        findViewById<ImageView>(R.id.signInBtn)?.run {
            animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_double_btn_anim)
            // Elvis binds tighter than >, so a null selectedGold or jlsp_num counts as 0 and shows
            // the plain button, while a jlsp_num of 2 chooses the ad variant.
            if (selectedGold?.jlsp_num ?: 0 > 0) {
                setImageResource(R.mipmap.sign_in_dialog_pic_btn_ad)
            } else {
                setImageResource(R.mipmap.sign_in_dialog_pic_btn)
            }
            setOnClickListener { onSignInClick(it) }
        }
    }

    private fun onSignInClick(view: View?) {
        // is_today() is checked again at click time; with no today item the click has no effect.
        selectedGold?.run {
            if (is_today()) {
                StatisticsManager.getInstance().track(activity, "homepage_sign_click")
                goldClickListener(this)
                dismiss()
            }
        }
    }

    private fun onCloseClick(view: View) {
        // Close notifies before dismissing, the reverse of the order on the sign-in path.
        closeListener()
        dismiss()
    }

    private fun onCheckedChanged(switchView: SmallTrackSwitch, buttonView: CompoundButton, isChecked: Boolean) {
        // Setting isChecked below re-enters this method through the listener; this return drops
        // any call whose state already matches the stored reminder setting, so only real changes
        // reach setRemind.
        if (isChecked == CalendarRemind.isRemindOn(activity)) return
        if (isChecked) {
            // Only turning the reminder on is tracked.
            StatisticsManager.getInstance().track(AdShowState.instance, "homepg_signbegin_click")
        }
        CalendarRemind().setRemind(39321, activity, null, isChecked)
        switchView.isChecked = !isChecked
    }

}
