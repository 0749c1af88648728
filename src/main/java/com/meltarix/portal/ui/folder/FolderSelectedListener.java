/*
 * Callback for a chosen folder, passing its ids and its name-policy value.
 */
package com.meltarix.portal.ui.folder;

public interface FolderSelectedListener {

    void onFolderSelected(long databaseId, long folderId, int folderNamePolicy);
}
