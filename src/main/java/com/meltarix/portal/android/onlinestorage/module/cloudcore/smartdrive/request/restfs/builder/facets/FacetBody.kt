package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.facets

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.Serializable

/**
 * One facet query: the resources that match [query], counted per value of the properties in
 * [facets] (namespace to property to how its buckets are returned).
 */
data class FacetBody(
    @JsonProperty("query") val query: ObjectNode,
    @JsonProperty("facets") val facets: Map<String, Map<String, FacetOperations>>
) : Serializable
