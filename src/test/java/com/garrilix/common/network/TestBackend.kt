package com.garrilix.common.network

import android.content.Intent
import backend.Backend
import com.garrilix.ad.msdk.presenter.RewardSingleNewPresenter
import com.garrilix.ad.msdk.presenter.RewardSinglePresenter
import com.garrilix.ad.msdk.presenter.RewardXrhlSinglePresenter
import com.garrilix.common.utils.ClickUtil
import com.garrilix.common.utils.SingletonHolder
import com.garrilix.walk.guide.GuideHomeHelper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Tests' access to the stand-in backend (one server per test JVM, state forgotten per test) and to the app's singletons and started activities. */
object TestBackend {
    private var started = false

    /** Also forgets the app's last click times: each test's clock starts anew, so an earlier test's times would block taps. */
    fun start() {
        // The server starts only once per JVM; later tests just reset its state, and the app keeps
        // the same base URL.
        if (!started) ApiClient.baseUrl = Backend.start(0)
        started = true
        Backend.reset()
        ClickUtil.reset()
    }

    /** The reward-video presenters and the home's guide are process-wide singletons: each test starts without them. */
    fun dropPresenters() {
        listOf(RewardSinglePresenter, RewardSingleNewPresenter, RewardXrhlSinglePresenter, GuideHomeHelper).forEach {
            // Clears each singleton's cached instance, so no presenter or guide carries state from
            // an earlier test.
            SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(it, null)
        }
        // and the guide's once-per-process RTA step
        GuideHomeHelper.setZfbRtaShown(false)
        GuideHomeHelper::class.java.getDeclaredField("zfbRtaPending").apply { isAccessible = true }.setBoolean(null, false)
    }

    /** The next activity started of the class, those before it passed over; waits for it as await does. */
    fun started(cls: Class<*>): Intent {
        var found: Intent? = null
        await {
            // Intents are popped until one matches; starts of other classes before it are
            // consumed, and a later started() for them fails.
            found = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            found != null
        }
        return found!!
    }

    /** Lets time pass on the main looper (the app's callbacks arrive there) until done() holds, or fails after 10 s. */
    fun await(done: () -> Boolean) {
        // A wall-clock limit, not looper time: replies come from the server's own threads.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the backend" }
            // The sleep gives those threads time, and each idle moves the main looper's clock 50
            // ms. With at most 2000 passes of 5 ms, up to 100 s of looper time can pass.
            Thread.sleep(5)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
    }
}
