/*
 * Builds the compose-side representation of a draft from its stored mail entity. The public
 * converter copies identity and header fields, then calls the private body loader. The body loader
 * reads either a file referenced by URI or the inline text field.
 */
package com.meltarix.portal.android.mail.compose.draft

import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailData
import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority
import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation

import dagger.Reusable

import java.io.File
import java.io.IOException
import java.net.URI

/**
 * Helper class used to convert [MailEntity] into [ComposeMailRepresentation]
 */
@Reusable
class DraftEntityConverter {

    /**
     * Throws NullPointerException if id, accountId, to, cc, bcc or subject is null. A missing
     * priority becomes 3, and the notification flag is true when either disposition field is set.
     */
    @Throws(IOException::class)
    fun convertToComposeMailRepresentation(mailEntity: MailEntity, fromIdentity: ComposeIdentity): ComposeMailRepresentation {
        val mailData = ComposeMailData(draftMailId = mailEntity.id!!, accountId = mailEntity.accountId!!, uid = mailEntity.uid)

        return ComposeMailRepresentation(
            fromIdentity = fromIdentity,
            to = mailEntity.to!!,
            cc = mailEntity.cc!!,
            bcc = mailEntity.bcc!!,
            subject = mailEntity.subject!!,
            false,
            priority = ComposeMailPriority.fromInt(mailEntity.priority ?: 3),
            isDispositionNotificationRequested = mailEntity.dispositionNotificationRequested || mailEntity.dispositionNotificationExpected,
            body = loadDraftMailBodyText(mailEntity),
            composeMailData = mailData
        )
    }

    private fun loadDraftMailBodyText(mail: MailEntity): String {
        // A non-blank bodyUri takes precedence over textBody; when neither is present the body is
        // an empty string.
        return if (hasBodyUri(mail)) {
            readBodyUri(mail)
        } else {
            mail.textBody ?: ""
        }
    }

    private fun hasBodyUri(mail: MailEntity) = !mail.bodyUri.isNullOrEmpty()

    private fun readBodyUri(mail: MailEntity): String {
        // URI.create throws IllegalArgumentException on malformed input, and File(URI) accepts
        // only absolute file URIs; read failures reach the caller as IOException.
        val uri = URI.create(mail.bodyUri!!)
        return File(uri).readText()
    }
}
