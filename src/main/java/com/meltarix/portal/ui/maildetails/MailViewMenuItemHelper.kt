/*
 * Every check is a fixed boolean formula over the five constructor values, evaluated on each call;
 * only the two folder tests are computed once, at construction. Every item and the favorite icon
 * include !isInboxAd, so an inbox ad hides them all.
 */
package com.meltarix.portal.ui.maildetails

/**
 * Decides which actions the mail view's menu offers for the shown mail, from its folder type
 * (1 drafts, 4 outbox, 5 spam) and what kind of mail it is.
 */
class MailViewMenuItemHelper(
    private val folderType: Int,
    private val isInboxAd: Boolean,
    private val isSpamFolderAvailable: Boolean,
    private val isMailEncrypted: Boolean,
    private val isUnsubscribeableNewsletter: Boolean
) {
    private val isDraftOrOutbox = folderType == FOLDER_TYPE_DRAFTS || folderType == FOLDER_TYPE_OUTBOX
    private val isSpam = folderType == FOLDER_TYPE_SPAM

    fun isReplyItemVisible(): Boolean = !isInboxAd && !isDraftOrOutbox

    fun isReplyAllItemVisible(): Boolean = !isInboxAd && !isDraftOrOutbox

    fun isForwardItemVisible(): Boolean = !isInboxAd && !isDraftOrOutbox

    fun isMarkAsUnreadVisible(): Boolean = !isInboxAd && !isDraftOrOutbox

    /**
     * Unlike reply or forward, move stays available for drafts (folder type 1) and is hidden only
     * in the outbox.
     */
    fun isMoveItemVisible(): Boolean = !isInboxAd && folderType != FOLDER_TYPE_OUTBOX

    /**
     * Spam and no-spam exclude each other through isSpam. For folder type 5, with a spam folder
     * available and no ad, only no-spam shows. In other folders only spam shows, and never for
     * drafts or the outbox.
     */
    fun isSpamItemVisible(): Boolean = isSpamFolderAvailable && !isSpam && !isInboxAd && !isDraftOrOutbox

    fun isNoSpamItemVisible(): Boolean = isSpamFolderAvailable && isSpam && !isInboxAd

    /** Encrypted mails are not printed, their body must not leave the app. */
    fun isPrintMailItemVisible(): Boolean = !isInboxAd && !isMailEncrypted

    fun isUnsubscribeItemVisible(): Boolean = isUnsubscribeableNewsletter && !isSpam && !isInboxAd

    fun isFavoriteIconVisible(): Boolean = !isInboxAd && folderType != FOLDER_TYPE_OUTBOX

    companion object {
        private const val FOLDER_TYPE_DRAFTS = 1
        private const val FOLDER_TYPE_OUTBOX = 4
        private const val FOLDER_TYPE_SPAM = 5
    }
}
