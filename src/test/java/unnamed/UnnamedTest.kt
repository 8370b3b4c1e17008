/*
 * Covers two separate pieces. OuidSdk throws when used before init, and after init it answers from
 * values stored in its shared preferences. BorderlessTitleBarStyle gives ripple backgrounds when
 * the context's theme provides them, and plain color or state-list drawables when the theme is
 * empty.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnnamedTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun ouidNeedsInitThenAnswersStoredValues() {
        // Both calls throw a RuntimeException while init has not run.
        assertThrows(RuntimeException::class.java) { OuidSdk.isEnabled() }
        assertThrows(RuntimeException::class.java) { OuidSdk.getOuid(app) }
        // The stored values are written before init, which reads them, so the later calls return
        // "ouid-42" and report the SDK as enabled.
        app.getSharedPreferences(ouid.SdkConfig.Store.PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean("enabled", true).putString("OUID", "ouid-42").commit()
        OuidSdk.init(app)
        assertTrue(OuidSdk.isEnabled())
        assertEquals("ouid-42", OuidSdk.getOuid(app))
    }

    @Test
    fun borderlessStylePrefersThemeRipple() {
        val style = BorderlessTitleBarStyle()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertTrue(style.getDefaultBackground(activity) is RippleDrawable)
        assertTrue(style.getBackgroundDrawable(activity) is RippleDrawable)
        // A context whose theme is a fresh, empty one, so every theme attribute lookup finds
        // nothing.
        val themeless = object : ContextWrapper(app) {
            val empty = app.resources.newTheme()
            override fun getTheme() = empty
        }
        // Without theme attributes the style falls back to a ColorDrawable and a
        // StateListDrawable, and it has no borderless background at all.
        assertTrue(style.getDefaultBackground(themeless) is ColorDrawable)
        assertTrue(style.getBackgroundDrawable(themeless) is StateListDrawable)
        assertFalse(style.getBorderlessBackground(themeless) != null)
    }
}
