package com.meltarix.portal.ui.post

import android.webkit.JavascriptInterface

/**
 * [PostAviseWebInterface] is used to communicate between JavaScript and Kotlin.
 * This [interface][PostAviseInterfaceListener] contains functions, which can be invoked on the
 * JavaScript side, to
 * - signal that the web app is ready
 * - close the PostAvise web app
 */
class PostAviseWebInterface(val listener: PostAviseInterfaceListener) {

    /**
     * The page's JavaScript reaches these methods through a global object of this name, so
     * renaming it breaks the web app.
     */
    companion object {
        const val NAME = "MaM_Mail_App"
    }

    /**
     * Only methods carrying this annotation can be called from JavaScript. These calls arrive on a
     * WebView background thread, not the main thread.
     */
    @JavascriptInterface
    fun isReady() = listener.onReady()

    @JavascriptInterface
    fun closeWebApplication() = listener.closeWebApp()

    interface PostAviseInterfaceListener {
        fun onReady()
        fun closeWebApp()
    }
}
