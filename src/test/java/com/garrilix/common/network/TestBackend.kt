package com.garrilix.common.network

import backend.Backend
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Tests' access to the stand-in backend: one server per test JVM, state forgotten per test. */
object TestBackend {
    private var started = false

    fun start() {
        if (!started) ApiClient.baseUrl = Backend.start(0)
        started = true
        Backend.reset()
    }

    /** Lets time pass on the main looper (the app's callbacks arrive there) until done() holds, or fails after 10 s. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the backend" }
            Thread.sleep(5)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
    }
}
