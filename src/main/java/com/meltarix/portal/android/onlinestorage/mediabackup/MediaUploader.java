/*
 * Gathers device photos and videos that are newer than stored per-folder ids and starts a bulk
 * upload of them for the autobackup account. startMediaBackup first checks for the account and the
 * auto-upload setting. With read permission, it queries MediaStore for each enabled BackupFolder,
 * collects Source entries, raises that folder's last photo and video ids, saves the folders, and
 * starts the upload service if anything was found. Without permission it pauses auto upload, posts
 * the permission state and records a tracking event instead. Dependencies are field-injected by
 * the constructor.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.VisibleForTesting;

import com.meltarix.portal.android.lib.cursorutil.BetterCursor;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;
import com.meltarix.portal.android.onlinestorage.transfer.CancellableExecutor;
import com.meltarix.portal.android.onlinestorage.transfer.Source;
import com.meltarix.portal.android.onlinestorage.transfer.service.BulkUploadService;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class MediaUploader {

    private static final String AUTOBACKUP_RESOURCE_PLACEHOLDER = "autobackup";

    @Inject
    OnlineStorageAccountManager accountManager;

    @VisibleForTesting
    @Inject
    AndroidPermissions androidPermissions;

    @Inject
    Tracker tracker;

    @Inject
    SingleEventStoragePermissionRevokedEventBus singleEventStoragePermissionRevokedEventBus;

    @Inject
    AutoUploadManager autoUploadManager;

    @Inject
    SyncDatabaseHelper syncDatabaseHelper;

    @VisibleForTesting
    @Inject
    CancellableExecutor transferServiceExecutor;

    @Inject
    BackupTrackingHelper backupTrackingHelper;

    public MediaUploader() {
        // Injection runs in the constructor, so every field is set before any method runs; the
        // application component must already exist.
        ComponentProvider.getApplicationComponent().inject(this);
    }

    public void startMediaBackup(Context context) {
        CrashInfo.addBreadcrumb(new GenericBreadcrumb("MediaUploader createBackupMedia", AUTOBACKUP_RESOURCE_PLACEHOLDER));
        if (!isMediaBackupActive()) {
            return;
        }

        final List<Source> mediaToUpload = new ArrayList<>();
        if (isReadPermissionGranted()) {
            List<BackupFolder> folders = syncDatabaseHelper.queryEnabledFolders();
            for (BackupFolder backupFolder : folders) {
                findPhotosToBackup(context, mediaToUpload, backupFolder);
                findVideosToBackup(context, mediaToUpload, backupFolder);
            }
            // Tracking sees the full list collected across all folders, which may be empty.
            backupTrackingHelper.maybeTrackInitialAutoBackup(mediaToUpload);
            // The ids raised by the find methods are saved for every enabled folder, whether or
            // not any media was found.
            syncDatabaseHelper.updateFolders(folders);
            if (!mediaToUpload.isEmpty()) {
                Timber.v("Uploading photos %s", mediaToUpload);
                startUploadService(context, mediaToUpload);
            }
        } else {
            autoUploadManager.pauseAutoUpload();
            // The value posted is read again from androidPermissions, not from the overridable
            // isReadPermissionGranted.
            singleEventStoragePermissionRevokedEventBus.post(androidPermissions.isReadPermissionGranted());
            tracker.callTracker(TrackerSection.AUTO_UPLOAD_MISSING_PERMISSION);
        }
    }

    private void findPhotosToBackup(final Context context, final List<Source> mediaToUpload, final BackupFolder backupFolder) {
        Cursor cursor = null;
        try {
            cursor = findMediaToBackup(context, backupFolder, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, backupFolder.getLastPhotoId());
            // Photos pass filetype 1 and videos pass 0 into each Source.
            long lastUploadedPhotoId = addMediaToUpload(cursor, mediaToUpload, 1, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Math.max keeps the stored id when nothing new was found, since addMediaToUpload then
            // returns -1.
            backupFolder.setLastPhotoId(Math.max(lastUploadedPhotoId, backupFolder.getLastPhotoId()));
        } finally {
            // The cursor is closed even if reading it throws.
            Io.closeQuietly(cursor);
        }
    }

    private void findVideosToBackup(final Context context, final List<Source> mediaToUpload, final BackupFolder backupFolder) {
        Cursor cursor = null;
        try {
            cursor = findMediaToBackup(context, backupFolder, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, backupFolder.getLastVideoId());
            long lastUploadedVideoId = addMediaToUpload(cursor, mediaToUpload, 0, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            backupFolder.setLastVideoId(Math.max(lastUploadedVideoId, backupFolder.getLastVideoId()));
        } finally {
            Io.closeQuietly(cursor);
        }
    }

    private Cursor findMediaToBackup(final Context context, final BackupFolder backupFolder, final Uri mediaStoreUri, final long id) {
        Cursor cursor;
        // With subfolders, rows are matched by a path prefix; otherwise by an exact bucket id.
        if (backupFolder.includeSubfolders()) {
            Timber.d("Retrieving media including the subfolders of %s", backupFolder.getPath());
            cursor = retrieveCursorOfMediaInBucketIncludingSubfolders(context, mediaStoreUri, backupFolder.getPath(), id);
        } else {
            Timber.d("Retrieving media using bucket id %s", backupFolder.getPath());
            cursor = retrieveCursorOfMediaInBucket(context, mediaStoreUri, backupFolder.getBucketId(), id);
        }
        return cursor;
    }

    @VisibleForTesting
    void startUploadService(final Context context, final List<Source> mediaToUpload) {
        OnlineStorageAccount autobackupAccount = accountManager.getAutobackupAccount();
        // Without an autobackup account, no upload is started.
        if (autobackupAccount != null) {
            BulkUploadService.startAsyncUpload(transferServiceExecutor, context, AUTOBACKUP_RESOURCE_PLACEHOLDER, mediaToUpload, true, autobackupAccount.getAccountId());
        }
    }

    protected long addMediaToUpload(final Cursor cursor, final List<Source> mediaToUpload, final int filetype, final Uri mediaStoreUri) {
        // -1 is returned when the cursor is null or has no rows, below any real media id.
        long lastUploadedMediaId = -1;

        if (cursor != null) {
            BetterCursor betterCursor = new BetterCursor(cursor);
            while (cursor.moveToNext()) {
                long mediaId = betterCursor.getLong(MediaStore.MediaColumns._ID);
                long dateInMilliseconds = getDate(betterCursor);
                Uri mediaFileUri = constructMediaFileUri(mediaStoreUri, mediaId);
                mediaToUpload.add(new Source.Automatic(mediaFileUri, mediaId, dateInMilliseconds, filetype));
                // Rows arrive sorted by ascending _id, and the maximum is still taken explicitly.
                lastUploadedMediaId = Math.max(mediaId, lastUploadedMediaId);
            }
        }
        return lastUploadedMediaId;
    }


    private Uri constructMediaFileUri(final Uri mediaStoreUri, final long mediaId) {
        Uri mediaUri = ContentUris.withAppendedId(mediaStoreUri, mediaId);
        // From Android Q on, setRequireOriginal asks for the original file bytes, so location
        // metadata is not redacted in the upload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaUri = MediaStore.setRequireOriginal(mediaUri);
        }
        return mediaUri;
    }

    private long getDate(final BetterCursor betterCursor) {
        // DATE_TAKEN is already in milliseconds. A value of 0 or less falls back to DATE_ADDED,
        // which is in seconds: 1,000 becomes 1,000,000 ms.
        long date = betterCursor.getLong(MediaStoreColumns.DATE_TAKEN);
        if (date <= 0) {
            date = betterCursor.getLong(MediaStore.MediaColumns.DATE_ADDED) * 1000L;
        }
        if (date <= 0) {
            // With neither date usable, the current time is used, so every Source gets a positive
            // date.
            date = System.currentTimeMillis();
        }
        return date;
    }

    protected boolean isReadPermissionGranted() {
        return androidPermissions.isReadPermissionGranted();
    }

    /**
     * @return {@code true} if an autobackup {@link OnlineStorageAccount} is available and auto upload is enabled,
     * {@code false} otherwise
     */
    public boolean isMediaBackupActive() {
        return accountManager.getAutobackupAccount() != null && autoUploadManager.isAutoUploadEnabled();
    }

    Cursor retrieveCursorOfMediaInBucket(final Context context, final Uri mediaStoreUri, final Long bucketId, final long mediaId) {
        List<String> args = new ArrayList<>();
        // The stored id works as an exclusive lower bound ("_id > ?"), so only media added after
        // the last run is returned.
        args.add(String.valueOf(mediaId));
        args.add(String.valueOf(bucketId));
        return getMediaInBucket(context, mediaStoreUri, "_id > ? AND bucket_id = ?", args);
    }

    Cursor retrieveCursorOfMediaInBucketIncludingSubfolders(final Context context, final Uri mediaStoreUri, final String bucketPath, final long mediaId) {
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(mediaId));
        // Appending "%" makes LIKE match the folder path and everything below it.
        args.add(bucketPath + "%");
        return getMediaInBucket(context, mediaStoreUri, "_id > ? AND " + MediaStoreColumns.RELATIVE_OR_ABSOLUTE_PATH + " LIKE ?", args);
    }

    private Cursor getMediaInBucket(Context context, Uri mediaStoreUri, String selection, List<String> args) {
        return context
                .getContentResolver()
                .query(mediaStoreUri, getMediaProjection(), selection, args.toArray(new String[] {}), "_id ASC");
    }


    private String[] getMediaProjection() {
        // These are the columns read by addMediaToUpload and getDate, plus the path column used in
        // the subfolder filter.
        return new String[]{
                MediaStore.MediaColumns._ID
                , MediaStoreColumns.RELATIVE_OR_ABSOLUTE_PATH
                , MediaStoreColumns.DATE_TAKEN
                , MediaStore.MediaColumns.DATE_ADDED
        };
    }

}
