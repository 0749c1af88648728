/*
 * Gives the draft sync module what it needs from the app for one account id: a network
 * communicator, SmartDrive download URLs, quota limits and crash breadcrumbs. Each method looks
 * the account up in Preferences again on every call and keeps no state of its own, so the calls
 * can come in any order.
 */
package com.meltarix.portal.core

import android.content.Context

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.draftsync.DraftSyncModuleAdapter
import com.meltarix.portal.cloud.SmartDriveContentProviderHelper
import com.meltarix.portal.core.restmail.SmartDriveAttachmentException
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.network.modulecommunicators.DraftSyncServiceNetworkCommunicator
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb

class MailDraftSyncModuleAdapter(
    private val context: Context,
    private val preferences: Preferences,
    private val crashManager: CrashManager,
    private val mailCommunicatorProvider: MailCommunicatorProvider
) : DraftSyncModuleAdapter {

    @Throws(RequestException::class, AccountUnavailableException::class)
    override fun getDraftSyncServiceCommunicator(accountId: Long): DraftSyncServiceNetworkCommunicator {
        // An unknown id is not rejected here: a null uuid goes on to the provider, and the
        // provider's handling decides the outcome.
        val account = preferences.getAccount(accountId)
        val mailCommunicator: MailCommunicator = mailCommunicatorProvider.getMailCommunicator(account?.uuid)
        return mailCommunicator.createDraftSyncNetworkCommunicator()
    }

    @Throws(SmartDriveAttachmentException::class)
    override fun requestSmartDriveAttachmentDownloadUri(accountId: Long, resourceId: String): String? {
        val account: Account? = preferences.getAccount(accountId)
        // With no matching account the method returns null without contacting SmartDrive;
        // otherwise the meta info lookup goes through the content resolver, and its download URL,
        // which may itself be absent, is returned.
        return if (account != null){
            SmartDriveContentProviderHelper.requestMetaInfo(context.contentResolver, account, resourceId).downloadUrl
        } else {
            null;
        }
    }

    override fun getFreeSpaceForAccount(accountId: Long): Long {
        val account: Account? = preferences.getAccount(accountId)
        // Falls back to Long.MAX_VALUE when the account, its quota or the free space value is
        // null, so any size compared against it fits.
        return account?.getMailaccountQuota()?.getFreeSpace() ?: Long.MAX_VALUE
    }

    override fun getMaxMailSize(accountId: Long): Long {
        val account: Account? = preferences.getAccount(accountId)
        // An unknown account gets the same unlimited Long.MAX_VALUE; for a known account the
        // returned value is the quota's maximum mail size in bytes.
        return if (account == null) {
                Long.MAX_VALUE
            } else {
                account.getMailaccountQuota().singleMessageLimit()
                account.getMailaccountQuota().getMaxMailSizeBytes()
            }
    }

    override fun addBreadCrumb(message: String, data: Map<String, String>) {
        // Every breadcrumb from this adapter shares the category draftsync.
        crashManager.addBreadcrumb(GenericBreadcrumb(message = message, category = "draftsync", data = data))
    }
}
