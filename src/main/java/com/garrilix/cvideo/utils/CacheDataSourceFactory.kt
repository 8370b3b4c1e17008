/*
 * Builds ExoPlayer data sources that read media through a disk cache, fetching misses over HTTP
 * and writing them back into the cache. The companion holds process-wide SimpleCache instances for
 * playback and downloads. Each is created lazily under a lock, and only when its folder is not
 * already locked by another SimpleCache. A factory builds its upstream HTTP factory once in init.
 * Each createDataSource call then wraps that factory in a CacheDataSource, using the constructor's
 * cache or, when that is null, a shared media cache.
 */
package com.garrilix.cvideo.utils

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.garrilix.common.R
import java.io.File

class CacheDataSourceFactory(
    private val context: Context,
    private val maxCacheBytes: Long = (1024 * 1024 * 1024).toLong(), // 1G
    private val maxFileSize: Long = 120 * 1024 * 1024, // 120M
    private val cache: Cache? = getExoCache(context),
    private val userAgentString: String = context.getString(R.string.app_name)) : DataSource.Factory {
    private val upstreamFactory: DefaultDataSourceFactory

    companion object {
        private var downLoadCache: Cache? = null

        @Synchronized
        fun getDownloadCache(context: Context): Cache? {
            val rootPath = context.dataDir.absolutePath
            if (downLoadCache == null) {
                val path = "$rootPath${File.separator}download_exo"
                // 缓存目录已被占用时不再创建
                if (!SimpleCache.isCacheFolderLocked(File(path))) {
                    // The evictor cap here is fixed at 1073741824 bytes, regardless of any
                    // factory's maxCacheBytes.
                    downLoadCache = SimpleCache(
                        File(
                            path
                        ),
                        LeastRecentlyUsedCacheEvictor((1024 * 1024 * 1024).toLong()),
                        ExoDatabaseProvider(context)
                    )
                }
            }
            return downLoadCache
        }

        private var exoCache: Cache? = null

        /** The cache of factories given none, built once: a folder takes one SimpleCache at a time. */
        private var mediaCache: Cache? = null

        @Synchronized
        fun getExoCache(context: Context, file: File? = null): Cache? {
            var path = context.cacheDir.absolutePath
            // The folder chosen here only matters on the first call that builds exoCache. Later
            // calls return that cache whatever file they pass.
            if (file != null) path = file.absolutePath
            if (exoCache == null) {
                val cachePath = "$path${File.separator}exo"
                if (!SimpleCache.isCacheFolderLocked(File(cachePath))) {
                    exoCache = SimpleCache(
                        File(
                            cachePath
                        ),
                        LeastRecentlyUsedCacheEvictor((1024 * 1024 * 1024).toLong()),
                        ExoDatabaseProvider(context)
                    )
                }
            }
            return exoCache
        }
    }

    override fun createDataSource(): DataSource {
        // The evictor is created on every call, but it is only used when this call is the one that
        // creates mediaCache.
        val evictor = LeastRecentlyUsedCacheEvictor(maxCacheBytes)
        // Without a shared cache, the first call builds one SimpleCache on cacheDir/media, bounded by
        // maxCacheBytes (default 1024*1024*1024 = 1073741824 bytes), and every later call reuses it.
        val cache = cache ?: synchronized(Companion) {
            mediaCache ?: SimpleCache(File(context.cacheDir, "media"), evictor).also { mediaCache = it }
        }

        // Cached spans are read with FileDataSource, and misses go upstream and are written
        // through CacheDataSink. FLAG_BLOCK_ON_CACHE makes a read wait while another reader holds
        // the span. FLAG_IGNORE_CACHE_ON_ERROR switches to upstream after a cache read error. The
        // final null is the event listener.
        return CacheDataSource(cache, upstreamFactory.createDataSource(),
            FileDataSource(), CacheDataSink(cache, maxFileSize),
            CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null
        )
    }

    init {
        // The user-agent string is built from the app_name resource by default.
        val userAgent = Util.getUserAgent(context, userAgentString)
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        upstreamFactory = DefaultDataSourceFactory(context, bandwidthMeter,
            DefaultHttpDataSource.Factory().setUserAgent(userAgent))
    }
}
