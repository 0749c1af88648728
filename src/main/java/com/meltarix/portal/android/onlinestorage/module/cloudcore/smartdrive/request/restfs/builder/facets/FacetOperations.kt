/*
 * Jackson model of the bucket options of one facet; a null limit is left out of the JSON.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.builder.facets

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * How the buckets of one facet are returned: at most [limit] of them (all when null), sorted by
 * [sort].
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class FacetOperations(
    @JsonProperty("limit") val limit: Int?,
    @JsonProperty("sort") val sort: Array<String>
) : Serializable {
    /**
     * Data class equality compares arrays by identity, so sort is compared by content here, and
     * hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean =
        other is FacetOperations && limit == other.limit && sort.contentEquals(other.sort)

    override fun hashCode(): Int = 31 * (limit ?: 0) + sort.contentHashCode()
}
