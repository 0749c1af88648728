/*
 * The five geo levels, from country down to street, that a place id can belong to.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline

/**
 * Level of a geo location that a timeline search can be restricted to.
 */
enum class GeoLocationType {
    COUNTRY,
    STATE,
    CITY,
    SUBURB,
    STREET
}
