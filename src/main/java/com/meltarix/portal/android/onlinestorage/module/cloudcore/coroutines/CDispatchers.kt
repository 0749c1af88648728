/*
 * Holds the coroutine dispatchers of the module as replaceable properties, with read-only
 * lower-case aliases.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers of the cloud module, in one place so that they can be replaced.
 */
object CDispatchers {
    @JvmStatic
    var IO: CoroutineDispatcher = Dispatchers.IO

    @JvmStatic
    var Main: CoroutineDispatcher = Dispatchers.Main

    @JvmStatic
    var Default: CoroutineDispatcher = Dispatchers.Default

    /** Some callers name the main and default dispatchers in lower case. */
    val main: CoroutineDispatcher
        /**
         * The alias reads Main at each access, so a replaced dispatcher also shows through it. The
         * JVM name avoids a clash, because both properties would otherwise get a getter named
         * getMain.
         */
        @JvmName("getMainLowerCase") get() = Main

    val default: CoroutineDispatcher
        @JvmName("getDefaultLowerCase") get() = Default
}
