/*
 * Holds the latest LocationData for observers; resolveLocationData wraps its arguments and posts
 * them.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail

import androidx.lifecycle.LiveData
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.UiGeo

/**
 * The location of the shown photo. It is resolved on a background thread, so the value is posted.
 */
class LocationDataLiveData : LiveData<LocationData>() {

    /**
     * Posts the location for these coordinates; geo is null when the server's place names could not
     * be fetched, and then only the coordinates are shown.
     */
    fun resolveLocationData(latitude: Double, longitude: Double, geo: UiGeo?) {
        // Callable from any thread; if several posts come before the main thread runs, observers
        // see only the last.
        postValue(LocationData(latitude, longitude, geo))
    }
}
