/*
 * Lazily builds one ExoPlayer DownloadManager on the first call and returns that same instance on
 * every later call. It combines an ExoDatabaseProvider, the download cache from
 * CacheDataSourceFactory and an HTTP data source that sends a custom user agent.
 */
package com.garrilix.cvideo.utils

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import com.garrilix.common.R
import java.util.concurrent.Executor

object DownloadManagerHolder {

    private var downloadManager: DownloadManager? = null

    fun getDownloadManager(
        context: Context,
        userAgentString: String = context.getString(R.string.app_name),
    ): DownloadManager {
        val appContext = context.applicationContext
        // userAgentString only has an effect on the first call; later calls return the existing
        // manager unchanged.
        if (downloadManager == null) {
            val databaseProvider = ExoDatabaseProvider(appContext)
            // If getDownloadCache returns null, cache!! below throws, downloadManager stays null,
            // and the next call tries again.
            val cache = CacheDataSourceFactory.getDownloadCache(appContext)
            val userAgent = Util.getUserAgent(appContext, userAgentString)
            val factory =
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            downloadManager = DownloadManager(
                appContext,
                databaseProvider,
                cache!!,
                factory,
                Executor { runnable -> runnable.run() },
            ).apply {
                // Downloads run one at a time.
                maxParallelDownloads = 1
            }
        }

        return downloadManager!!
    }


}
