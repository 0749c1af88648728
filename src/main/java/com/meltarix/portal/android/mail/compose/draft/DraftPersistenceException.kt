package com.meltarix.portal.android.mail.compose.draft

/**
 * The draft could not be inserted or updated in the local draft database.
 */
class DraftPersistenceException(message: String, cause: Throwable? = null) : Exception(message, cause)
