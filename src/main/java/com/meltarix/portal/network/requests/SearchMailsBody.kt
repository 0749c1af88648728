/*
 * Carries mail search parameters as a Jackson-serialized request body, mapping some Kotlin
 * property names to different JSON keys, such as sortOrder to orderBy and conditionJunction to
 * isTagsShowAll.
 */
package com.meltarix.portal.network.requests

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * NON_EMPTY leaves null numbers, a null sortOrder and empty lists out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
data class SearchMailsBody @JvmOverloads constructor(
    @JsonProperty("condition") val condition: List<String> = emptyList(),
    @JsonProperty("offset") val offset: Int? = null,
    @JsonProperty("amount") val amount: Int? = null,
    @JsonProperty("orderBy") val sortOrder: String? = null,
    @JsonProperty("excludeFolderTypeOrId") val excludeFolders: List<String> = emptyList(),
    @JsonProperty("isTagsShowAll") val conditionJunction: Boolean = false
) {
    /**
     * The annotation lets Jackson serialize this field even though it is private; nothing in the
     * class assigns it, so it stays false.
     */
    @JsonProperty("preferAbsoluteURIs")
    private var preferAbsoluteURIs: Boolean = false
}
