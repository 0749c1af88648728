/*
 * Sorts one response of remote message headers for a folder into mails to update, mails to add and
 * local mail ids to delete. calculateChanges collects the URI of every header and asks the mail
 * provider which of them already exist as uids in the folder. Each header then goes to the update
 * list if it matched, or to the add list if it did not. Deletions are worked out separately by
 * comparing every synced local mail of the account and folder with the caller's remoteIds. That
 * only happens when the response etag differs from the folder's stored etag.
 */
package com.meltarix.portal.core.restmail.sync;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.network.responses.RestMessageHeaderResponse;
import com.meltarix.portal.network.responses.RestMessagesHeadersListResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class SyncChangeSetCalculator {
    private final MailProviderClient mailProviderClient;

    public SyncChangeSetCalculator(MailProviderClient mailProviderClient) {
        this.mailProviderClient = mailProviderClient;
    }

    public SyncChangeSet calculateChanges(Account account, MailFolder folder,
                                          RestMessagesHeadersListResponse restMessagesHeadersListResponse,
                                          Set<String> remoteIds) {
        // A header's mail URI is used as the key that is compared against stored mail uids.
        String[] messageUids = extractMessageUids(restMessagesHeadersListResponse.getMails());
        Set<String> matchedUids = getExistingMailsSet(folder.getId(), messageUids);

        List<RestMessageHeaderResponse> mailsToBeUpdated = new ArrayList<>();
        List<RestMessageHeaderResponse> mailsToBeAdded = new ArrayList<>();
        for (RestMessageHeaderResponse message : restMessagesHeadersListResponse.getMails()) {
            // Example: headers with URIs a, b and c, where only b is stored in the folder, give b
            // to update and a and c to add.
            if (matchedUids.contains(message.getMailURI())) {
                mailsToBeUpdated.add(message);
            } else {
                mailsToBeAdded.add(message);
            }
        }

        // Deletions are judged against the caller's remoteIds set, not against the headers in this
        // response, so mails missing from one page are not removed for that reason alone.
        List<Long> mailsToBeDeleted = getMailsToBeDeleted(account, folder, remoteIds,
                restMessagesHeadersListResponse.getEtag());
        return new SyncChangeSet(mailsToBeUpdated, mailsToBeAdded, mailsToBeDeleted);
    }

    private List<Long> getMailsToBeDeleted(Account account, MailFolder folder, Set<String> remoteIds, String etag) {
        List<Long> mailsToBeDeleted = new ArrayList<>();
        List<Mail> allMails = mailProviderClient.getSyncedMails(account.getId(), folder.getId());
        // With no synced local mails, or with an etag equal to the folder's stored one, the empty
        // list from above is returned and nothing is deleted.
        if (!allMails.isEmpty() && !StringUtils.areEqual(etag, folder.getEtag())) {
            Timber.d("Got %s from remote will calculate mails to be deleted", remoteIds.size());
            mailsToBeDeleted = getIdsToBeDeleted(allMails, remoteIds);
            Timber.d("Sync calculates what to delete. syncedMails: %s existingRemoteIds: %s",
                    allMails.size(), remoteIds.size());
        }
        return mailsToBeDeleted;
    }

    /**
     * A local mail is chosen only if its uid is absent from remoteIds. Example: local uids x and y
     * with remoteIds {x} select y's row id.
     */
    private List<Long> getIdsToBeDeleted(List<Mail> allMails, Set<String> remoteIds) {
        List<Long> idsToBeDeleted = new ArrayList<>();
        for (Mail mail : allMails) {
            // mails with a local uid are kept
            if (!remoteIds.contains(mail.getUid()) && !mail.getUid().startsWith("K9LOCAL:")) {
                Long mailId = mail.getId();
                // A mail with no database id has no row to delete, so it is left out instead of
                // adding a null.
                if (mailId != null) {
                    idsToBeDeleted.add(mailId);
                }
            }
        }
        return idsToBeDeleted;
    }

    /**
     * Duplicate uids in the result collapse in the set. Uids not found in the folder are absent,
     * which is what routes their headers to the add list.
     */
    private Set<String> getExistingMailsSet(long folderId, String[] uids) {
        List<Mail> syncMails = mailProviderClient.getSpecificMails(folderId, uids);
        Set<String> stringSet = new HashSet<>();
        for (Mail syncMail : syncMails) {
            stringSet.add(syncMail.getUid());
        }
        return stringSet;
    }

    private String[] extractMessageUids(List<RestMessageHeaderResponse> mails) {
        // The array keeps the response order and has the same length as the list. An empty
        // response gives an empty array.
        String[] uids = new String[mails.size()];
        int i = 0;
        for (RestMessageHeaderResponse message : mails) {
            uids[i] = message.getMailURI();
            i++;
        }
        return uids;
    }
}
