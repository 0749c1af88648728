/*
 * Shows the place and coordinates of a photo. The row is hidden whenever update gets no
 * LocationData.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.aspect

import android.view.LayoutInflater
import android.view.ViewGroup
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.LocationData
import com.meltarix.portal.android.onlinestorage.module.R

/**
 * Where the photo was taken: the place name as title and the coordinates as subtitle. Hidden until
 * a location is known, since most files have none.
 */
class LocationAspectViewHolder(inflater: LayoutInflater, container: ViewGroup) :
    AspectViewHolder(inflater, container, R.drawable.cloud_ic_location) {

    init {
        setVisible(false)
    }

    fun update(locationData: LocationData?) {
        if (locationData == null) {
            setVisible(false)
            return
        }
        // A location without a place name still shows the row, titled with the unknown-location
        // text over its coordinates.
        setTexts(
            locationData.placeName ?: context.getString(R.string.cloud_media_detail_location_unknown),
            locationData.coordinatesText
        )
        setVisible(true)
    }
}
