package com.meltarix.portal.android.mail.outboxsync.operation.network

import java.net.URI

/**
 * The attachment uris of the outbox are stored as strings ("smartdrive://host/path",
 * "../Mail/..."); host and path are read from the parsed form.
 */
internal fun String.toURI(): URI = URI(this)
