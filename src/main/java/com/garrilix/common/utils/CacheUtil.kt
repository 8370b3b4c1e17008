/*
 * Sizes and clears the app's cache folders; both methods walk the same dirs list.
 */
package com.garrilix.common.utils

import android.content.Context
import java.io.File
import java.util.Locale

/** The app's cache folders (internal and external): their size in MB, and clearing them. */
object CacheUtil {
    private fun dirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    /**
     * Adds file lengths recursively; a folder whose listing fails yields null, counted as empty.
     */
    private fun size(file: File): Long = if (file.isDirectory) file.listFiles().orEmpty().sumOf { size(it) } else file.length()

    /**
     * Bytes become MB by two divisions by 1024, so 3145728 bytes gives "3.00".
     */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String =
        String.format(Locale.US, "%.2f", dirs(context).sumOf { size(it) } / 1024.0 / 1024.0)

    @JvmStatic
    fun clearAllCache(context: Context) {
        // Deletes each folder's contents but keeps the folders themselves.
        dirs(context).forEach { dir -> dir.listFiles().orEmpty().forEach { it.deleteRecursively() } }
    }
}
