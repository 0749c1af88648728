/*
 * Lists the calls into the app that the draft sync makes, each keyed by account id; the adapter
 * passed to init supplies them.
 */
package com.meltarix.portal.android.mail.draftsync

import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.draftsync.rest.DraftSyncServiceCommunicator
import com.meltarix.portal.core.restmail.SmartDriveAttachmentException

/**
 * What the draft sync module needs from the app: the drafts service of an account, the account's
 * limits, cloud download uris of attachments and a place for breadcrumbs.
 */
interface DraftSyncModuleAdapter {

    /**
     * Declared to throw RequestException when the account's communicator cannot be had.
     */
    @Throws(RequestException::class)
    fun getDraftSyncServiceCommunicator(accountId: Long): DraftSyncServiceCommunicator

    /**
     * A download uri for a file of the account's cloud storage, to attach it by reference.
     */
    @Throws(SmartDriveAttachmentException::class)
    fun requestSmartDriveAttachmentDownloadUri(accountId: Long, fileUri: String): String?

    /**
     * Free space of the mailbox in bytes.
     */
    fun getFreeSpaceForAccount(accountId: Long): Long

    /**
     * The biggest mail the account may send, in bytes.
     */
    fun getMaxMailSize(accountId: Long): Long

    fun addBreadCrumb(message: String, data: Map<String, String>)
}
