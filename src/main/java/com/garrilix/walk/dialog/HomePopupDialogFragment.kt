package com.garrilix.walk.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView
import org.greenrobot.eventbus.EventBus

/**
 * The home's small popups, all on dialog_show_gold: a close mark, title, amount, tips, a main button and a second
 * one; each fills the lines it uses (line) and hides the rest.
 */
abstract class HomePopupDialogFragment : BaseDialogFragment() {

    override fun getImplLayoutId() = R.layout.dialog_show_gold

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is created, so that the style takes effect.
        setStyle(STYLE_NO_TITLE, 0)
        // Back presses and outside taps don't close it; only the popup's own buttons do.
        isCancelable = false
    }

    /**
     * Closes a gold popup: the home hears which gold dialog (title) closed, whether the gold was taken and how much
     * (GoldCloseEvent), and refreshes the page of its position (RefreshHomeEvent).
     */
    protected fun closeWithGold(title: String, taken: Boolean, gold: String?, position: Int) {
        dismissAllowingStateLoss()
        // A gold that is null or not a whole number, such as "1.5", is reported as 0.
        EventBus.getDefault().post(GoldCloseEvent(title, taken, gold?.toIntOrNull() ?: 0))
        EventBus.getDefault().post(RefreshHomeEvent(true, position))
    }
}

/** Shows the line id with text (hidden when text is null); onClick, when given, answers its taps. */
internal fun View.line(id: Int, text: CharSequence?, onClick: (() -> Unit)? = null): TextView =
    findViewById<TextView>(id).apply {
        // Each call sets the visibility, so a line shown earlier is hidden again when text is
        // null.
        visibility = if (text == null) View.GONE else View.VISIBLE
        // A null text keeps whatever text the view had.
        if (text != null) this.text = text
        // Without onClick, any earlier listener on the view stays.
        if (onClick != null) setOnClickListener { onClick() }
    }

/** A home hint popup on the same layout: title, tips and one button; the button (then onButton) and "×" close it. */
abstract class HomeHintPopup(context: Context, private val title: String, private val tips: String, private val button: String) :
    CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_show_gold

    override fun onCreate() {
        super.onCreate()
        popupImplView.line(R.id.tv_title, title)
        popupImplView.line(R.id.tv_gold, null)
        popupImplView.line(R.id.tv_tips, tips)
        // Dismissed first, then onButton, so a subclass's onButton runs while the popup is already
        // closing.
        popupImplView.line(R.id.btn_receive, button) {
            dismiss()
            onButton()
        }
        popupImplView.line(R.id.iv_close, "×") { dismiss() }
    }

    protected open fun onButton() {}
}
