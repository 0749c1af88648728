/*
 * Starts bulk downloads and uploads through the bulk service classes, passing the shared
 * cancellable executor and an account id. Each entry point first checks its item collection and
 * only logs a warning when it is empty. Downloads always use the currently selected account, while
 * uploads let the caller pass another account. The variants that take an external share context
 * with pin forward it to the service.
 */
package com.meltarix.portal.android.onlinestorage.transfer

import android.content.Context
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.shares.link.ExternalShareContextWithPin
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkDownloadService
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService
import dagger.Reusable
import timber.log.Timber

@Reusable
class TransferHelper(
    private val context: Context,
    private val cancellableExecutor: CancellableExecutor,
    private val accountManager: OnlineStorageAccountManager
) {

    fun startDownload(items: Collection<Resource>) {
        if (items.isNotEmpty()) {
            // The non-null assertion throws if no account is currently selected.
            BulkDownloadService.startAsyncDownload(cancellableExecutor, items, accountManager.selectedAccountId!!)
        } else {
            Timber.w("Trying to start download with empty list of resources")
        }
    }

    /**
     * Same as startDownload, but also forwards the external share context and pin.
     */
    fun startDownloadOfExternalResource(items: Collection<Resource>, shareContextAndPin: ExternalShareContextWithPin) {
        if (items.isNotEmpty()) {
            BulkDownloadService.startAsyncDownloadOfExternalShare(
                cancellableExecutor,
                items,
                accountManager.selectedAccountId!!,
                shareContextAndPin
            )
        } else {
            Timber.w("Trying to start download with empty list of resources")
        }
    }

    fun startManualUploadIntoSharedFolder(
        items: List<Source>,
        parentResourceId: String,
        shareContextAndPin: ExternalShareContextWithPin,
        accountId: AccountId = accountManager.selectedAccountId!!
    ) {
        if (items.isNotEmpty()) {
            // Passes the same false flag as startManualUpload and also hands over the share
            // context and pin.
            BulkUploadService.startAsyncUpload(
                cancellableExecutor,
                context,
                parentResourceId,
                items,
                false,
                accountId,
                shareContextAndPin
            )
        } else {
            Timber.w("Trying to start upload with empty list of resources")
        }
    }

    fun startManualUpload(
        items: List<Source>,
        parentResourceId: String,
        accountId: AccountId = accountManager.selectedAccountId!!
    ) {
        if (items.isNotEmpty()) {
            // This is the same call as the shared-folder upload, without a share context.
            BulkUploadService.startAsyncUpload(cancellableExecutor, context, parentResourceId, items, false, accountId)
        } else {
            Timber.w("Trying to start upload with empty list of resources")
        }
    }
}
