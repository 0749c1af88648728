package com.meltarix.portal.testsupport

import android.net.Uri
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The browser, as far as the app's authorization code grant needs one: it opens [page] (the sign-in stand-in's
 * authorization page, which signs the login hint in) and returns where the page redirects, the app's redirect address
 * with the code.
 */
fun browse(page: Uri): Uri = OkHttpClient.Builder().followRedirects(false).build()
    .newCall(Request.Builder().url(page.toString()).build()).execute()
    .use { Uri.parse(it.header("Location")) }
