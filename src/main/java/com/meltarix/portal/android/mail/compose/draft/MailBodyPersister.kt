/*
 * The file's place is built from filesDir, the mail_bodies folder and the account id, and its name
 * from the current time plus a random UUID, so an earlier body is never overwritten.
 */
package com.meltarix.portal.android.mail.compose.draft

import android.content.Context

import com.meltarix.portal.android.mail.compose.helper.TimeProvider

import java.io.File
import java.net.URI
import java.util.UUID

/**
 * Writes a mail body (or the quoted part of it) to a file of the app's private files folder, one
 * folder per account, and returns the file's uri. Drafts and the outbox keep these uris instead of
 * the text.
 */
class MailBodyPersister(
    private val context: Context,
    private val timeProvider: TimeProvider
) {

    fun saveBody(accountId: Long, body: String): URI {
        // The false result of mkdirs() is ignored; if the folder cannot exist, writeText below
        // throws an IOException.
        val directory = File(File(context.filesDir, BODY_DIRECTORY), accountId.toString()).apply { mkdirs() }
        // Example: account 7 at time 1000 gives mail_bodies/7/1000_<uuid>.body; the UUID keeps two
        // saves in the same millisecond apart.
        val file = File(directory, "${timeProvider.currentTimeMillis}_${UUID.randomUUID()}$BODY_FILE_SUFFIX")
        file.writeText(body)
        return file.toURI()
    }

    private companion object {
        const val BODY_DIRECTORY = "mail_bodies"
        const val BODY_FILE_SUFFIX = ".body"
    }
}
