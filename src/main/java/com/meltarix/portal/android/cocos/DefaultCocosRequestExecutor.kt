/*
 * Builds a new Retrofit CocosRestInterface and CocosBackend for each request and runs it with
 * values from the CocosConfiguration. The request runs on the caller's thread, and CocosBackend
 * invokes the callback before executeCocosRequest returns.
 */
package com.meltarix.portal.android.cocos

import com.meltarix.portal.android.cocos.configurationtypes.AppConfigurationType
import com.meltarix.portal.android.cocos.configurationtypes.ConfigurationType
import com.meltarix.portal.android.lib.retrofit.converter.converter.JacksonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.Locale

open class DefaultCocosRequestExecutor<DOCUMENT> @JvmOverloads constructor(
    private val cocosConfiguration: CocosConfiguration,
    private val cocosType: CocosType,
    private val useDraftCocos: Boolean = false,
    private val configType: ConfigurationType = AppConfigurationType(),
    private val okHttpClient: OkHttpClient = OkHttpClient()
) : CocosRequestExecutor<DOCUMENT> {

    override fun executeCocosRequest(callback: CocosCallback<DOCUMENT>) {
        CocosBackend(
            createCocosRestInterface(),
            configType,
            cocosConfiguration.cocosBundleId,
            useDraftCocos,
            generateCocosUserAgent(),
            cocosConfiguration.xUiAppHeader,
            callback,
            cocosType
        ).executeCocosRequest(cocosConfiguration.cocosContext)
    }

    private fun createCocosRestInterface(): CocosRestInterface {
        // Retrofit requires a base URL that ends in "/", hence the helper.
        val retrofit = Retrofit.Builder().baseUrl(appendSlashIfNecessary(cocosConfiguration.cocosEndpointUrl))
            .addConverterFactory(JacksonConverterFactory.create())
            .client(okHttpClient)
            .build()

        return retrofit.create(CocosRestInterface::class.java)
    }

    private fun appendSlashIfNecessary(endPointUrl: String): String {
        return if (!endPointUrl.endsWith("/")) {
            "$endPointUrl/"
        } else {
            endPointUrl
        }
    }

    private fun generateCocosUserAgent(): String {
        // E.g. default agent "UA", header "X" and versionCode 5 give "UA
        // [APPNME/X;APPVS/5;APPTNME/andall]".
        return String.format(
            Locale.US, "%s [APPNME/%s;APPVS/%s;APPTNME/andall]", cocosConfiguration.defaultUserAgent,
            cocosConfiguration.xUiAppHeader,
            cocosConfiguration.cocosContext.client.app.versionCode
        )
    }
}
