/*
 * Keeps one SmartDriveCommunicator per distinct SmartDriveCredentials for the life of the
 * provider, and builds all of them on a single OkHttpClient that is created on first use. The
 * method is synchronized, so concurrent callers with equal credentials get the same communicator
 * and the client is built at most once.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.slimclient

import android.content.Context

import com.meltarix.portal.android.lib.rest.RequestsInterceptor
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveLoginSession
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

import okhttp3.OkHttpClient

/**
 * Hands out one communicator per account for the mail side's cloud access (attach from and save to
 * the cloud), built from the account's credentials.
 */
class SmartDriveProvider {

    /**
     * Keyed by the equality of the credentials; nothing is ever removed here, so a communicator
     * lives as long as the provider.
     */
    private val communicators = HashMap<SmartDriveCredentials, SmartDriveCommunicator>()

    private var okHttpClient: OkHttpClient? = null

    @Synchronized
    fun getSmartDriveCommunicator(context: Context, credentials: SmartDriveCredentials): SmartDriveCommunicator {
        // Only the application context is passed on, because the cached communicators outlive the
        // caller that asked for them.
        val applicationContext = context.applicationContext
        return communicators.getOrPut(credentials) {
            // Built on the first cache miss and then reused for every later account, whatever
            // context asks.
            val client = okHttpClient ?: OkHttpClient.Builder()
                .addInterceptor(RequestsInterceptor(applicationContext))
                .build()
                .also { okHttpClient = it }
            val loginSession = SmartDriveLoginSession(applicationContext, credentials.account, credentials.contextEndpoint)
            SmartDriveCommunicator(applicationContext, loginSession, client, AccountId(credentials.accountUuid))
        }
    }
}
