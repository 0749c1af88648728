package com.meltarix.portal.android.lib.ott

import okhttp3.OkHttpClient

/**
 * Unset until assigned; reading okHttpClient earlier throws UninitializedPropertyAccessException.
 */
object Injection {

    /**
     * The [OkHttpClient] used to make HTTP requests. Must be set before it is read.
     */
    lateinit var okHttpClient: OkHttpClient
}
