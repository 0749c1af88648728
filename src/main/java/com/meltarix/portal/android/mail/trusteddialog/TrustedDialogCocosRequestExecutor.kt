/*
 * Fetches the trusted-dialog config document. Each executeCocosRequest call builds a fresh
 * configuration from adapter values, the app's package info, the system HTTP agent and the app
 * header. It then passes that configuration to a new DefaultCocosRequestExecutor on the shared
 * OkHttpClient, which reports to the callback. Nothing is cached between calls, so the endpoint
 * URL, bucket and other adapter values are read again for every request.
 */
package com.meltarix.portal.android.mail.trusteddialog

import android.content.Context
import android.content.pm.PackageManager

import androidx.annotation.VisibleForTesting

import com.meltarix.portal.android.cocos.CocosCallback
import com.meltarix.portal.android.cocos.CocosRequestExecutor
import com.meltarix.portal.android.cocos.DefaultCocosRequestExecutor
import com.meltarix.portal.android.cocos.TypeConstructor
import com.meltarix.portal.android.cocos.model.context.CocosContextBuilder
import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.android.mail.trusteddialog.cocosconfig.TrustedDialogConfigDocument
import com.meltarix.portal.android.mail.trusteddialog.network.TrustedDialogCocosConfiguration

import okhttp3.OkHttpClient

import timber.log.Timber

open class TrustedDialogCocosRequestExecutor(
    private val context: Context,
    private val trustedDialogModuleAdapter: TrustedDialogModuleAdapter,
    private val okHttpClient: OkHttpClient
) : CocosRequestExecutor<TrustedDialogConfigDocument> {

    override fun executeCocosRequest(callback: CocosCallback<TrustedDialogConfigDocument>) {
        val cocosRequestExecutor = DefaultCocosRequestExecutor<TrustedDialogConfigDocument>(
                getConfiguration(),
                TypeConstructor.constructType(TrustedDialogConfigDocument::class.java),
                false,
                okHttpClient = okHttpClient
        )
        cocosRequestExecutor.executeCocosRequest(callback)
    }

    @VisibleForTesting
    internal fun getConfiguration(): TrustedDialogCocosConfiguration {
        val url = trustedDialogModuleAdapter.getEndpointUrl()
        val deviceClass = trustedDialogModuleAdapter.getDeviceClass()
        val bundleId = trustedDialogModuleAdapter.getTrustedDialogCocosBundleId()
        // If the package manager cannot find our own package name, the error is logged and package
        // info becomes null instead of being thrown, so the configuration is still built.
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Could not retrieve package info of our app")
            null
        }
        // The http.agent property may be unset, in which case the literal "unknown" is used so the
        // user agent is never null.
        val userAgent = System.getProperty("http.agent") ?: "unknown"
        val headerProvider = HeaderProvider(context)
        val appHeader = headerProvider.xuiAppHeader
        val bucket = trustedDialogModuleAdapter.getCocosBucket()
        // The arguments are positional, so their order here has to match the order of the
        // TrustedDialogCocosConfiguration constructor.
        return TrustedDialogCocosConfiguration(
                userAgent,
                appHeader,
                url,
                bundleId,
                deviceClass,
                packageInfo,
                bucket,
                CocosContextBuilder()
        )
    }
}
