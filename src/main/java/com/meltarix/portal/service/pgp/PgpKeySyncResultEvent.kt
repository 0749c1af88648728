package com.meltarix.portal.service.pgp

/**
 * The end of a PGP key sync, posted on the event bus: [action] 1 asks for the key password again
 * (it was wrong), 3 asks for it (none known); [message] is an error text resource, -1 for none;
 * [feedbackRequested] when the user started the sync and waits for its result.
 */
data class PgpKeySyncResultEvent(
    val action: Int,
    val message: Int,
    val feedbackRequested: Boolean
)
