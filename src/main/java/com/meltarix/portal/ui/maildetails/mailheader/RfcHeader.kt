package com.meltarix.portal.ui.maildetails.mailheader

/**
 * One header line of a mail (e.g. "Received", "Message-ID"); an empty [key] marks an error row.
 */
data class RfcHeader(val key: String, val value: String)
