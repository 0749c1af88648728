/*
 * Places where a message may appear; each locationName equals its constant's name.
 */
package com.meltarix.portal.pcl

/**
 * Where in the mail app a message may be shown; [locationName] is matched against the location
 * list of a message's display filter.
 */
enum class PclLocation(val locationName: String) {
    MAIL_LIST("MAIL_LIST"),
    MY_ORDERS("MY_ORDERS")
}
