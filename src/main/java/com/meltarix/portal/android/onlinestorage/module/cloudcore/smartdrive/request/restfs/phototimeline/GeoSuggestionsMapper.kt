/*
 * Object mapper for the answers of geo suggestion queries.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline

import com.fasterxml.jackson.databind.DeserializationFeature

import com.meltarix.portal.android.lib.json.SafeObjectMapper

/**
 * Reads the geo suggestion answers, whose places come as JSON texts inside the facet keys; empty
 * texts are read as null.
 */
class GeoSuggestionsMapper : SafeObjectMapper() {
    /**
     * With this feature, an empty string where an object is expected becomes null instead of
     * failing the read.
     */
    init {
        configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
    }
}
