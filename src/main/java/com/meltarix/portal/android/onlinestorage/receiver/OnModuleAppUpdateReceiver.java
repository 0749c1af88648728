/*
 * Broadcast receiver that, when the system reports this app's own package was replaced by an
 * update, runs the stored backup-folder path migration through the injected BackupFoldersMigrator.
 */
package com.meltarix.portal.android.onlinestorage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;

import javax.inject.Inject;

import timber.log.Timber;

public class OnModuleAppUpdateReceiver extends BroadcastReceiver {

    @Inject
    BackupFoldersMigrator backupFoldersMigrator;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs on every broadcast, including ones whose action is ignored, and it has to
        // come first because backupFoldersMigrator is null until it is done.
        ComponentProvider.getApplicationComponent().inject(this);

        // Calling equals on the constant means a broadcast with a null action is ignored instead
        // of throwing.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            Timber.i("Module App updated");
            onAppUpdated(context, "6.3.1");
        }
    }

    private void onAppUpdated(Context context, String moduleVersionName) {
        // The migrator is asked to run on every package-replaced broadcast; it decides for itself
        // whether any migration is needed.
        backupFoldersMigrator.migrateStoredPathsIfNeeded();
    }
}
