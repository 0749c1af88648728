/*
 * Lazy helpers for main-thread code, mainly binding views on first access instead of at
 * construction.
 */
package com.meltarix.portal.android.mail.mailutils

import android.app.Activity
import android.view.View

import androidx.annotation.IdRes

/**
 * A lazy value for code that only runs on one thread (the main thread of views and activities),
 * so no lock is taken.
 */
fun <T> lazyUnsync(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Looks the view up on first use, after setContentView; init runs once on the found view.
 */
fun <T : View> Activity.lazyBindView(@IdRes id: Int, init: ((T) -> Unit)? = null): Lazy<T> = lazyUnsync {
    // The lookup and init run only on the first read; with LazyThreadSafetyMode.NONE, reads from
    // two threads at once could run them twice.
    findViewById<T>(id).also { init?.invoke(it) }
}

/**
 * Looks the child view up on first use, after the layout is inflated; init runs once on the found
 * view.
 */
fun <T : View> View.lazyBindView(@IdRes id: Int, init: ((T) -> Unit)? = null): Lazy<T> = lazyUnsync {
    findViewById<T>(id).also { init?.invoke(it) }
}
