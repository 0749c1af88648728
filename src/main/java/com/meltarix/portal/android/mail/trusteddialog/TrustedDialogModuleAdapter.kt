/*
 * Implemented by the host app; TrustedDialogCocosRequestExecutor receives it through the injection
 * module and uses it for the configuration request.
 */
package com.meltarix.portal.android.mail.trusteddialog

import okhttp3.OkHttpClient

/**
 * What the trusted dialog module needs from the app to load its remote configuration.
 */
interface TrustedDialogModuleAdapter {
    fun getOkHttpClient(): OkHttpClient

    /**
     * The user's bucket (0..1) for rules that roll a configuration out to a share of the users.
     */
    fun getCocosBucket(): Float

    fun getEndpointUrl(): String

    fun getDeviceClass(): String

    fun getTrustedDialogCocosBundleId(): String
}
