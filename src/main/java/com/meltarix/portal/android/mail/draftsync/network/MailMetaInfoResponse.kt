/*
 * Reads the drafts folder's header listing from JSON with Jackson and skips unknown fields. When
 * the JSON has no "modified" flag, the listing counts as changed.
 */
package com.meltarix.portal.android.mail.draftsync.network

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The draft headers of the drafts folder; isModified is false when nothing changed since the
 * last eTag.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MailMetaInfoResponse(
    @JsonProperty("totalCount") val totalCount: Int = 0,
    @JsonProperty("mails") val mail: List<MailMetaInfo>? = null,
    @JsonProperty("folderURI") val folderUri: String? = null,
    @JsonProperty("modified") val isModified: Boolean = true
) {
    /**
     * A missing or null "mails" field yields an empty list, so callers iterate without a null
     * check.
     */
    val mails: List<MailMetaInfo>
        get() = mail.orEmpty()
}
