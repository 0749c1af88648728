/*
 * Jackson hands every top-level key to setNamespace, which merges that namespace's properties into
 * one map; a property present in two namespaces keeps the later one, and null namespaces are
 * skipped.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * A facet answer: per property (for example "createdate"), the number of resources per value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseDailyAggregation {
    val namespacesToProperties: MutableMap<String, Map<String, ResponseCount>> = HashMap()

    @JsonAnySetter
    fun setNamespace(namespace: String, properties: Map<String, Map<String, ResponseCount>>?) {
        properties?.let { namespacesToProperties.putAll(it) }
    }
}
