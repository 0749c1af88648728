/*
 * Serializes the filter with a fresh ObjectMapper on each call; Jackson errors are thrown rather
 * than returned as null.
 */
package com.meltarix.portal.pcl.local

import com.fasterxml.jackson.databind.ObjectMapper
import com.meltarix.android.pcl.local.LocalPclDisplayFilterProvider
import com.meltarix.portal.pcl.PCLDisplayFilter

/**
 * The display filter of a local message, as JSON.
 */
class GenericDisplayFilterProvider(private val displayFilter: PCLDisplayFilter) : LocalPclDisplayFilterProvider {

    override fun getDisplayFilterJson(): String? = ObjectMapper().writeValueAsString(displayFilter)
}
