package com.meltarix.portal.trackandtrace

/**
 * Opens a single shopping mail: the mail view pages through mailUuids, starting at the clicked
 * mail.
 */
data class MailItemClickData(
    val mailUuids: List<String>,
    val folderId: Long,
    val clickedItemMailId: Long
)
