/*
 * Instance wrapper over folder lookups, so callers can take these calls through injection rather
 * than static access. Its folder-type mapping handles the special ids itself and otherwise reads
 * the folder through the injected provider client. The remaining methods delegate straight to
 * FolderHelper's static methods.
 */
package com.meltarix.portal.helper;

import com.meltarix.portal.ads.AdPlacementLocation;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;

import dagger.Reusable;

@Reusable
public class FolderHelperWrapper {
    private final FolderProviderClient folderProviderClient;

    public FolderHelperWrapper(FolderProviderClient folderProviderClient) {
        this.folderProviderClient = folderProviderClient;
    }

    /**
     * Id -200 maps to -1, and id -300 maps to -100 without a lookup. Any other id is resolved
     * through the provider.
     */
    public int getFolderServiceType(long folderId) {
        if (folderId == -200L) {
            return -1;
        } else if (folderId == -300L) {
            return -100;
        } else {
            return getFolderServiceType(folderProviderClient.getMailFolder(folderId));
        }
    }

    /**
     * A missing folder yields -100, the same value as the -300 id, so callers cannot tell these
     * two cases apart.
     */
    public int getFolderServiceType(MailFolder folder) {
        if (folder == null) {
            return -100;
        } else {
            return folder.getType();
        }
    }

    public AdPlacementLocation getAdPlacementForFolder(final int folderType) {
        return FolderHelper.getAdPlacementForFolder(folderType);
    }

     public long getDefaultFolderId(final long accountId) {
         return FolderHelper.getDefaultFolderId(accountId);
    }

    public long getFolderIdForType(int folderType, final long accountId) {
        return FolderHelper.getFolderIdForType(folderType, accountId);
    }
}
