/*
 * Adapts OkHttp to Glide's loader API. The Factory hands Glide a loader for GlideUrl models, the
 * loader builds one Fetcher per load, and the Fetcher runs the request asynchronously. It then
 * reports the body stream or an error to Glide's callback. Glide reads the stream and calls
 * cleanup, which closes the body, while cancel stops a call still in flight.
 */
package com.meltarix.portal.android.onlinestorage.glide

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Loads Glide's urls with OkHttp, so images go through the app's client (its interceptors and
 * connection pool).
 */
class OkHttpUrlLoader(private val client: OkHttpClient) : ModelLoader<GlideUrl, InputStream> {

    /**
     * The url itself is the cache key of the load.
     */
    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
        ModelLoader.LoadData(model, Fetcher(client, model))

    /**
     * Every GlideUrl is taken by this loader.
     */
    override fun handles(model: GlideUrl): Boolean = true

    class Factory(private val client: OkHttpClient) : ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> = OkHttpUrlLoader(client)

        /**
         * Nothing to release; the client is passed in, not created here.
         */
        override fun teardown() = Unit
    }

    private class Fetcher(private val client: OkHttpClient, private val url: GlideUrl) : DataFetcher<InputStream>, Callback {
        /**
         * Volatile because cancel() can come from a different thread than loadData.
         */
        @Volatile
        private var call: Call? = null
        private var body: ResponseBody? = null
        private var callback: DataFetcher.DataCallback<in InputStream>? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            // The GlideUrl's headers are copied onto the request.
            val builder = Request.Builder().url(url.toStringUrl())
            url.headers.forEach { (name, value) -> builder.addHeader(name, value) }
            // Set before enqueue, so a fast response always finds the callback.
            this.callback = callback
            call = client.newCall(builder.build()).also { it.enqueue(this) }
        }

        override fun onFailure(call: Call, e: IOException) {
            // A cancelled OkHttp call also ends here, with an IOException, so Glide hears of the
            // cancel unless cleanup has already cleared the callback.
            callback?.onLoadFailed(e)
        }

        override fun onResponse(call: Call, response: Response) {
            // Kept so that cleanup can close it after Glide has read the stream; closing it here
            // would cut the stream off.
            body = response.body
            val responseBody = body
            if (response.isSuccessful && responseBody != null) {
                callback?.onDataReady(responseBody.byteStream())
            } else {
                // A non-2xx response fails with its status code and message, for example 404.
                callback?.onLoadFailed(HttpException(response.message, response.code))
            }
        }

        override fun cleanup() {
            body?.close()
            // Later OkHttp callbacks then reach no one.
            callback = null
        }

        override fun cancel() {
            call?.cancel()
        }

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun getDataSource(): DataSource = DataSource.REMOTE
    }
}
