/*
 * Replaces Glide's url loading with OkHttpUrlLoader over a copy of the module's OkHttpClient, and
 * keeps that copy so clear() can cancel its calls. Glide calls registerComponents during its own
 * setup; before that, clear() finds no client and does nothing.
 */
package com.meltarix.portal.android.onlinestorage.glide

import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.model.GlideUrl

import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider

import java.io.InputStream

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * Makes Glide load urls through OkHttp with the module's client. Registered in the manifest
 * (meta-data "GlideModule").
 */
@Suppress("DEPRECATION")
class OkHttpGlideModule : com.bumptech.glide.module.GlideModule {

    /**
     * No Glide options are changed.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) = Unit

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // A dispatcher of its own, so that clear() cancels the image requests only, not the module's other calls.
        val client = ComponentProvider.getApplicationComponent().okHttpClient.newBuilder().dispatcher(Dispatcher()).build()
        imageClient = client
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }

    companion object {
        /**
         * Volatile, so clear() sees the client once it is set, from any thread.
         */
        @Volatile
        private var imageClient: OkHttpClient? = null

        /**
         * Cancels the image requests still running, for example when a photo list is left.
         */
        @JvmStatic
        fun clear() {
            imageClient?.dispatcher?.cancelAll()
        }
    }
}
