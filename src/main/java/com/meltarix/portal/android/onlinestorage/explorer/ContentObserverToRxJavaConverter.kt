/*
 * Turns content-change notifications for a Uri into a Flowable of Uri strings. Each subscription
 * registers a content observer whose callbacks run on a shared background HandlerThread. A newer
 * subscription unregisters the previous observer, so only the latest stays registered. A shared
 * counter and the current-observer field tie subscription and cancellation together.
 */
package com.meltarix.portal.android.onlinestorage.explorer

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class ContentObserverToRxJavaConverter(private val context: Context) {
    // Counts active observations; the handler thread is started by the first and quit after the last one.
    private val observedCounter = AtomicInteger(0)
    private var handlerThread: HandlerThread? = null
    private var observer: AdapterContentObserver? = null

    @Synchronized
    fun observeUri(uri: Uri): Flowable<String> = Flowable.create<String>({ emitter ->

        if (observedCounter.getAndIncrement() < 1) {
            handlerThread = HandlerThread("ContentObserverThread")
            handlerThread!!.start()
        }

        if (observer != null) {
            unregister(observer!!)
        }

        observer = AdapterContentObserver(Handler(handlerThread!!.looper), object: AsyncCallback<Uri> {
            override fun onChange(result: Uri?) {
                emitter.onNext(result.toString())
            }
        })

        // Passing true also reports changes to descendant Uris of the given one.
        context.contentResolver.registerContentObserver(uri, true, observer!!)

        Timber.d("Starting observing ContentObserver uri: $uri")

        val registered = observer!!
        emitter.setCancellable {
            // The identity check stops a cancelled older subscription from unregistering an
            // observer that has replaced it.
            if (observer === registered) {
                unregister(registered)
                observer = null
            }
            Timber.d("Stopped observing ContentObserver uri: $uri")
        }
        // Emits the Uri at once, so subscribers get a value before any change arrives.
        emitter.onNext(uri.toString())
    }, BackpressureStrategy.LATEST)

    @Synchronized
    private fun unregister(observer: AdapterContentObserver) {
        context.contentResolver.unregisterContentObserver(observer)
        if (observedCounter.decrementAndGet()  < 1) {
            handlerThread?.quitSafely()
        }
    }

    private class AdapterContentObserver(handler: Handler, val callable: AsyncCallback<Uri>): ContentObserver(handler) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            callable.onChange(uri)
        }
    }

    private interface AsyncCallback<T> {
        fun onChange(result: T?)
    }

}
