/*
 * A started service that, on its first start command, registers the advertising observer on
 * external image storage, including descendant uris, and hands a backup folder sync to the media
 * observer executor. The registered flag ties the two together: repeated start commands neither
 * register the observer twice nor repeat the sync, and onDestroy unregisters only what was
 * registered.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.provider.MediaStore
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.AutoBackupAdvertisingContentObserver
import com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver.MediaObserverExecutor
import javax.inject.Inject

/**
 * Keeps watching the media store while the automatic backup is advertised, so that new photos can
 * lead to the advertising notification; also keeps the list of backup folders current.
 */
class MediaBackupService : Service() {

    @Inject
    lateinit var autoBackupAdvertisingContentObserver: AutoBackupAdvertisingContentObserver

    @Inject
    lateinit var mediaObserverExecutor: MediaObserverExecutor

    @Inject
    lateinit var backupFolderHelperTools: BackupFolderHelperTools

    private var registered = false

    override fun onCreate() {
        super.onCreate()
        // Injection runs before any start command, so the lateinit fields are set by the time
        // onStartCommand reads them.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!registered) {
            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, autoBackupAdvertisingContentObserver)
            registered = true
            // The sync runs on the executor, not on the thread that calls onStartCommand.
            mediaObserverExecutor.execute { backupFolderHelperTools.syncBackupFolders() }
        }
        // START_STICKY asks the system to recreate the service after killing it. A recreated
        // instance starts with registered set to false, so it registers again and repeats the
        // sync.
        return START_STICKY
    }

    override fun onDestroy() {
        if (registered) {
            contentResolver.unregisterContentObserver(autoBackupAdvertisingContentObserver)
            registered = false
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
