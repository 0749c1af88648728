/*
 * Creates a fresh observer on each call, binding the stored Context where the observer needs one;
 * listeners and callbacks pass through untouched.
 */
package com.meltarix.portal.ui.maillist.viewmodel

import android.content.Context
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListChangeListener
import com.meltarix.portal.navigationDrawer.viewmodel.DrawerAccountListContentObserver
import com.meltarix.portal.ui.folder.FolderDeletedListener
import com.meltarix.portal.ui.folder.FolderObserver
import com.meltarix.portal.ui.folder.FoldersChangedListener

/**
 * Makes the content observers the view models use, so that they can be replaced in tests.
 */
class ObserverProvider(private val context: Context) {

    fun provideFolderObserver(
        folderDeletedListener: FolderDeletedListener,
        foldersChangedListener: FoldersChangedListener
    ): FolderObserver = FolderObserver(context, folderDeletedListener, foldersChangedListener)

    /**
     * Takes no Context, since this observer registers later on a cursor handed to its register
     * method.
     */
    fun provideUnifiedInboxSyncObserver(onSyncChanged: Runnable): UnifiedInboxSyncObserver =
        UnifiedInboxSyncObserver(onSyncChanged)

    fun provideDrawerAccountListObserver(listener: DrawerAccountListChangeListener): DrawerAccountListContentObserver =
        DrawerAccountListContentObserver(context, listener)
}
