/*
 * An object whose @JavascriptInterface methods can be called by script in a WebView it is added
 * to. getSettings returns the settings as JSON, and the other methods pass the page's show, close
 * and ready signals on to the listener.
 */
package com.meltarix.portal.ui.permissionPlayOut

import android.webkit.JavascriptInterface
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import timber.log.Timber

class PermissionPlayOutWebInterface(
    private val pppSettings: PPPSettings,
    private val listener: PermissionPlayOutWebInterfaceListener
) {
    interface PermissionPlayOutWebInterfaceListener {
        fun closeWebView()

        fun permissionClientReady()

        fun showWebView()
    }

    /**
     * Registering KotlinModule lets Jackson handle Kotlin classes such as PPPSettings.
     */
    private val objectMapper = ObjectMapper().apply {
        registerModule(KotlinModule())
    }

    /**
     * The declared exception is thrown when pppSettings cannot be serialized.
     */
    @Throws(JsonProcessingException::class)
    @JavascriptInterface
    fun getSettings(): String {
        return objectMapper.writeValueAsString(pppSettings)
    }

    @JavascriptInterface
    fun showWebView() {
        Timber.v("showWebView")
        listener.showWebView()
    }

    @JavascriptInterface
    fun closeWebView() {
        Timber.v("closeWebView")
        listener.closeWebView()
    }

/**
 * The capitalised name is exposed to script exactly as written, so page code has to call
 * PermissionClientReady with this spelling.
 */
@JavascriptInterface
fun PermissionClientReady() {
        Timber.v("PermissionClientReady")
        listener.permissionClientReady()
    }

    companion object {
        const val NAME = "MaM_Mail_App"
    }

}
