/*
 * Command that writes a folder's sync flag through the folder provider client, using the folder id
 * and flag given at construction, with no network access.
 */
package com.meltarix.portal.commands.mail.rest;

import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;

public class UpdateFolderStateRestCommand implements CompletableCommand {
    private final FolderProviderClient folderProviderClient;
    private final long folderId;
    private final boolean sync;

    public UpdateFolderStateRestCommand(final FolderProviderClient theFolderProviderClient,
                                        final long theFolderId,
                                        final boolean theSync) {
        this.folderProviderClient = theFolderProviderClient;
        this.folderId = theFolderId;
        this.sync = theSync;
    }

    @Override
    public void doCommand() {
        // Only unchecked exceptions from the client can escape, since doCommand declares none, and
        // the update's outcome is not checked here.
        folderProviderClient.updateFolderSyncStatus(folderId, sync);
    }
}
