/*
 * Synchronizes the folder list of one account with the REST backend and stores the result.
 * doCommand sends the stored folders ETag, unless no folders are stored, and on success also
 * refreshes the spam setting and the virtual folder message counts. It then records the special
 * folder names on the account, flattens the folder tree, passes it with the counts to the UI
 * controller and finally saves the new ETag. A 304 reply counts as success with nothing to update,
 * while any other failure throws a CommandException.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.adapter.RestUiController;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.commands.NetworkCommandHelper;
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper;
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCounts;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.responses.RestFolderListResponse;
import com.meltarix.portal.network.responses.RestFolderResponse;
import com.meltarix.portal.util.DefaultHashMap;

import de.web.mobile.android.mail.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Contains everything needed to get the folder information from the backend, and store it in the database.
 */
public class GetFoldersRestCommand implements CompletableCommand {

    @Inject
    Context context;
    @Inject
    Preferences preferences;
    @Inject
    VirtualFolderCountHelper virtualFolderCountHelper;
    @Inject
    FolderProviderClient folderProviderClient;
    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;
    @Inject
    RestUiController restUiController;

    private final String accountUuid;
    private final Account account;

    /**
     * Created per command and used only to pick the special folders out of the top-level folder
     * list.
     */
    private SpecialFolderDetector specialFolderDetector = new SpecialFolderDetector();

    public GetFoldersRestCommand(String accountUuid) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.accountUuid = accountUuid;
        // Preferences is only usable after the injection above. The account is looked up once and
        // reused by every later step.
        this.account = preferences.getAccount(accountUuid);
    }

    @Override
    public void doCommand() throws CommandException {
        // Starts with a zero-count VirtualFolderCounts as its default value. After a 304 no counts
        // are fetched and the map stays empty.
        DefaultHashMap<String, VirtualFolderCounts> virtualFolderCountsMap =
                new DefaultHashMap<>(new VirtualFolderCounts(0L, 0L));

        String etag = null;
        boolean isFolderSynchSuccessful = false;
        RestFolderListResponse restFolders = null;
        try {
            Response<RestFolderListResponse> httpResponse =
                    getCommunicator(accountUuid).getFolders(loadEtag());

            if (httpResponse.isSuccessful()) {
                restFolders = httpResponse.body();

                isFolderSynchSuccessful = true;
                etag = httpResponse.headers().get("ETag");

                // Runs synchronously inside this command, and only when the folder response was
                // successful.
                new GetSpamSettingCommand(account.getId()).doCommand();

                virtualFolderCountsMap.putAll(virtualFolderCountHelper.requestMessageCounts(account));
            } else if (httpResponse.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                isFolderSynchSuccessful = true;
            }
        } catch (RequestException e) {
            NetworkCommandHelper.handleRequestException(e);
            // handleRequestException may return normally; the flag then makes the check below
            // throw.
            isFolderSynchSuccessful = false;
        }
        if (!isFolderSynchSuccessful) {
            throw new CommandException("Could not fetch list of folders");
        }

        // restFolders is null after a 304, so the account, the folder structure and the stored
        // ETag are all left unchanged.
        if (restFolders != null) {
            saveSpecialFolders(restFolders);
            List<RestFolderResponse> flatFolderList = createFlatFolderList(restFolders.getFolder());

            restUiController.updateFoldersStructure(account, flatFolderList, virtualFolderCountsMap);

            // The ETag is saved last, after the folder structure update, so if that update throws,
            // the old ETag stays stored.
            saveFoldersEtag(etag);
        } else {
            Timber.v("Got response, but no content");
        }
    }

    /**
     * Each special folder missing from the detector's map falls back to a localized resource name,
     * except spam, which falls back to the literal "-NONE-". The account is saved once, after all
     * seven names are set.
     */
    private void saveSpecialFolders(RestFolderListResponse restFolders) {
        Map<String, String> specialFoldersMap = specialFolderDetector.detectSpecialFolders(restFolders.getFolder());
        account.setInboxFolderName(specialFoldersMap.get("INBOX") != null ? specialFoldersMap.get("INBOX") :
                context.getString(R.string.special_mailbox_name_inbox));
        account.setDraftsFolderName(specialFoldersMap.get("DRAFTS") != null ? specialFoldersMap.get("DRAFTS") :
                context.getString(R.string.special_mailbox_name_drafts));
        account.setArchiveFolderName(specialFoldersMap.get("ARCHIV") != null ? specialFoldersMap.get("ARCHIV") :
                context.getString(R.string.special_mailbox_name_archive_fmt));
        account.setOutboxFolderName(specialFoldersMap.get("OUTBOX") != null ? specialFoldersMap.get("OUTBOX") :
                context.getString(R.string.special_mailbox_name_outbox));
        account.setSentFolderName(specialFoldersMap.get("SENT") != null ? specialFoldersMap.get("SENT") :
                context.getString(R.string.special_mailbox_name_sent));
        account.setSpamFolderName(specialFoldersMap.get("SPAM") != null ? specialFoldersMap.get("SPAM") :
                "-NONE-");
        account.setTrashFolderName(specialFoldersMap.get("TRASH") != null ? specialFoldersMap.get("TRASH") :
                context.getString(R.string.special_mailbox_name_trash));

        account.save(preferences, true);
    }

    private void saveFoldersEtag(String etag) {
        account.setFoldersEtag(etag);
        account.save(preferences, true);
    }

    /**
     * Sends no ETag when the local store holds zero folders, so a server that honours the tag
     * cannot answer 304 while the database is empty.
     */
    private String loadEtag() {
        int foldersCount = folderProviderClient.getFolderCount(account.getId());
        if (foldersCount == 0) {
            return null;
        }
        return account.getFoldersEtag();

    }

    /**
     * Flattens depth-first, with each parent before its children: a top-level A with children A1
     * and A2, followed by B, becomes [A, A1, A2, B]. Recursion stops at folders whose child list
     * is empty.
     */
    private List<RestFolderResponse> createFlatFolderList(List<RestFolderResponse> hierarchicalFolders) {
        Timber.v("createFlatFolderList");
        List<RestFolderResponse> flatFolderList = new ArrayList<>();

        for (RestFolderResponse folder : hierarchicalFolders) {
            flatFolderList.add(folder);

            List<RestFolderResponse> childFolders = folder.getFolders().getFolder();
            List<RestFolderResponse> childFolderList = createFlatFolderList(childFolders);
            flatFolderList.addAll(childFolderList);
        }

        return flatFolderList;
    }

    private MailCommunicator getCommunicator(String accountUuid) throws AccountUnavailableException {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid);
    }

}
