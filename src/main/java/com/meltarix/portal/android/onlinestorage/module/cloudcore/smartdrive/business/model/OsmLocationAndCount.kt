/*
 * Pairs an OsmLocation with an integer count.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

data class OsmLocationAndCount(val osmLocation: OsmLocation, val count: Int)
