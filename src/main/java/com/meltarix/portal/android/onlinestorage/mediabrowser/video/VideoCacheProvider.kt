/*
 * Gives a folder inside the app's cache directory for streamed videos, and can delete that folder
 * with everything in it.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.video

import android.content.Context
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The folder in which streamed videos are cached, cleared when the module's data is wiped.
 */
@Singleton
class VideoCacheProvider @Inject constructor(private val context: Context) {

    val cacheDirectory: File
        get() = File(context.cacheDir, CACHE_FOLDER).apply { mkdirs() }

    fun clearCache() {
        File(context.cacheDir, CACHE_FOLDER).deleteRecursively()
    }

    private companion object {
        const val CACHE_FOLDER = "cloud_video_cache"
    }
}
