/*
 * Lays each level view out at a fixed size, draws it into an ARGB bitmap and asks whether chosen
 * pixels came out painted, so the fill is judged by where it lands rather than by the view's
 * fields. Both views take the context of a set-up HomeActivity, and that activity is destroyed at
 * the end.
 */
package com.garrilix.walk.home.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import com.garrilix.common.network.TestBackend
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The battery card's level views, drawn as the home screen draws them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BatteryProgressViewTest {

    /** Which of the given points the view paints once laid out at w x h. */
    private fun painted(view: View, w: Int, h: Int, vararg at: Pair<Int, Int>): List<Boolean> {
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        view.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // A pixel counts as painted when its alpha byte, the top 8 bits of the ARGB int, is not
        // zero.
        return at.map { (x, y) -> bitmap.getPixel(x, y) ushr 24 != 0 }
    }

    @Test
    fun levelsAreDrawn() {
        // The backend is started after the controller is built but before setup() runs the
        // activity's creation.
        val home = Robolectric.buildActivity(HomeActivity::class.java).also { TestBackend.start() }.setup()
        val battery = BatteryProgressView(home.get(), null).apply { setProgress(40f) }
        // At progress 40 on a 100 px width, the point at x=30 is expected painted and the one at
        // x=70 not, so the fill must end between them.
        assertEquals(listOf(true, false), painted(battery, 100, 20, 30 to 10, 70 to 10))
        val wave = WaveProgressView(home.get(), null).apply { progress = 25 }
        // At progress 25 on a 200 px height, a point near the bottom (y=190) is expected filled
        // and the midpoint (y=100) left empty.
        assertEquals(listOf(true, false), painted(wave, 100, 200, 50 to 190, 50 to 100))
        home.destroy()
    }
}
