/*
 * Builds PCLDownloader, whose constructor is internal, and always hands it the application
 * context.
 */
package com.meltarix.android.pcl.controller

import android.content.Context

import okhttp3.OkHttpClient

/**
 * Makes the downloader of a module's messages.
 */
class PCLDownloaderFactory {

    /**
     * Java callers also get an overload without the client; that overload makes a new OkHttpClient
     * on each call.
     */
    @JvmOverloads
    fun createCocosInstance(
        configuration: CocosPCLConfiguration,
        context: Context,
        okHttpClient: OkHttpClient = OkHttpClient()
    ): PCLDownloader = PCLDownloader(configuration, context.applicationContext, okHttpClient)
}
