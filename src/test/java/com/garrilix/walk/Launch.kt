package com.garrilix.walk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import com.garrilix.common.network.ApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start: runs the stand-in backend, launches the launcher activity (or -Dactivity=<name>, e.g. ToolGuideActivity) under Robolectric,
 * lets it settle, writes a PNG of the window to target/screens/ and prints the texts on screen.
 * Not matched by surefire's test patterns; run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun launch() {
        // The app's client must point at the started backend before any activity makes a request.
        ApiClient.baseUrl = Backend.start(0)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // An unset or empty -Dactivity falls back to the launcher activity's class.
        val name = System.getProperty("activity").orEmpty().ifEmpty { intent.component!!.className }
        // Flag 1 is PackageManager.GET_ACTIVITIES, so activities lists the manifest's activities.
        val activities = app.packageManager.getPackageInfo(app.packageName, 1).activities!!.map { it.name }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(activities.firstOrNull { it.endsWith(".$name") } ?: name) as Class<out Activity>
        // The launcher intent is retargeted to the chosen class and keeps the rest of its content.
        val activity = Robolectric.buildActivity(cls, intent.setClassName(app, cls.name)).setup().get()
        // 20 × 100 ms gives the activity 2 s of main looper time to settle.
        repeat(20) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }
        val root = activity.window.decorView
        // createBitmap throws if the decor view was laid out with a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; mkdirs creates target/screens when it is
        // missing.
        val file = File("target/screens/${cls.simpleName}.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Launched ${cls.name}; screenshot ${file.path}; texts on screen:")
        texts(root)
    }

    private fun texts(v: View) {
        // isShown also checks ancestors, so hidden subtrees are skipped whole.
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) println("  ${v.text}")
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i))
    }
}
