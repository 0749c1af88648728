/*
 * Asks GoogleApiAvailability for the Play services status code and turns it into yes/no checks
 * that callers branch on. Every check queries the client again, so results follow the current
 * state rather than a stored one. showPlayStoreRequiredNotification works off the calling thread
 * and posts the library's error notification only when services are installed but not working and
 * some account uses push. startErrorResolvingIntent opens the resolution screen for the current
 * status.
 */
package com.meltarix.portal.push

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.meltarix.portal.account.Preferences

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class PlayStoreAvailabilityHelper(private val preferences: Preferences, private val context: Context) {

    private val googleApiAvailabilityClient: GoogleApiAvailability = GoogleApiAvailability.getInstance()

    /**
     * The subscription is dropped, so this is fire-and-forget on the computation scheduler.
     * Failures are logged by the try block or the error consumer and never reach the caller.
     */
    @SuppressLint("CheckResult")
    fun showPlayStoreRequiredNotification() {
        Completable.fromCallable {
            try {
                val hasPushAccount = preferences.accounts.any { it.isUsingPush() }
                val googlePlayServicesAvailable =
                    googleApiAvailabilityClient.isGooglePlayServicesAvailable(context)
                Timber.d(
                    "showPlayStoreRequiredNotification - googlePlayServicesAvailabilityState = %s, isUserResolvable = %s",
                    googleApiAvailabilityClient.getErrorString(googlePlayServicesAvailable),
                    googleApiAvailabilityClient.isUserResolvableError(googlePlayServicesAvailable)
                )
                // Notifies only for codes other than SUCCESS, SERVICE_MISSING and SERVICE_INVALID,
                // such as SERVICE_DISABLED, and only when a push account exists. These helpers
                // query the status again, separately from the value logged above.
                if (!isGooglePlayServiceMissing() &&
                    !isGooglePlayServiceAvailable() &&
                    hasPushAccount
                ) {
                    googleApiAvailabilityClient.showErrorNotification(
                        context,
                        googlePlayServicesAvailable
                    )
                }
            } catch (e: Exception) {
                Timber.e(e, "Error while determining Play Services availability")
            }
        }.subscribeOn(Schedulers.computation())
            .subscribe({ }, { t -> Timber.e(t) })
    }

    fun isGooglePlayServiceMissing(): Boolean {
        val googlePlayServicesAvailable =
            googleApiAvailabilityClient.isGooglePlayServicesAvailable(context)
        // An invalid installation counts as missing, just like an absent one.
        return googlePlayServicesAvailable == ConnectionResult.SERVICE_INVALID || googlePlayServicesAvailable == ConnectionResult.SERVICE_MISSING
    }

    fun isGooglePlayServiceDisabled(): Boolean =
        googleApiAvailabilityClient.isGooglePlayServicesAvailable(context) ==
            ConnectionResult.SERVICE_DISABLED

    fun isGooglePlayServiceAvailable(): Boolean =
        googleApiAvailabilityClient.isGooglePlayServicesAvailable(context) ==
            ConnectionResult.SUCCESS

    fun isUserResolvableError(): Boolean {
        val googlePlayServicesAvailable =
            googleApiAvailabilityClient.isGooglePlayServicesAvailable(context)
        // Missing or invalid services are never reported as resolvable here, even when the client
        // would call the code resolvable.
        return !isGooglePlayServiceMissing() &&
            googleApiAvailabilityClient.isUserResolvableError(googlePlayServicesAvailable)
    }

    fun startErrorResolvingIntent(activity: Activity) {
        val googlePlayServicesAvailable =
            googleApiAvailabilityClient.isGooglePlayServicesAvailable(context)
        // The intent is built from the status code read afresh at call time.
        activity.startActivity(
            googleApiAvailabilityClient.getErrorResolutionIntent(
                activity,
                googlePlayServicesAvailable,
                null
            )
        )
    }
}
