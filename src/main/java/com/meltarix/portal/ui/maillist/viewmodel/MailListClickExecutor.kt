/*
 * Routes a tap on a mail list item to one of three screens by its message type: a custom tab for
 * chrome-tab ads, the mail detail screen for plain mails and email ads, or the host activity's
 * magazine view for news ads. Each route runs in a coroutine on this executor's scope. Database
 * and REST work happen on the injected background dispatcher, and only the final activity start
 * switches to the main dispatcher. For ad items, the stored ad is first loaded by uuid and marked
 * read, then navigation follows; unmatched types are only logged.
 */
package com.meltarix.portal.ui.maillist.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.ads.inboxad.InboxAdDao
import com.meltarix.portal.ads.inboxad.InboxAdData
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.android.database.entities.FolderEntity
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.types.FolderTypes
import com.meltarix.portal.coroutine.CustomScope
import com.meltarix.portal.helper.IntentHelper
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.maildetails.MailViewActivity
import com.meltarix.portal.ui.maillist.MailListItemClickExecutor
import com.meltarix.portal.ui.maillist.data.MailListContentItem
import com.meltarix.portal.ui.maillist.data.MailListInboxAdItem

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class MailListClickExecutor(
    private val backgroundDispatcher: CoroutineDispatcher,
    private val tracker: Tracker,
    private val folderDao: FolderDao,
    private val inboxAdDao: InboxAdDao,
    private val restUiController: RestUiController
) : MailListItemClickExecutor {

    /**
     * All three routes launch on this one scope.
     */
    private val scope = CustomScope()

    @Suppress("UnusedPrivateMember")
    override fun openItem(mailListMailItem: MailListContentItem, activity: Activity, mailFilter: Set<MailFilter>, snackbarContainer: View?, folderType: Int) {
        // The item's mailType string is mapped once and then tested against the three routes in
        // order.
        val messageType = MessageType.fromString(mailListMailItem.mailType)
        when {
            // The chrome-tab and news routes also require the item to be an inbox ad item, so such
            // a type on a plain content item falls through to the error log.
            shouldOpenInChromeTab(messageType, mailListMailItem) -> {
                scope.launch {
                    val inboxAd = loadInboxAdFromDb((mailListMailItem as? MailListInboxAdItem)?.uuid)
                    // With no uuid, or no stored ad for it, nothing is tracked and nothing opens.
                    inboxAd ?: return@launch
                    trackInboxAdRead(inboxAd)
                    // An ad with an empty content URL is still marked read but opens no tab.
                    if (inboxAd.contentUrl.isNotEmpty()) {
                        withContext(Dispatchers.Main) { IntentHelper.openInCustomTabs(activity, Uri.parse(inboxAd.contentUrl)) }
                    }
                }
            }
            shouldOpenInMailView(messageType) -> {
                scope.launch {
                    val inboxAd = loadInboxAdFromDb((mailListMailItem as? MailListInboxAdItem)?.uuid)

                    // Here the ad is optional: plain mails yield no uuid, so tracking is skipped
                    // but the mail view still opens.
                    inboxAd?.let {
                        trackInboxAdRead(inboxAd)
                    }
                    // folder type -1 maps to the fixed ids -100 (account) and -200 (folder)
                    val accountId = if (folderType == -1) -100L else mailListMailItem.accountId
                    // For a virtual folder type, the first stored folder of that type for the
                    // account is used, falling back to the item's own folder id when none exists.
                    val folderId = if (FolderTypes.isVirtualFolderType(folderType)) {
                        loadVirtualFolder(accountId, folderType)?.id ?: mailListMailItem.folderId
                    } else {
                        if (folderType == -1) -200L else mailListMailItem.folderId
                    }
                    val intent = Intent(activity, MailViewActivity::class.java)
                    intent.putExtra("MailViewActivity.FolderId", folderId)
                    intent.putExtra("MailViewActivity.AccountId", accountId)
                    intent.putExtra("MailViewActivity.ClickedMailId", mailListMailItem.id)
                    // Each filter is sent by its name in a string list; an empty filter set sends
                    // an empty list.
                    val filter = ArrayList<String>()
                    for (m in mailFilter) {
                        filter.add(m.name)
                    }
                    intent.putStringArrayListExtra("MailViewActivity.Filters", filter)

                    // Started for a result under the host's mail-view request code.
                    withContext(Dispatchers.Main) { activity.startActivityForResult(intent, HostActivity.REQUEST_CODE_MAIL_VIEW) }
                }
            }
            shouldOpenInNewsTab(messageType, mailListMailItem) -> {
                scope.launch {
                    val inboxAd = loadInboxAdFromDb((mailListMailItem as? MailListInboxAdItem)?.uuid)
                    inboxAd ?: return@launch
                    trackInboxAdRead(inboxAd)
                    val intent = Intent(activity, HostActivity::class.java)
                    intent.action = "action_open_magazine_with_url"
                    // Unlike the chrome-tab route, the URL is passed on even when empty.
                    intent.putExtra("URL_EXTRA", inboxAd.contentUrl)
                    intent.putExtra("opened_from_inbox", true)
                    withContext(Dispatchers.Main) { activity.startActivity(intent) }
                }
            }
            else -> {
                Timber.e("Wrong type: %s", messageType.text)
            }
        }
    }

    private fun shouldOpenInNewsTab(messageType: MessageType, mailListMailItem: MailListContentItem) =
        messageType === MessageType.EMAIL_NEWS && mailListMailItem is MailListInboxAdItem

    private fun shouldOpenInChromeTab(messageType: MessageType, mailListMailItem: MailListContentItem) =
        messageType === MessageType.CHROMETAB && mailListMailItem is MailListInboxAdItem

    private fun shouldOpenInMailView(messageType: MessageType) =
        messageType === MessageType.EMAIL_AD || messageType === MessageType.EMAIL

    /**
     * A null uuid returns null without querying the DAO.
     */
    private suspend fun loadInboxAdFromDb(uuid: String?): InboxAdData? =
        withContext(backgroundDispatcher) { uuid?.let { inboxAdDao.getInboxAdByUuid(it) } }

    /**
     * The ad object passed in is itself set to read before it is persisted, so the caller's
     * instance reflects the change. The local update, REST call and click tracking run in that
     * order, and if one throws the later ones do not run.
     */
    private suspend fun trackInboxAdRead(inboxAd: InboxAdData) =
        withContext(backgroundDispatcher) {
            inboxAd.isRead = true
            inboxAdDao.update(inboxAd)
            restUiController.markInboxAdAsRead(inboxAd.uuid)
            tracker.trackCustomUrl(inboxAd.clickTrackingUrl)
        }

    /**
     * firstOrNull turns an empty result into null so the caller can fall back.
     */
    private suspend fun loadVirtualFolder(accountId: Long, folderType: Int): FolderEntity? =
        withContext(backgroundDispatcher) { folderDao.getFoldersByType(accountId, folderType).firstOrNull() }
}
