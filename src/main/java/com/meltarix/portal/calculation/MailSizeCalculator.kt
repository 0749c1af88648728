/*
 * Sums a mail's estimated size: the UTF-8 bytes of its subject, signature and quoted body, the
 * length of its body file, and its attachments' total after base64. The attachment total comes
 * from the injected provider client.
 */
package com.meltarix.portal.calculation

import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.providers.clients.MailProviderClient
import android.net.Uri
import java.io.File
import javax.inject.Inject

/**
 * Estimates the size a mail has on the server: its texts plus its attachments, the attachments
 * base64 encoded as they are sent.
 */
class MailSizeCalculator @Inject constructor() {

    @Inject
    lateinit var mailProviderClient: MailProviderClient

    fun calculateMailSize(mail: Mail): Long {
        val textSize = listOfNotNull(mail.subject, mail.signature, mail.quotedBody)
            .sumOf { it.toByteArray(Charsets.UTF_8).size.toLong() }
        val attachmentsSize = mailProviderClient.getAttachmentsSize(mail)
        return textSize + bodySize(mail.bodyUri) + base64Size(attachmentsSize)
    }

    /**
     * The size of the body file the body URI names, 0 without one.
     */
    private fun bodySize(bodyUri: String?): Long {
        // A null URI, a URI without a path, a missing file or a directory each count as 0.
        val path = bodyUri?.let { Uri.parse(it).path } ?: return 0L
        return File(path).takeIf { it.isFile }?.length() ?: 0L
    }

    /**
     * Base64 turns every started group of 3 bytes into 4 characters. For example, 10 bytes gives
     * (10 + 2) / 3 * 4 = 16, and 0 gives 0.
     */
    private fun base64Size(size: Long): Long = (size + 2) / 3 * 4
}
