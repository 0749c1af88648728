/*
 * Connects the outbox sync module to the app's accounts, network layer, draft storage, folder
 * lookup, monitoring and crash reporting. A mail that is turned back into a draft passes through
 * OutboxToDraftRepresentationConverter into the lazily obtained DraftRepo. SmartDrive lookups are
 * mapped onto the module's permanent and non-permanent failure exceptions, so that retryable
 * errors can be told apart from final ones. Apart from the injected collaborators, the class keeps
 * no state.
 */
package com.meltarix.portal.core

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.draftsync.DraftRepo
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncException
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncModuleAdapter
import com.meltarix.portal.android.mail.outboxsync.operation.exception.MailSentException
import com.meltarix.portal.android.mail.outboxsync.operation.exception.NonPermanentFailureException
import com.meltarix.portal.android.mail.outboxsync.operation.exception.NonPermanentServerSideEventException
import com.meltarix.portal.android.mail.outboxsync.operation.exception.PermanentFailureException
import com.meltarix.portal.android.mail.outboxsync.operation.network.ResponseStatus
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxAttachmentRepresentation
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxMailRepresentation
import com.meltarix.portal.appmon.AppMonEvents
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.cloud.SlimErrorType
import com.meltarix.portal.cloud.SmartDriveContentProviderHelper
import com.meltarix.portal.core.restmail.SmartDriveAttachmentException
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.helper.IntentBuilder
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.network.modulecommunicators.OutboxSyncNetworkCommunicator
import com.meltarix.portal.trackingcrashes.CrashManager

import java.net.HttpURLConnection

class MailOutboxSyncModuleAdapter(
        private val context: Context,
        private val preferences: Preferences,
        private val mailCommunicatorProvider: MailCommunicatorProvider,
        private val draftRepo: dagger.Lazy<DraftRepo>,
        private val outboxToDraftRepresentationConverter: OutboxToDraftRepresentationConverter,
        private val folderProviderClient: FolderProviderClient,
        private val appMonProxy: MailAppMonProxy,
        private val crashManager: CrashManager
        ) : OutboxSyncModuleAdapter {
    @Throws(RequestException::class)
    override fun getOutboxSyncServiceCommunicator(accountId: Long): OutboxSyncNetworkCommunicator {
        val account = preferences.getAccount(accountId)
        // An unknown account id leaves a null uuid for the provider to handle, instead of failing
        // at this point.
        val mailCommunicator: MailCommunicator = mailCommunicatorProvider.getMailCommunicator(account?.uuid)
        return mailCommunicator.createOutboxSyncNetworkCommunicator()
    }

    override fun saveAsDraft(
        outboxMailRepresentation: OutboxMailRepresentation,
        outboxAttachmentRepresentation: List<OutboxAttachmentRepresentation>
    ) {
        // Only SQLiteException is caught. It is reported as INSERTING_DRAFT_FAILED with its
        // message, or with the class name when the message is null, and the draft is then dropped
        // without the caller hearing of it; any other exception propagates.
        try {
            val draftRepresentation = outboxToDraftRepresentationConverter.convertToDraftRepresentation(outboxMailRepresentation)
            // Attachments are converted one by one in list order; an empty list persists the draft
            // with no attachments.
            val attachmentRepresentations = outboxAttachmentRepresentation.map {
                outboxToDraftRepresentationConverter.convertToAttachmentRepresentation(it)
            }

            // DraftRepo is a dagger.Lazy, so get() creates it only when a draft is first saved.
            draftRepo.get().persistDraft(draftRepresentation, attachmentRepresentations)
        }
        catch (exception: SQLiteException) {
            appMonProxy.sendEvent(AppMonEvents.INSERTING_DRAFT_FAILED, exception.message ?: exception.javaClass.name)
        }
    }

    @Throws(MailSentException::class)
    override fun requestSmartDriveAttachmentDownloadUri(accountId: Long, resourceId: String): String {
        try {
            // An unknown account, or an answer without a download URL, fails permanently without
            // a retry.
            val account = preferences.getAccount(accountId)
                ?: throw PermanentFailureException("Unknown account $accountId", null)
            return SmartDriveContentProviderHelper.requestMetaInfo(context.contentResolver, account, resourceId).downloadUrl
                ?: throw PermanentFailureException("No download URL for $resourceId", null)
        } catch (permanent: PermanentFailureException) {
            throw permanent
        } catch (sde: SmartDriveAttachmentException) {
            // Exceptions thrown in this branch leave the method directly, because the later catch
            // clauses of the same try only cover its body. NETWORK and SERVER count as
            // non-permanent: a SERVER error becomes status 500 with the text SERVER taken from the
            // enum name. Every other code is permanent.
            when (sde.errorCode) {
                SlimErrorType.NETWORK ->
                    throw NonPermanentFailureException("NO_NETWORK", sde)
                SlimErrorType.SERVER ->
                    throw NonPermanentServerSideEventException(
                            ResponseStatus(HttpURLConnection.HTTP_INTERNAL_ERROR, sde.errorCode.name))
                else -> throw PermanentFailureException(sde.message ?: "No error message", sde)
            }
        } catch (e: Exception) {
            // Anything else thrown while looking up the account or the meta info, runtime
            // exceptions included, is treated as permanent.
            throw PermanentFailureException(e.message ?: "No error message", e)
        }
    }

    override fun getDraftFolderIntent(accountId: Long): Intent {
        // folder type 1 is the drafts folder; -300 marks an invalid folder id
        val folder = folderProviderClient.getMailFolderByType(accountId, 1)
        // When no drafts folder is found, the intent is still built, using the invalid id.
        return IntentBuilder.createIntentOpenFromIntentOrWidget(
            context,
            accountId,
            folder?.id ?: -300L,
            true
        )
    }

    override fun reportHandledCrash(outboxSyncException: OutboxSyncException) {
        // Handled crashes are tagged outboxsync.
        crashManager.submitHandledCrash(outboxSyncException, "outboxsync")
    }

    override fun hasAccountRecentlyUpselled(accountId: Long): Boolean {
        val account: Account? = preferences.getAccount(accountId)
        // An unknown account id answers true, the same as an account that has recently upselled.
        return account?.hasRecentlyUpselled() ?: true
    }
}
