/*
 * Jackson-mapped payload of a share-change push. Resource ids are read into private fields and
 * exposed with a "resource/" prefix, added only when it is missing.
 */
package com.meltarix.portal.android.onlinestorage.push

import com.fasterxml.jackson.annotation.JsonProperty

data class WritableShareChangedData(
    @JsonProperty("firstModificationMillis")
    val firstModificationMillis: Long,

    @JsonProperty("lastModificationMillis")
    val lastModificationMillis: Long,

    @JsonProperty("count")
    val count: Int,

    @JsonProperty("action")
    val action: String,

    @JsonProperty("resourceId")
    private val _resourceId: String,

    @JsonProperty("resources")
    val resources: List<WritableShareChangedChild>
) {
    /**
     * For example, "abc" becomes "resource/abc", while "resource/abc" is returned unchanged.
     */
    val resourceId: String
        get() = if (_resourceId.startsWith("resource/")) _resourceId else "resource/$_resourceId"

    /**
     * This is a separate type from the top-level WritableShareChangedChild, which stores its ids
     * exactly as given.
     */
    data class WritableShareChangedChild(
        @JsonProperty("resourceId")
        private val _resourceId: String,

        @JsonProperty("parentResourceId")
        private val _parentResourceId: String
    ) {
        val resourceId: String
            get() = if (_resourceId.startsWith("resource/")) _resourceId else "resource/$_resourceId"

        /**
         * Applies the same prefix rule as resourceId, so both ids come out in one form.
         */
        val parentResourceId: String
            get() = if (_parentResourceId.startsWith("resource/")) _parentResourceId else "resource/$_parentResourceId"
    }
}
