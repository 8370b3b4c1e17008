/*
 * Shows a full-screen download dialog whose progress bar and percentage text follow a two-second
 * linear animation from 0 to 100. When the animation ends or is cancelled, the progress field
 * decides the outcome. A value of 100 reports success through overCallback and swaps to the result
 * layout; any other value reports failure and dismisses. The same field decides whether the bar
 * holds near 95%, and the dialog serves as its own interpolator.
 */
package com.garrilix.cvideo.ui.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.Interpolator
import android.widget.TextView
import com.garrilix.common.widget.bar.StripeProgressBar
import com.garrilix.cvideo.R
import com.garrilix.cvideo.utils.DownloadManagerHolder
import com.lxj.xpopup.impl.FullScreenPopupView

class VideoDownloadDialog(context: Context,
                          private val overCallback: ((Boolean) -> Unit)) :
    FullScreenPopupView(context), Interpolator {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_download_video
    }

    override fun getPopupWidth() = 0

    override fun getPopupHeight() = 0

    private var progress = 100L

    private var animator: ValueAnimator? = null

    override fun onCreate() {
        super.onCreate()
        popupInfo.apply {
            // Outside touches and the back key don't close it; closeTv or a failed outcome does.
            isDismissOnTouchOutside = false
            isDismissOnBackPressed = false
        }

        // Starts from the downloading layout at 0%, with the result layout hidden until a success.
        findViewById<StripeProgressBar>(R.id.progress).setProgress(0)
        findViewById<TextView>(R.id.contentTv).text = "视频下载中…0%"
        findViewById<View>(R.id.resultLay).visibility = View.GONE
        findViewById<View>(R.id.downloadLay).visibility = View.VISIBLE

        DownloadManagerHolder.getDownloadManager(context)

        findViewById<View>(R.id.closeTv).setOnClickListener {
            dismiss()
        }

        startProgressAnimation()
    }

    private fun startProgressAnimation() {
        val contentTv = findViewById<TextView>(R.id.contentTv)
        val progressBar = findViewById<StripeProgressBar>(R.id.progress)
        progressBar ?: return
        animator = ValueAnimator.ofInt(0, 100).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                progressBar.setProgress(value)
                contentTv?.text = "视频下载中…${value}%"
                // Hold near the end while the download has not finished or failed
                if (value >= 95 && progress != 100L && progress != -1L) {
                    // The animation is linear over 2000 ms, so 95 arrives at about 1900 ms; with
                    // progress at 100 (its start value) or -1 this pause is skipped and the
                    // animation runs on to its end.
                    animator?.pause()
                }
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    animating = false
                    onDownloadFinished(progress == 100L)
                }

                override fun onAnimationCancel(animation: Animator) {
                    animating = false
                    // A cancel reports an outcome in the same way as a normal end.
                    onDownloadFinished(progress == 100L)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // getInterpolation returns its input, so the value grows in step with elapsed time: at
            // 1000 ms it is 50.
            interpolator = this@VideoDownloadDialog
            duration = 2000
        }
        animator?.start()
    }

    private var animating: Boolean = false

    override fun getInterpolation(input: Float): Float {
        return input
    }

    private fun onDownloadFinished(success: Boolean) {
        // Skipped once the popup is no longer showing, e.g. after closeTv, so overCallback is not
        // invoked for a closed dialog.
        if (this@VideoDownloadDialog.isShow) {
            overCallback.invoke(success)
            if (success) {
                findViewById<View>(R.id.resultLay)?.visibility = View.VISIBLE
                findViewById<View>(R.id.downloadLay)?.visibility = View.GONE
            } else {
                this@VideoDownloadDialog.dismiss()
            }
        }
    }
}
