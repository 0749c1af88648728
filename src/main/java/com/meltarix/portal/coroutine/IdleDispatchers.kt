/*
 * Holds the IO dispatcher as a plain static field, so Java code can read IdleDispatchers.IO
 * directly.
 */
package com.meltarix.portal.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatchers for work that tests wait for until the app is idle.
 */
object IdleDispatchers {
    @JvmField
    val IO: CoroutineDispatcher = Dispatchers.IO
}
