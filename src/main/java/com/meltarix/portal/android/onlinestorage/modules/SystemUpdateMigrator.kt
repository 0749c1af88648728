/*
 * Runs one-time migrations when the stored SDK level differs from the running one, then records
 * the current level. Only a move from below Android 10 (Q) to Q or later triggers backup folder
 * path migration.
 */
package com.meltarix.portal.android.onlinestorage.modules

import android.os.Build
import com.meltarix.portal.android.onlinestorage.receiver.BackupFoldersMigrator
import timber.log.Timber

class SystemUpdateMigrator(
    private val backupFoldersMigrator: BackupFoldersMigrator,
    private val systemUpdateStore: SystemUpdateStore
) {

    fun doMigrationIfSystemUpdateHappened() {
        // With no stored value the getter returns the running SDK, so a first run never counts as
        // an update.
        val systemUpdated = systemUpdateStore.sdkVersionInt != Build.VERSION.SDK_INT
        if (systemUpdated) {
            doMigrationOnSystemUpdate(systemUpdateStore.sdkVersionInt, Build.VERSION.SDK_INT)
        }
        // Saved on every call so the next comparison is made against this run.
        systemUpdateStore.sdkVersionInt = Build.VERSION.SDK_INT
    }

    private fun doMigrationOnSystemUpdate(oldOsVersion: Int, newOsVersion: Int) {
        val goneFromBelowToAndroid10 =
            oldOsVersion < Build.VERSION_CODES.Q && newOsVersion >= Build.VERSION_CODES.Q
        if (goneFromBelowToAndroid10) {
            backupFoldersMigrator.migrateStoredPathsIfNeeded()
            Timber.d("Performed app migration, after OS update from: $oldOsVersion to: $newOsVersion")
        }
    }
}
