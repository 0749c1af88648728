/*
 * Holds one global debug flag that the host sets and module code reads.
 */
package com.meltarix.portal.android.onlinestorage.modules

/**
 * The build type of the host app, which FileModule sets when the module is created. The callers
 * read it both as a property and through isDebug().
 */
object HostBuildConfig {

    /**
     * The flag is volatile, so a value set on one thread is seen by readers on other threads.
     */
    @Volatile
    @get:JvmName("isDebugValue")
    var isDebug: Boolean = false
        private set

    @JvmStatic
    fun isDebug(): Boolean = isDebug

    @JvmStatic
    fun setIsDebug(debug: Boolean) {
        isDebug = debug
    }
}
