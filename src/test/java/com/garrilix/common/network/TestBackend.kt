package com.garrilix.common.network

import backend.Backend
import org.robolectric.shadows.ShadowLooper

/** Tests' access to the stand-in backend: one server per test JVM, state forgotten per test. */
object TestBackend {
    private var started = false

    fun start() {
        if (!started) ApiClient.baseUrl = Backend.start(0)
        started = true
        Backend.reset()
    }

    /** Runs the main looper until done() holds (the app's callbacks arrive there), or fails after 10 s. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the backend" }
            Thread.sleep(5)
            ShadowLooper.idleMainLooper()
        }
    }
}
