package com.meltarix.portal.android.database.dao

/**
 * Thrown when the provider did not insert a row.
 */
class InsertFailedException(message: String) : RuntimeException(message)
