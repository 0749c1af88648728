/*
 * Carries the three results of comparing an account's local folders with the server's to the code
 * that applies them. The constructor keeps the lists it is given, and the getters hand back those
 * same lists, so a caller that changes one changes what every reader sees. allFoldersAreNew looks
 * only at the delete and common lists.
 */
package com.meltarix.portal.adapter;

import com.meltarix.portal.network.responses.RestFolderResponse;

import java.util.List;

/**
 * The outcome of comparing the local folders of an account with the server's: local folder ids to
 * delete, server folders that exist locally too (to update), and server folders that are new.
 */
public class SyncingFoldersLists {

    /**
     * Holds local folder ids, while the other two lists hold server responses.
     */
    private final List<Long> foldersToDelete;
    private final List<RestFolderResponse> foldersInCommon;
    private final List<RestFolderResponse> foldersToAdd;

    public SyncingFoldersLists(List<Long> foldersToDelete, List<RestFolderResponse> foldersInCommon,
                               List<RestFolderResponse> foldersToAdd) {
        this.foldersToDelete = foldersToDelete;
        this.foldersInCommon = foldersInCommon;
        this.foldersToAdd = foldersToAdd;
    }

    public List<Long> getFoldersToDelete() {
        return foldersToDelete;
    }

    public List<RestFolderResponse> getFoldersInCommon() {
        return foldersInCommon;
    }

    public List<RestFolderResponse> getFoldersToAdd() {
        return foldersToAdd;
    }

    /** True when no local (non-virtual) folder matched or was removed: a first folder sync. */
    public boolean allFoldersAreNew() {
        return foldersToDelete.isEmpty() && foldersInCommon.isEmpty();
    }
}
