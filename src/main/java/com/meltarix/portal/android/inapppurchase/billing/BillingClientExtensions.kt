/*
 * Turns the callback-based billing connection into a suspend call. A shared file-level mutex
 * serializes connect attempts, so concurrent callers never start overlapping connections. Inside
 * the lock, a client that is already ready gets a prebuilt OK result instead of reconnecting. The
 * continuation resumes with whatever setup result arrives, whether success or failure.
 */
package com.meltarix.portal.android.inapppurchase.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlin.coroutines.resume

import timber.log.Timber

private val billingConnectionMutex = Mutex()
private val resultAlreadyConnected = BillingResult.newBuilder()
    .setResponseCode(BillingResponseCode.OK)
    .setDebugMessage("Billing client is already connected")
    .build()

suspend fun BillingClient.connect(): BillingResult =
    billingConnectionMutex.withLock {
        if (isReady) resultAlreadyConnected else unsafeConnect()
    }

private suspend fun BillingClient.unsafeConnect(): BillingResult =
    suspendCancellableCoroutine { continuation ->
        startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode != BillingResponseCode.OK) {
                        Timber.w("Billing setup failed: ${billingResult.debugMessage} (code ${billingResult.responseCode})")
                    }
                    // Checking isActive avoids resuming a coroutine that was cancelled or already
                    // resumed, since resuming twice throws.
                    if (continuation.isActive) {
                        continuation.resume(billingResult)
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            }
        )
    }
