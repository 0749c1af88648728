/*
 * Mirrors the device's MediaStore image and video buckets into the AutoUpload folder table.
 * syncBackupFolders reads the bucket ids from MediaStore, deletes stored folders whose bucket is
 * gone while striking still-present ones from that id set, then turns the leftover ids into
 * BackupFolder rows through per-bucket MediaStore queries. On the first sync camera-like folders
 * are enabled with subfolders and folders nested in them are left out; on later syncs only folders
 * not covered by a stored subfolder-including folder are inserted, each with a notification.
 * enableBackUpFolder reuses the same per-bucket lookup for one id.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.meltarix.portal.android.lib.cursorutil.BetterCursor;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.BackupNotificationManager;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * This class is mainly used to store auto upload folders to the AutoUpload database, or to update the database if any folders have changed.
 */
public class BackupFolderHelperTools {
    /**
     * Greedy prefix, then the last slash followed by at least one character that is neither slash
     * nor '?': for /storage/emulated/0/DCIM/Camera/ group 1 is Camera and the trailing slash is
     * swallowed by the final .*; input with no such segment, such as "/", doesn't match and is
     * returned unchanged by replaceFirst.
     */
    public static final String REGEX_SPLIT_USING_LAST_PATH_SEGMENT = ".*/([^/?]+).*";

    private final BackupNotificationManager backupNotificationManager;

    private final Context context;
    private final SyncDatabaseHelper syncDatabaseHelper;
    private final CameraFolderDetector cameraFolderDetector;
    private final MediaStoreHelper mediaStoreHelper;
    private final AndroidPermissions androidPermissions;

    /**
     * @param context                   the application context
     * @param syncDatabaseHelper        the AutoUpload database helper
     * @param backupNotificationManager the notification manager for AutoUpload notifications
     * @param androidPermissions        provides a check whether READ permissions are granted
     * @param cameraFolderDetector      provides logic to detect the camera folder
     * @param mediaStoreHelper          provides MediaStore related paths
     */
    public BackupFolderHelperTools(Context context, SyncDatabaseHelper syncDatabaseHelper,
                                   BackupNotificationManager backupNotificationManager,
                                   AndroidPermissions androidPermissions, CameraFolderDetector cameraFolderDetector,
                                   MediaStoreHelper mediaStoreHelper) {
        this.context = context;
        this.syncDatabaseHelper = syncDatabaseHelper;
        this.backupNotificationManager = backupNotificationManager;
        this.androidPermissions = androidPermissions;
        this.cameraFolderDetector = cameraFolderDetector;
        this.mediaStoreHelper = mediaStoreHelper;
    }

    /**
     * Used to load and store backup folders in the AutoUpload's local database.
     */
    public void syncBackupFolders() {
        // Without read permission nothing is queried or changed, and the stored folders stay as
        // they are.
        if (androidPermissions.isReadPermissionGranted()) {
            Set<Long> osBucketIds = getOsBucketIds();
            List<BackupFolder> alreadyStoredBackUpFolders = syncDatabaseHelper.queryAllFolders();

            // Order matters: removeStaleBackupFolders strikes every already-stored id from
            // osBucketIds, so storeNewBackupFolders only sees buckets without a row; swapping the
            // calls would treat known folders as new.
            removeStaleBackupFolders(osBucketIds, alreadyStoredBackUpFolders);
            storeNewBackupFolders(osBucketIds, alreadyStoredBackUpFolders);
        }
    }

    /**
     * Returns the current number of all backup enabled folders.
     * @return the number of total enabled folders for backup
     */
    public int getNumberOfFoldersEnabledForBackup() {
        return syncDatabaseHelper.countEnabledBackupFolders();
    }

    /**
     * @return the total number of all backup folders.
     */
    public int getTotalNumberOfFolders() {

        return syncDatabaseHelper.countAllBackupFolders();
    }

    /**
     * Enables a backup folder for the given bucket and inserts it into the database.
     * @param bucketId the bucket id of a folder that a backup needs to be performed
     */
    public void enableBackUpFolder(long bucketId) {
        // The single id is wrapped in a set so the shared createBackupFolders lookup can be
        // reused; if MediaStore has no media with a path for that bucket, the list is empty and
        // nothing is inserted.
        HashSet<Long> bucketIds = new HashSet<>();
        bucketIds.add(bucketId);

        List<BackupFolder> backupFolders = createBackupFolders(bucketIds);
        if (!backupFolders.isEmpty()) {
            // Only the first entry is used; if the image and video lookups produced two unequal
            // folders for the bucket, which one comes first follows HashSet iteration order.
            BackupFolder dbEntry = backupFolders.get(0);
            if (dbEntry != null) {
                dbEntry.setEnabled(true);
                syncDatabaseHelper.insertFolder(dbEntry);
            }
        }
    }

    private void showNotificationForBackupFolders(List<BackupFolder> backupFolders) {
        for (BackupFolder backupFolder : backupFolders) {
            backupNotificationManager.showNewFolderNotification(backupFolder);
        }
    }

    /**
     * Drops any new folder whose path equals or starts with that of a stored subfolder-including
     * folder, so media already covered by a recursive backup folder is not offered again.
     */
    List<BackupFolder> newBackupFoldersWithSubfolders(List<BackupFolder> newBackupFolders) {
        List<BackupFolder> alreadyStoredBackupFoldersWithSubfolders = syncDatabaseHelper.querySubfolderIncludedFolders();
        List<BackupFolder> brandNewBackupFolders =
            extractNonSubfolderBackupFolders(newBackupFolders, alreadyStoredBackupFoldersWithSubfolders);

        Timber.d("new Folders found: %s", brandNewBackupFolders);
        return brandNewBackupFolders;
    }

    /**
     * First-sync selection: folders detected as possible camera folders are enabled with
     * subfolders, and the remaining folders are added only if not equal to or nested in one of
     * those; flags are set on the passed objects themselves.
     */
    List<BackupFolder> potentialBackupFolders(List<BackupFolder> allBackupFolders) {
        // Records the number of candidate folders as a crash-report breadcrumb before any
        // filtering.
        CrashInfo.addBreadcrumb(new GenericBreadcrumb("potentialBackupFolders", "autobackup",
            Collections.singletonMap("possibleBackupFolders", String.valueOf(allBackupFolders.size()))));
        List<BackupFolder> pureBackupFoldersWithSubfolders = new ArrayList<>();
        List<BackupFolder> completeSetOfBackupFolders = new ArrayList<>();

        for (BackupFolder backupFolder : allBackupFolders) {
            if (cameraFolderDetector.isPossibleCameraFolder(backupFolder.getPath())) {
                backupFolder.setEnabled(true);
                backupFolder.setIncludeSubfolders(true);

                pureBackupFoldersWithSubfolders.add(backupFolder);
                completeSetOfBackupFolders.add(backupFolder);
            }
        }

        // Camera folders were already added in the loop, and passing them as the existing list
        // rejects them here too, so none appears twice.
        completeSetOfBackupFolders.addAll(extractNonSubfolderBackupFolders(allBackupFolders,
            pureBackupFoldersWithSubfolders));

        return completeSetOfBackupFolders;
    }

    /**
     * Extracts the folders that are neither equal to nor nested inside one of the given folders with included
     * subfolders.
     *
     * @param completeSetOfBackupFolders all backup folders returned from mediaStore's data query
     * @param existingBackupFolders      backup folders whose subfolders are included
     * @return only the folders not covered by the existing backup folders
     */
    private List<BackupFolder> extractNonSubfolderBackupFolders(List<BackupFolder> completeSetOfBackupFolders, List<BackupFolder> existingBackupFolders) {
        // With nothing to compare against, the input list itself is returned rather than a copy,
        // so duplicates in it are kept.
        if (existingBackupFolders.isEmpty()) {
            return completeSetOfBackupFolders;
        }

        List<BackupFolder> foldersWithoutChildFolders = new ArrayList<>();

        for (BackupFolder potentialTopFolder : completeSetOfBackupFolders) {
            boolean aNonChildBackupFolder = true;
            for (BackupFolder backupFolder : existingBackupFolders) {
                // A candidate is rejected if it was already accepted, equals an existing folder's
                // path, or lies under it; the first test ignores backupFolder, so it fires on the
                // first existing folder and keeps duplicate candidates out.
                boolean isDifferent = foldersWithoutChildFolders.contains(potentialTopFolder)
                    || StringUtils.areEqual(potentialTopFolder.getPath(), backupFolder.getPath())
                    || isChildFolder(potentialTopFolder, backupFolder);

                // if item exists once, never add, no need to compare any longer
                if (isDifferent) {
                    aNonChildBackupFolder = false;
                    break;
                }
            }

            if (aNonChildBackupFolder) {
                foldersWithoutChildFolders.add(potentialTopFolder);
            }
        }

        return foldersWithoutChildFolders;
    }

    /**
     * Plain string prefix test, so a folder counts as its own child and null paths never do; since
     * getParentPathOfMedia ends every path with a separator, DCIM/Cam/ is not a prefix of
     * DCIM/Camera/.
     */
    private boolean isChildFolder(BackupFolder potentialChildFolder, BackupFolder knownFolderWithSubfolder) {
        return potentialChildFolder.getPath() != null
                && knownFolderWithSubfolder.getPath() != null
                && potentialChildFolder.getPath().startsWith(knownFolderWithSubfolder.getPath());
    }

    List<BackupFolder> createBackupFolders(Set<Long> bucketIds) {
        HashSet<BackupFolder> backupFolderSet = new HashSet<>();//filter the duplicated BackupFolder.so we get a HashSet for new BackupFolders
        List<String> currentBucketIds = toStringList(bucketIds);

        // An empty id set skips both queries and yields an empty list.
        if (!bucketIds.isEmpty()) {
            getBackupFoldersWithIdFrom(currentBucketIds, backupFolderSet, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            getBackupFoldersWithIdFrom(currentBucketIds, backupFolderSet, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }

        return new ArrayList<>(backupFolderSet);//transform it to a List<BackupFolder>
    }

    Set<Long> getOsBucketIds() {
        HashSet<Long> osBucketIds = new HashSet<>();
        fillBucketIdsForUri(osBucketIds, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fillBucketIdsForUri(osBucketIds, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        return osBucketIds;
    }

    /**
     * Mutates osBucketIds: with OS ids {1,2,3} and stored ids {2,4}, folder 4 is deleted and the
     * set becomes {1,3}; deleteFolders is called even when nothing is stale, and with no stored
     * folders the set is left whole.
     */
    private void removeStaleBackupFolders(Set<Long> osBucketIds, List<BackupFolder> alreadyStoredBackUpFolders) {
        if (!alreadyStoredBackUpFolders.isEmpty()) {
            List<BackupFolder> folders2Remove = new ArrayList<>();

            for (BackupFolder folder : alreadyStoredBackUpFolders) {
                long folderBucketId = folder.getBucketId();

                if (osBucketIds.contains(folderBucketId)) {
                    osBucketIds.remove(folderBucketId);
                } else {//this bucket no longer exists
                    folders2Remove.add(folder);
                }
            }

            syncDatabaseHelper.deleteFolders(folders2Remove);
        }
    }

    /**
     * When nothing was stored before, candidates go through the camera-folder selection without
     * notifications; otherwise each new folder gets a new-folder notification before the rows are
     * inserted.
     */
    private void storeNewBackupFolders(Set<Long> osBucketIds, List<BackupFolder> alreadyStoredBackUpFolders) {
        if (!osBucketIds.isEmpty()) {
            List<BackupFolder> allBackupFolders = createBackupFolders(osBucketIds);

            List<BackupFolder> newFolders;
            if (alreadyStoredBackUpFolders.isEmpty()) {
                newFolders = potentialBackupFolders(allBackupFolders);
            } else {
                newFolders = newBackupFoldersWithSubfolders(allBackupFolders);
                showNotificationForBackupFolders(newFolders);
            }

            syncDatabaseHelper.insertFolders(newFolders);
        }
    }

    private void getBackupFoldersWithIdFrom(List<String> currentBucketIds, final Set<BackupFolder> newBackupFolders, final Uri mBaseUri) {
        // The LIMIT query parameter asks for one row per bucket; on Android Q and later the same
        // limit and selection are also passed as a Bundle through QUERY_ARG_LIMIT and the SQL
        // selection keys.
        Uri oneQuerySurfaceUri = mBaseUri.buildUpon().appendQueryParameter("LIMIT", "1").build();
        final String id = MediaStoreColumns.BUCKET_ID;
        final String name = MediaStoreColumns.BUCKET_DISPLAY_NAME;
        final String relativePath = MediaStoreColumns.RELATIVE_OR_ABSOLUTE_PATH;
        final String[] projection = new String[]{id, name, relativePath};
        final String selection = id + " = ?";

        // One query per bucket id against the given base URI; the cursor is closed in finally even
        // if the query or a read throws.
        for (String bucketId : currentBucketIds) {
            Cursor cursor = null;
            try {
                String[] selectionArgs = new String[]{bucketId};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Bundle queryArgs = new Bundle();
                    queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                    queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                    queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
                    cursor = context.getContentResolver().query(oneQuerySurfaceUri, projection, queryArgs, null);
                } else {
                    cursor = context.getContentResolver().query(oneQuerySurfaceUri, projection, selection, selectionArgs, null);
                }
                if (cursor != null) {
                    int colIdx = cursor.getColumnIndex(relativePath);
                    while (cursor.moveToNext()) {
                        String currentRelativePath = cursor.getString(colIdx);
                        // Rows with a null path are skipped, because parseBackupFolder builds a
                        // java.io.File from that path and File rejects null with a
                        // NullPointerException.
                        if (currentRelativePath != null) {
                            newBackupFolders.add(parseBackupFolder(cursor));
                        }

                    }
                }
            } finally {
                Io.closeQuietly(cursor);
            }
        }
    }

    private List<String> toStringList(Collection<Long> bucketIds) {
        ArrayList<String> strings = new ArrayList<>(bucketIds.size());

        for (Long bucketId : bucketIds) {
            strings.add(String.valueOf(bucketId));
        }

        return strings;
    }

    /**
     * Columns are read by name through BetterCursor; the folder is created with -1L, -1L and both
     * flags false, and callers such as enableBackUpFolder and potentialBackupFolders set the flags
     * afterwards.
     */
    private BackupFolder parseBackupFolder(Cursor mediaCursor) {
        BetterCursor resultCursor = new BetterCursor(mediaCursor);
        long bucketId = resultCursor.getLong(MediaStoreColumns.BUCKET_ID);
        String bucketName = resultCursor.getString(MediaStoreColumns.BUCKET_DISPLAY_NAME);
        String completeFolderPath =  getParentPathOfMedia(resultCursor.getString(MediaStoreColumns.RELATIVE_OR_ABSOLUTE_PATH));

        bucketName = StringUtils.isEmpty(bucketName) ?
            // Fall back to the last segment of the folder path when the bucket name is empty
            getLastPathSegmentFromUrl(completeFolderPath) : bucketName;
        return new BackupFolder(bucketName, bucketId, completeFolderPath, -1L, -1L, false, false);
    }

    /**
     * A path naming an existing file yields its directory, anything else its own path, and a
     * separator is always appended: /storage/emulated/0/DCIM/Camera/IMG_1.jpg becomes
     * /storage/emulated/0/DCIM/Camera/. isFile checks the filesystem, so a file path that doesn't
     * exist is treated as a folder.
     */
    private String getParentPathOfMedia(String pathOfMediaContainer) {
        File mediaContainerFile = new File(pathOfMediaContainer);
        return mediaContainerFile.isFile() ?
            mediaContainerFile.getParent() + File.separatorChar : mediaContainerFile.getPath() + File.separatorChar;
    }

    private static String getLastPathSegmentFromUrl(final String completeFolderPath) {
        return completeFolderPath.replaceFirst(REGEX_SPLIT_USING_LAST_PATH_SEGMENT, "$1");
    }

    private void fillBucketIdsForUri(HashSet<Long> currentBucketIds, Uri baseUri) {
        // The distinct parameter asks the provider for unique bucket ids; the HashSet removes
        // duplicates anyway, including ids shared by image and video buckets.
        Uri distinctBucketsQueryUri = baseUri.buildUpon().appendQueryParameter("distinct", "true").build();
        String idColumn = MediaStoreColumns.BUCKET_ID;
        final String name = MediaStoreColumns.BUCKET_DISPLAY_NAME;
        final String relativePath = MediaStoreColumns.RELATIVE_OR_ABSOLUTE_PATH;
        String[] projection = new String[]{idColumn};
        // skip entries without id or name and media inside the cloud download directory
        String selection = idColumn + " IS NOT NULL AND "
                + name + " IS NOT NULL AND "
                + relativePath + " NOT LIKE ?";
        // The pattern is the cloud download directory path followed by %, so media in that
        // directory and anything below it is excluded.
        String[] selectionArgs = new String[]{mediaStoreHelper.getCloudDownloadDirectoryPath() + "%"};
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(distinctBucketsQueryUri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The column index is looked up again for each row; null ids can't arrive here
                    // because the selection excludes them.
                    currentBucketIds.add(cursor.getLong(cursor.getColumnIndex(idColumn)));
                }
            }
        } finally {
            Io.closeQuietly(cursor);
        }
    }
}
