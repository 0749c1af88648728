/*
 * Turns an attachment into a Uri served through the application's token-based attachment provider,
 * choosing a local-file route or an account-based route.
 */
package com.meltarix.portal.ui.attachment

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import com.meltarix.portal.MailApplication
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.database.providers.TokenBasedAttachmentProvider

class TokenizedAttachmentUriCreator(
    val context: Context,
    application: MailApplication,
    val preferences: Preferences,
) {
    private val tokenBasedAttachmentProvider: TokenBasedAttachmentProvider = application.attachmentProvider

    /**
     * A local path with the file scheme is keyed by the attachment's id wrapped in a Uri, with no
     * account involved; a missing or non-file local path uses attachmentId together with the
     * account looked up from preferences.
     */
    fun provideTokenizedUri(attachment: Attachment): Uri {
        val tmpParsedUri: Uri
        val attachmentAccount = preferences.getAccount(attachment.accountId)
        if (attachment.attachmentLocalPathUri != null
            && TextUtils.equals(attachment.attachmentLocalPathUri!!.scheme, ContentResolver.SCHEME_FILE)
        ) {
            tmpParsedUri = tokenBasedAttachmentProvider.createAuthorizedUriForLocalAttachment(
                context,
                android.net.Uri.parse("${attachment.id}"),
            )
        } else {
            tmpParsedUri = tokenBasedAttachmentProvider.createAuthorizedUriForAttachment(
                context,
                attachmentAccount,
                attachment.attachmentId,
            )
        }
        return tmpParsedUri
    }
}
