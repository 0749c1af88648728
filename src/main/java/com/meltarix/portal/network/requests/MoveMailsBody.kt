package com.meltarix.portal.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Moves the mails (by their URIs) into the folder with the absolute URI [destinationFolderURI].
 */
class MoveMailsBody(
    @JsonProperty("destinationFolderURI") val destinationFolderURI: String,
    @JsonProperty("mailURIs") val mailURIs: Array<String>
)
