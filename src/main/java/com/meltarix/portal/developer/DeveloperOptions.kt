package com.meltarix.portal.developer

import com.meltarix.portal.mail.BuildConfig

/**
 * Switches for developers' builds; a release build has them all off.
 */
class DeveloperOptions {

    /**
     * StrictMode reports slow calls on the main thread; only for debug builds.
     */
    fun shouldEnableStrictMode(): Boolean = BuildConfig.DEBUG
}
