/*
 * Reads and writes outbox mails for the outbox sync code, converting between DAO entities and
 * representation objects through RepresentationConverter. Writes and plain reads go straight to
 * OutboxDao and OutboxAttachmentDao, while the suspend functions move their queries to the IO
 * dispatcher. A second path uses MailDao, FolderDao and AttachmentDao from the main mail database
 * to read and clear the account's outbox folder there. Change notifications come from a flow
 * collected on the main thread and forwarded to an OutboxDbObserver.
 */
package com.meltarix.portal.android.mail.outboxsync

import com.meltarix.portal.android.database.dao.AttachmentDao
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.mail.outboxsync.conversion.RepresentationConverter
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxAttachmentDao
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxDao
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxAttachmentRepresentation
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxMailRepresentation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import timber.log.Timber

class OutboxRepo internal constructor(
    private val outboxDao: OutboxDao,
    private val attachmentDao: OutboxAttachmentDao,
    private val representationConverter: RepresentationConverter,
    internal val mailDao: MailDao,
    internal val folderDao: FolderDao,
    private val mailDbAttachmentDao: AttachmentDao
) {

    /**
     * Main-dispatcher scope for the update flow; each collection started here runs until the Job
     * returned by getOutboxMailsUpdatesFlow is cancelled.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    /**
     * Both lists are converted first and passed to a single DAO call, which takes the mail and its
     * attachments together.
     */
    fun saveMail(
        outboxMail: OutboxMailRepresentation,
        outboxAttachment: List<OutboxAttachmentRepresentation>
    ) {
        outboxDao.insertMailWithAttachments(
            representationConverter.convertOutboxMailRepresentationToOutboxMail(outboxMail),
            representationConverter.convertAttachmentRepresentationsToOutboxAttachments(
                outboxAttachment
            )
        )
    }

    fun getMails(accountId: Long): List<OutboxMailRepresentation> {
        // Each mail triggers its own hasAttachments query, so n mails cost n + 1 DAO calls.
        return outboxDao.getAllMails(accountId).map { mail ->
            representationConverter.convertOutboxMailToOutboxMailRepresentation(mail, attachmentDao.hasAttachments(mail.id))
        }
    }

    /**
     * Only emissions that differ from the previous one reach the observer; upstream work runs on
     * Default while onChange runs on Main. Cancelling the returned job ends the updates.
     */
    fun getOutboxMailsUpdatesFlow(outboxDbObserver: OutboxDbObserver): Job {
        return outboxDao.getOutboxUpdates()
            .distinctUntilChanged()
            .flowOn(Dispatchers.Default)
            .onEach { mailsInOutbox ->
                Timber.v("Outbox content $mailsInOutbox")
                outboxDbObserver.onChange()
            }
            .catch { throwable ->
                Timber.e(throwable, "Error while observing outbox updates")
                outboxDbObserver.onError()
            }
            .launchIn(uiScope)
    }

    fun deleteMailsNotCurrentlyGettingSend(ids: Set<Long>, accountId: Long) {
        Timber.v("deleteMails with ids %s for account %s", ids, accountId)
        // Which mails count as currently sending is decided by the DAO query, not here.
        outboxDao.deleteMailsNotCurrentlySendingByIds(ids, accountId)
    }

    /**
     * Moves the blocking query to IO so it can be awaited from the main thread.
     */
    suspend fun areMailsInOutbox(accountId: Long): Boolean = withContext(Dispatchers.IO) {
        return@withContext outboxDao.hasMailsInOutbox(accountId)
    }

    /**
     * Only the first folder of that type is read; with no such folder the mail list is empty and
     * so is the result. Each mail is paired with its attachments from the mail database.
     */
    internal suspend fun getMailDbOutboxMails(accountId: Long): List<Pair<OutboxMailRepresentation, List<OutboxAttachmentRepresentation>>> =
        withContext(Dispatchers.IO) {
            // 4 is the outbox folder type
            return@withContext folderDao.getFoldersByType(accountId, 4)
                .firstOrNull()
                ?.let { mailDao.getMails(it.id) }
                .orEmpty()
                .map { mailEntity ->
                    Pair(
                        representationConverter.convertMailEntityToOutboxMailRepresentation(
                            accountId,
                            mailEntity
                        ),
                        createAttachmentRepresentationList(mailEntity.id)
                    )
                }
        }

    /**
     * Uses the same first-folder lookup as getMailDbOutboxMails, so both act on one folder; with
     * no folder, nothing is deleted.
     */
    internal suspend fun cleanMailDbOutbox(accountId: Long) = withContext(Dispatchers.IO) {
        Timber.v("cleanMailDbOutbox for account %s", accountId)
        // 4 is the outbox folder type
        folderDao.getFoldersByType(accountId, 4).firstOrNull()?.let { folder ->
            mailDao.deleteMailsByFolderId(folder.id)
        }
    }

    private fun createAttachmentRepresentationList(id: Long?): List<OutboxAttachmentRepresentation> {
        // A null mail id gives an empty list without a query.
        val attachments = id?.let { mailDbAttachmentDao.getAttachments(id) }.orEmpty()
        return attachments.map { representationConverter.convertAttachmentEntityToOutboxAttachmentRepresentation(it) }
    }
}
