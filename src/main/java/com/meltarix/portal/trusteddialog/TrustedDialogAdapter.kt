/*
 * Supplies the trusted dialog module with its HTTP client, a bucket from CocosBucketProvider, and
 * endpoint, device class and bundle id strings read from app resources on each call.
 */
package com.meltarix.portal.trusteddialog

import android.content.Context
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogModuleAdapter
import com.meltarix.portal.cocosconfig.CocosBucketProvider
import dagger.Reusable
import de.web.mobile.android.mail.R
import okhttp3.OkHttpClient

@Reusable
class TrustedDialogAdapter(
    private val context: Context,
    private val cocosBucketProvider: CocosBucketProvider,
    private val okHttpClient: OkHttpClient
) : TrustedDialogModuleAdapter {

    override fun getOkHttpClient() = okHttpClient

    override fun getCocosBucket() = cocosBucketProvider.getBucket()

    override fun getEndpointUrl(): String = context.resources.getString(R.string.cocosLookUpURL)

    override fun getDeviceClass(): String = context.resources.getString(R.string.deviceclass)

    override fun getTrustedDialogCocosBundleId() : String = context.resources.getString(R.string.trustedDialogCocosBundleId)
}
