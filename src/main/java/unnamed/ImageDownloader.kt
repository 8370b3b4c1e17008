/*
 * Saves an image from a URL in the background and reports the outcome on the main thread. Set the
 * URL first, then set the callback, which starts the work. The file takes the URL's last path
 * segment as its name, and the media scanner is then told about it.
 */
package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URL
import kotlin.concurrent.thread

interface DownloadCallback {
    fun onError()

    fun onSuccess()
}

/** Saves an image from its URL into the app's pictures folder for the gallery; it starts once the callback is set. */
class ImageDownloader(private val context: Context) {
    private var url = ""

    fun setUrl(url: String) {
        this.url = url
    }

    fun setCallback(callback: DownloadCallback) {
        val main = Handler(Looper.getMainLooper())
        // The download runs on a new thread, so a slow network does not block the caller. The URL
        // is read when this thread runs.
        thread {
            // Any exception here counts as failure. For example, an empty URL fails when it is
            // parsed, so onError runs.
            val saved = runCatching {
                val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), url.substringAfterLast('/'))
                URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
            }.isSuccess
            // The callback always runs on the main thread, so it may touch views.
            main.post { if (saved) callback.onSuccess() else callback.onError() }
        }
    }
}
