package com.meltarix.portal.helper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Hands out the coroutine dispatchers, so that tests can replace them.
 */
class DispatcherProvider {
    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
