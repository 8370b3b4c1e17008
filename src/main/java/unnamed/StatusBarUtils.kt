package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

/** The status bar: see-through over the content, light (dark icons), and its height. */
object StatusBarUtils {

    @JvmStatic
    fun setTransparent(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        // This replaces all earlier flags, the light icons included, so setLightMode must come
        // after it.
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * A null activity does nothing.
     */
    @JvmStatic
    fun setTranslucent(activity: Activity?) = activity?.let(::setTransparent)

    /** A see-through bar with light icons, over a full-screen page. */
    @JvmStatic
    fun setupStatusBar(activity: Activity) = setTransparent(activity)

    /** Sets the bar up again when the page comes back to the front. */
    @JvmStatic
    fun refreshStatusBar(activity: Activity) = setupStatusBar(activity)

    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) = setTransparent(activity)

    @JvmStatic
    fun fitStatusBar(activity: Activity?) {
        // A null activity does nothing.
        setTransparent(activity ?: return)
    }

    @JvmStatic
    fun initStatusBar(activity: Activity) = setTransparent(activity)

    /** The bar's icons as the page's look wants them: light over these pages. */
    @JvmStatic
    fun initStatusBarStyle(activity: Activity) = setLightMode(activity)

    @JvmStatic
    fun applyStatusBarMode(activity: Activity?) = activity?.let(::setTransparent)

    @JvmStatic
    fun setLightStatusBarMode(activity: Activity?) = setLightMode(activity)

    @JvmStatic
    fun setLightMode(activity: Activity?) {
        val decor = activity?.window?.decorView ?: return
        // Adds to the current flags, so the layout flags set before stay.
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        context ?: return 0
        // The platform's own dimension; 0 when it is missing or there is no context.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

/**
 * Sizes views by a status bar height the caller passes, e.g. from
 * StatusBarUtils.getStatusBarHeight.
 */
object StatusBarHelper {

    /** Keeps the view's content below the status bar. */
    @JvmStatic
    fun setPadding(view: View, statusBarHeight: Int) =
        view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, view.paddingBottom)

    @JvmStatic
    fun applyStatusBarPadding(view: View, statusBarHeight: Int) = setPadding(view, statusBarHeight)

    /** Makes the view (a spacer) as tall as the status bar. */
    @JvmStatic
    fun applyStatusBarHeight(view: View, statusBarHeight: Int) {
        // The view must already have layout params; setting them again lays the view out anew.
        view.layoutParams = view.layoutParams.apply { height = statusBarHeight }
    }

    @JvmStatic
    fun setViewHeight(view: View, statusBarHeight: Int) = applyStatusBarHeight(view, statusBarHeight)

    @JvmStatic
    fun setHeight(view: View, statusBarHeight: Int) = applyStatusBarHeight(view, statusBarHeight)

    @JvmStatic
    fun setStatusBarView(view: View, statusBarHeight: Int) = applyStatusBarHeight(view, statusBarHeight)
}
