/*
 * Lazy helpers that look a view up once, on first access, and keep it. They skip locking, so they
 * must not be read from several threads at once.
 */
package com.meltarix.portal.android.onlinestorage.shares.picker

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * A lazy value for the main thread only: computed on first use, without the synchronization that
 * [lazy] does by default.
 */
fun <T> lazyUnsynchronized(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Looks the view up on first use, which must come after setContentView.
 */
fun <T : View> Activity.lazyBindView(@IdRes id: Int): Lazy<T> = lazyUnsynchronized {
    findViewById<T>(id)
}

/**
 * Looks the view up in the fragment's view on first use, which must come after onCreateView. The
 * view found first is kept, so the fragment's view must not be created twice.
 */
fun <T : View> Fragment.lazyBindView(@IdRes id: Int): Lazy<T> = lazyUnsynchronized {
    // requireView throws IllegalStateException if the fragment has no view at the time of the
    // first access.
    requireView().findViewById<T>(id)
}
