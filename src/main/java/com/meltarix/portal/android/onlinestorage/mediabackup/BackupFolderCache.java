/*
 * Holds backup subfolders keyed by folder date in a size-bounded LRU cache, stamping each entry
 * with its insertion time so get() drops entries older than the configured lifetime, and
 * separately keeps the root backup folder id; reset() clears both.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import androidx.collection.LruCache;
import androidx.core.util.Pair;

public class BackupFolderCache {

    private final LruCache<String, Pair<Long, BackupSubfolder>> deviceFolderIdCache;
    private final long lifetimeMillis;

    private String cachedRootBackupFolderId;

    public BackupFolderCache(final int folderCacheSize, final long lifetimeMillis) {
        deviceFolderIdCache = new LruCache<>(folderCacheSize);
        this.lifetimeMillis = lifetimeMillis;
    }

    public void insert(final String folderDate, final BackupSubfolder backupSubfolder) {
        deviceFolderIdCache.put(folderDate, Pair.create(System.currentTimeMillis(), backupSubfolder));
    }

    public BackupSubfolder get(final String folderDate) {
        BackupSubfolder subfolder = null;
        Pair<Long, BackupSubfolder> cachedValue = deviceFolderIdCache.get(folderDate);

        if (cachedValue != null) {
            Long cacheTime = cachedValue.first;
            BackupSubfolder cachedSubfolder = cachedValue.second;

            // Expiry is checked lazily on read: with lifetimeMillis 60000, an entry inserted at
            // t=0 is still returned at t=60000, but at t=60001 it is removed and get returns null.
            boolean expired = System.currentTimeMillis() - cacheTime > lifetimeMillis;
            if (expired) {
                deviceFolderIdCache.remove(folderDate);
            } else {
                subfolder = cachedSubfolder;
            }
        }

        return subfolder;
    }

    public String getCachedRootBackupFolderId() {
        return cachedRootBackupFolderId;
    }

    public void setCachedRootBackupFolderId(String folderId) {
        cachedRootBackupFolderId = folderId;
    }

    /**
     * Both the subfolder entries and the root id are cleared, so the next lookups start from an
     * empty cache.
     */
    public void reset() {
        deviceFolderIdCache.evictAll();
        cachedRootBackupFolderId = null;
    }
}
