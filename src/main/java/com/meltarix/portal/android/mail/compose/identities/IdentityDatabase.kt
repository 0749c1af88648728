package com.meltarix.portal.android.mail.compose.identities

/**
 * The file name is stored on devices; changing this spelling opens a new, empty database.
 */
internal const val IDENTITY_DATABASE_NAME = "identitiy_db"
