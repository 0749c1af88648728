/*
 * Checks whether an attachment holds an ASCII-armored PGP public key and, if it does, emits an
 * event for it. The attachment is resolved to a tokenized URI, and its whole content is read as a
 * string through a file descriptor from the content resolver. The text is then tested for both the
 * armor header and the armor footer. The caller gets an Observable that either yields one
 * PublicKeyAttachmentEvent or completes empty; an IOException while reading is only logged.
 */
package com.meltarix.portal.ui.attachment.preview

import android.content.Context
import android.os.ParcelFileDescriptor
import com.meltarix.portal.android.lib.util.Io
import com.meltarix.portal.event.PublicKeyAttachmentEvent
import com.meltarix.portal.ui.attachment.Attachment
import com.meltarix.portal.ui.attachment.TokenizedAttachmentUriCreator
import io.reactivex.Observable
import java.io.FileInputStream
import java.io.IOException
import org.apache.commons.io.IOUtils
import timber.log.Timber

class PgpKeyImport(
        private val tokenizedAttachmentUriCreator: TokenizedAttachmentUriCreator,
        private val context: Context
) {

    fun triggerPgpKeyImport(
            attachment: Attachment
    ): Observable<PublicKeyAttachmentEvent> {
        val tokenizedUri = tokenizedAttachmentUriCreator.provideTokenizedUri(attachment)
        var fileDescriptor: ParcelFileDescriptor? = null
        var fileInputStream: FileInputStream? = null
        try {
            // openFileDescriptor can return null, in which case the let block is skipped and the
            // result is empty.
            fileDescriptor = context.contentResolver.openFileDescriptor(tokenizedUri, "r")
            fileDescriptor?.let {
                fileInputStream = FileInputStream(it.fileDescriptor)
                val publicKeyString = IOUtils.toString(fileInputStream)
                // Both markers may appear anywhere in the text and their order is not checked, so
                // a header without a footer gives an empty result.
                if (publicKeyString.contains(PGP_HEADER) && publicKeyString.contains(PGP_FOOTER)) {
                    // The return still runs the finally block, so both handles are closed before
                    // anyone subscribes; the event carries only the URI and the attachment.
                    return Observable.fromCallable { PublicKeyAttachmentEvent(tokenizedUri, attachment) }
                }
            }
        } catch (e: IOException) {
            Timber.i(e, "Could not detect public key content")
        } finally {
            Io.closeQuietly(fileInputStream)
            Io.closeQuietly(fileDescriptor)
        }

        return Observable.empty()
    }

    companion object {
        private const val PGP_HEADER = "-----BEGIN PGP PUBLIC KEY BLOCK-----"
        private const val PGP_FOOTER = "-----END PGP PUBLIC KEY BLOCK-----"
    }
}
