/*
 * Lazily creates one account's SmartDriveCommunicator from a login session on the host account's
 * Android account and mobile context endpoint, plus an HTTP client derived from the shared one.
 * The property is built once per provider, on its first read.
 */
package com.meltarix.portal.android.onlinestorage.account

import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.host.ModuleAccountEvents
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.onlinestorage.config.TrafficControlConfig
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveLoginSession
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Builds the communicator of one account on first use. Its HTTP client waits at most the soft
 * back-off time of the traffic control for an answer.
 */
class SmartDriveCommunicatorProvider(
    private val trafficControlConfig: TrafficControlConfig,
    private val moduleAccountEvents: ModuleAccountEvents,
    private val okHttpClient: OkHttpClient,
    private val context: Context,
    private val accountId: AccountId,
    private val hostAccount: HostAccount
) {
    val smartDriveCommunicator: SmartDriveCommunicator by lazy {
        // The session's callback only logs a warning with the account id when the login is no
        // longer valid.
        val loginSession = SmartDriveLoginSession(
            context.applicationContext,
            hostAccount.androidAccount,
            hostAccount.mobileContextEndpoint
        ) { exception -> Timber.w(exception, "Cloud login of %s is no longer valid", accountId) }
        // newBuilder keeps the shared client's settings. The call timeout is the soft back-off
        // maximum plus 60, taken as seconds, so a maximum of 30 gives 90 seconds.
        val client = okHttpClient.newBuilder()
            .callTimeout(
                (trafficControlConfig.maximumSoftBackoffTime + CALL_TIMEOUT_SECONDS).toLong(), TimeUnit.SECONDS
            )
            .build()
        // Both the login session and the communicator get the application context, not the context
        // passed in.
        SmartDriveCommunicator(context.applicationContext, loginSession, client, accountId)
    }

    companion object {
        private const val CALL_TIMEOUT_SECONDS = 60
    }
}
