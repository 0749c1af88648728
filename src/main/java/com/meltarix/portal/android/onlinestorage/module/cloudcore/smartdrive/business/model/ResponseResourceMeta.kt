/*
 * Holds two links of a resource that Jackson and the table mapping both fill under the same names;
 * either link is null when the answer or the row lacks it.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.onlinestorage.module.cloudcore.microorm.Column

/**
 * The "ui:meta" namespace: where the thumbnail and the content of a file are loaded from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ResponseResourceMeta {
    @Column("thumbnailURI")
    @JsonProperty("thumbnailURI")
    var thumbnailURI: String? = null

    @Column("downloadURI")
    @JsonProperty("downloadURI")
    var downloadURI: String? = null
}
