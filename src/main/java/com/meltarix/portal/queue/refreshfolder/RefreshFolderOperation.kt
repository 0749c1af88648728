/*
 * Looks up the account and folder named by the operation data, runs the mail syncer's pre-sync
 * check and then a sync for that pair, and turns a missing account or folder into a failed result.
 * Nothing happens before queueing, and errors are only logged.
 */
package com.meltarix.portal.queue.refreshfolder

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationResult
import com.meltarix.portal.android.mail.operationqueue.OperationType
import com.meltarix.portal.core.restmail.sync.MailSyncer
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.queue.MailOperations
import timber.log.Timber

/**
 * A RefreshFolderOperation syncs a single folder of an account with the server.
 */
class RefreshFolderOperation(
    data: RefreshFolderOperationData,
    val preferences: Preferences,
    val mailSyncer: MailSyncer,
    val folderProviderClient: FolderProviderClient,
) : Operation<RefreshFolderOperationData>(data) {
    override val type: OperationType
        get() = MailOperations.REFRESH_FOLDER

    override fun onExecute(): OperationResult {
        val refreshAccount = preferences.getAccount(data.accountId)

        // The outer run is labelled so the inner block, where this is the folder, can still pass
        // the account. A null account falls through to the final Account is null result.
        return refreshAccount?.run account@{
            folderProviderClient.getMailFolder(data.sourceFolderId)?.run {
                // When preSync returns false the sync is skipped, but the result below is still
                // success.
                if (mailSyncer.preSync(this@account, this)) {
                    mailSyncer.sync(this@account, this)
                }
                OperationResult.SUCCESS()
            }
                ?: OperationResult.FAILED(
                    "Unable to find folder with " +
                        "id: ${data.sourceFolderId}",
                )
        } ?: run {
            OperationResult.FAILED("Account is null")
        }
    }

    override fun preQueueStep() = Unit

    override fun onError(operationResult: OperationResult) {
        Timber.w(operationResult.exception, "Operation failed")
    }
}
