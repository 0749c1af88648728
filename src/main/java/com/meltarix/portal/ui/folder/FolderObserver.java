/*
 * Watches folder content URIs and turns each change notification into listener calls on the main
 * thread. Either listener may be null. A caller calls one of the register methods and later calls
 * unregister. Every change fires the folders-changed listener, and a change whose URI ends in
 * "?deleted" also fires the folder-deleted listener.
 */
package com.meltarix.portal.ui.folder;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.meltarix.portal.android.database.MailProvider;

public class FolderObserver extends ContentObserver {

    private final Context context;

    private final FolderDeletedListener folderDeletedListener;
    private final FoldersChangedListener foldersChangedListener;

    public FolderObserver(Context context,
                          FolderDeletedListener folderDeletedListener,
                          FoldersChangedListener foldersChangedListener) {
        // Notifications are posted through a main-looper handler, so both listeners run on the UI
        // thread.
        super(new Handler(Looper.getMainLooper()));

        this.context = context;
        this.folderDeletedListener = folderDeletedListener;
        this.foldersChangedListener = foldersChangedListener;
    }

    @Override
    public void onChange(boolean selfChange) {
        // With no URI the deleted check cannot match, so only the folders-changed listener fires.
        onChange(selfChange, null /* uri */);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (foldersChangedListener != null) {
            foldersChangedListener.onFoldersChanged();
        }

        if (folderDeletedListener != null && uri != null && uri.toString().endsWith("?deleted")) {
            folderDeletedListener.onFolderDeleted();
        }
    }

    public void register(long folderId) {
        Uri uri = MailProvider.getSingleFolderUri(context, folderId);
        // Because descendants are not included, only notifications for this exact folder URI reach
        // onChange.
        context.getContentResolver().registerContentObserver(uri, false, this);
    }

    /**
     * Registers this observer for changes on the folder content URI.
     */
    public void register() {
        Uri uri = MailProvider.getFolderUri(context);
        context.getContentResolver().registerContentObserver(uri, false, this);
    }

    public void unregister() {
        // Removes this observer from every URI it was registered for through either register
        // method.
        context.getContentResolver().unregisterContentObserver(this);
    }
}
