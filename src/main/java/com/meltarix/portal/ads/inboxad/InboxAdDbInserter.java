/*
 * For each inbox-ad folder of an account, replaces the ad rows in the mail database with the ads
 * cached in InboxAdDao. refreshInboxAds walks the folder ids and calls refreshInboxAdsInMailDB,
 * which checks two gates, queues and commits removal of old ads, reads the folder's mails and lets
 * InboxAdMailListInserter pick a timestamp for each ad among them. convertToMailList turns the
 * mail cursor into the Item list that inserter expects, and addInboxAdToBatch queues one insert
 * per placed ad, all in a single batch per folder.
 */
package com.meltarix.portal.ads.inboxad;

import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.mail.types.MailSyncState;
import com.meltarix.portal.appmon.AppMonEvents;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.database.MailProviderBatchOperation;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.model.MessageType;

import dagger.Reusable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Inserts the cached inbox ads into the Mail DB
 */
@Reusable
public class InboxAdDbInserter {
    private final MailProviderClient mailProviderClient;
    private final FolderProviderClient folderProviderClient;
    private final InboxAdMailListInserter inboxAdMailListInserter;
    private final MailAppMonProxy mailAppMonProxy;
    private final InboxAdPreferences inboxAdPreferences;
    private final InboxAdDao inboxAdDao;

    public InboxAdDbInserter(MailProviderClient mailProviderClient, FolderProviderClient folderProviderClient,
                             InboxAdMailListInserter inboxAdMailListInserter, MailAppMonProxy mailAppMonProxy,
                             InboxAdPreferences inboxAdPreferences, InboxAdDao inboxAdDao) {
        this.mailProviderClient = mailProviderClient;
        this.folderProviderClient = folderProviderClient;
        this.inboxAdMailListInserter = inboxAdMailListInserter;
        this.mailAppMonProxy = mailAppMonProxy;
        this.inboxAdPreferences = inboxAdPreferences;
        this.inboxAdDao = inboxAdDao;
    }

    public void refreshInboxAds(final Account account) {
        // Folders are refreshed independently; a batch failure in one is logged inside
        // refreshInboxAdsInMailDB and the loop continues with the rest.
        for (final Long folderId : folderProviderClient.getInboxAdFolderIdsForAccount(account.getId())) {
            refreshInboxAdsInMailDB(account, folderId);
        }
    }

    private void refreshInboxAdsInMailDB(final Account account, final long folderId) {
        Timber.d("Refresh InboxAds for folder id %s of account %s", folderId, account.getUuid());
        if (mailProviderClient.areInboxAdsHidden(account.getId())) {
            mailAppMonProxy.sendEvent(AppMonEvents.INBOX_AD_HIDDEN_WHILE_COPYING);
            return;
        }
        // This gate is keyed by account UUID, while the hidden check above uses the local account
        // id.
        if (!inboxAdPreferences.isInsertInboxAdToMailDbAllowed(account.getUuid())) {
            Timber.w("refreshInboxAdsInMailDB not allowed!");
            return;
        }

        final List<InboxAdData> cachedInboxAds = inboxAdDao.getAllInboxAdByAccountUuid(account.getUuid());
        Timber.d("Refresh InboxAd amount %s", cachedInboxAds.size());

        final MailProviderBatchOperation batchOperation = new MailProviderBatchOperation();
        Cursor allMailsCursor = null;

        batchOperation.reset();
        // Removal is queued whether or not ads are cached; with an empty cache the only commit is
        // the final one, which then applies just this removal.
        batchOperation.removeOldInboxAdsForFolder(account.getId(), cachedInboxAds, folderId);
        try {
            if (!cachedInboxAds.isEmpty()) {
                // commit the deletions
                batchOperation.commit();
                // Ads go to the list inserter in ascending position, e.g. positions 5, 1, 3 become
                // 1, 3, 5; the list returned by the DAO is reordered in place.
                Collections.sort(cachedInboxAds, (inboxAd1, inboxAd2) ->
                Integer.compare(inboxAd1.getPosition(), inboxAd2.getPosition()));

                allMailsCursor = mailProviderClient.getAllMailsCursor(folderId, true, false,
                        new String[]{"_id", "internal_date", "mail_type"}, -1, -1);

                final List<Item> mailList = convertToMailList(allMailsCursor);
                final List<InboxAdItem> inboxAdItems = inboxAdMailListInserter.createListOfInboxAdsAndTimestamp(mailList, cachedInboxAds);
                for (final InboxAdItem inboxAdItem : inboxAdItems) {
                    addInboxAdToBatch(account.getId(), folderId, batchOperation, inboxAdItem);
                }
            }

            // commit the InboxAd - creations
            batchOperation.commit();
        } catch (OperationApplicationException | RemoteException exception) {
            // Only batch-application and remote errors are caught; the folder then keeps whatever
            // commits already succeeded, for example deletions without the new ads.
            Timber.e(exception, "InboxAd", "failed to add InboxAd ");
        } finally {
            // The cursor is still null when the cache was empty or the query was not reached; this
            // runs on every path out of the try.
            Io.closeQuietly(allMailsCursor);
        }
    }

    private List<Item> convertToMailList(final Cursor allMailsCursor) {
        List<Item> mailList = new ArrayList<>();
        // A null cursor yields an empty list, so the list inserter sees no mails.
        if (allMailsCursor != null) {
            while (allMailsCursor.moveToNext()) {
                final int dateColumnIndex = allMailsCursor.getColumnIndex("internal_date");
                final long internalDate = allMailsCursor.getLong(dateColumnIndex);

                int messageTypeIndex = allMailsCursor.getColumnIndex("mail_type");
                MessageType messageType = MessageType.fromString(allMailsCursor.getString(messageTypeIndex));
                // Rows of type EMAIL become MailItem; every other type, existing ads included,
                // becomes an InboxAdItem carrying only its date.
                if (messageType == MessageType.EMAIL) {
                    mailList.add(new MailItem(internalDate));
                } else {
                    mailList.add(new InboxAdItem(internalDate));
                }
            }
        }
        return mailList;
    }

    private void addInboxAdToBatch(final long localAccountId, final long folderId,
                                   final MailProviderBatchOperation batchOperation,
                                   final InboxAdItem inboxAdItem) {
        final InboxAdData inboxAdResponse = inboxAdItem.getInboxAdResponse();

        // Sent and receive date are both the timestamp the list inserter chose for this ad.
        final long sentDate = inboxAdItem.getInternalDate();
        final long receiveDate = sentDate;
        Timber.i("UUID InboxAd: %s", inboxAdResponse.getUuid());
        // The ad's UUID is the first argument and its type the mail type; the row is marked local,
        // accepted, hidden and already SYNCED, with null recipients, server id and MIME path.
        batchOperation.addMail(inboxAdResponse.getUuid(), folderId, localAccountId, null,
                null, null, null, null, null, null, // recipients
                sentDate, receiveDate, "", // message id
                "", // originating mail
                "", // in reply to
                null, //server id
                null, //mime path
                false, // answered
                false, // forwarded
                false, // downloaded
                false, // sentFromApp
                false, // flagged
                MailSyncState.SYNCED.ordinal(), //mail_sync_state
                null,
                null,
                true, //hidden
                true, // isLocal
                true, // accepted
                null,
                null,
                inboxAdResponse.getType (),
                true,
                true);
    }
}
