/*
 * Sends the app's User-Agent and X-UI-APP headers with each thumbnail request, and gives Glide a
 * cache key made of the url without its query plus the size.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.glide

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

import com.meltarix.portal.android.lib.rest.HeaderProvider

/**
 * A thumbnail url sent with the app's headers. Its cache key leaves out the url's query (which
 * carries changing access tokens) and names the size, so one thumbnail is cached once per size.
 */
class CachingGlideUrl(headerProvider: HeaderProvider, private val url: String, private val size: Int) :
    GlideUrl(
        url,
        LazyHeaders.Builder()
            .addHeader("User-Agent", headerProvider.userAgent)
            .addHeader("X-UI-APP", headerProvider.xuiAppHeader)
            .build()
    ) {

    /**
     * A url ending in /thumb/abc?t=1 with size 200 is keyed as the text up to /thumb/abc followed
     * by #200. A new query value keeps the same key; another size gives another key.
     */
    override fun getCacheKey(): String = url.substringBefore('?') + "#" + size
}
