package com.meltarix.portal.android.onlinestorage.search.timeline.search

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * The JSON mapper of the stored suggestion history; fields it does not know are skipped.
 */
internal fun createMapper(): ObjectMapper =
    jacksonObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
