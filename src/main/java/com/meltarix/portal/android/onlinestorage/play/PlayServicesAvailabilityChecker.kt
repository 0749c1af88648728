/*
 * Reports whether Google Play services is usable on this device, treating any status other than
 * ConnectionResult.SUCCESS as unavailable.
 */
package com.meltarix.portal.android.onlinestorage.play

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import dagger.Reusable

@Reusable
class PlayServicesAvailabilityChecker(private val context: Context) {

    fun hasPlayServices(): Boolean {
        val status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        return status == ConnectionResult.SUCCESS
    }
}
