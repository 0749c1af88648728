/*
 * Keeps one SmartDriveProvider for the whole process, created on first use.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient

/**
 * The objects that the mail side's cloud screens and provider share.
 */
object Injection {
    /**
     * lazy is synchronized by default, so concurrent first reads still get a single instance.
     */
    val smartDriveProvider: SmartDriveProvider by lazy { SmartDriveProvider() }

    /** The callers read the provider both as a property and through its getter. */
    @JvmName("smartDriveProviderAlias")
    fun getSmartDriveProvider(): SmartDriveProvider = smartDriveProvider
}
