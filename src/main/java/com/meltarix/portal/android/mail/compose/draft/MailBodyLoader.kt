/*
 * Downloads a mail's body through the compose plugin and, on success, returns the mail as it is
 * then stored in the database.
 */
package com.meltarix.portal.android.mail.compose.draft

import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.mail.compose.ComposeModule

import dagger.Reusable

import io.reactivex.Single

@Reusable
class MailBodyLoader (
    private val mailDao: MailDao,
    private val composeModulePlugin: ComposeModule.ComposeModulePlugin
) {

    fun loadMailBody(mailId: Long): Single<MailEntity> =
        composeModulePlugin.downloadBody(mailId)
            .single(false)
            .map { success ->
                if (!success) {
                    throw BodyDownloadException("Downloading the body to quote from remote failed")
                }
                mailDao.getMail(mailId)
            }
}
