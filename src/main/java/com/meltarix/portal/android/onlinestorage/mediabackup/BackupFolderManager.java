/*
 * Finds or creates the server-side folders that automatic media backups upload into, using the
 * RestFSClient of the autobackup account. A root backup folder is located by search or created
 * under the account root, and its key is kept in BackupFolderCache. Below that root, subfolders
 * are named by month ("yyyy-MM") with an optional "#NN" index. They are looked up, created, or
 * advanced to the next index when the caller reports the current one as full. BackupFolderCache
 * holds the root key and the subfolder for each name, and it is also the lock around every
 * check-then-fill step. When the server reports too many folders in the root, a new root with a
 * higher index is made and the subfolder lookup starts again inside it.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.meltarix.portal.android.lib.moduleintegrator.host.model.GenericBreadcrumb;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponsePartialInfoCompact;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseResourceInfo;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.ResponseSearch;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Handles the folder creation and it's naming.
 */
public class BackupFolderManager {
    /**
     * Joins a month name and its index, giving names like "yyyy-MM#02".
     */
    private static final String SEPARATOR = "#";
    private static final String RESOURCE_ALIAS_ROOT = "resourceAlias/ROOT";
    /**
     * The index needs two to nine digits, so "#5" does not parse, while getBackupSubfolderName
     * pads 1..9 to "01".."09". Nine digits at most (999,999,999) still fits in an int for
     * Integer.parseInt.
     */
    private static final String REGEX_CHANGEABLE_NUMBER_OF_DIGITS = "\\d{2,9}";
    /**
     * Four digits, a dash, then a month given as 1-9 or 01-12, so both "yyyy-7" and "yyyy-07"
     * match.
     */
    private static final String REGEX_DATE = "\\d{4}-([1-9]|0[1-9]|1[012])";
    private final String androidBackupFolderName;
    /**
     * Formats as year-month with the US locale, so the digits produced are ASCII and match
     * REGEX_DATE whatever the device locale is.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM", Locale.US);
    private final BackupFolderCache backupFolderCache;
    private final OnlineStorageAccountManager onlineStorageAccountManager;

    @Inject
    public BackupFolderManager(final Context context,
                        final BackupFolderCache backupFolderCache,
                        final OnlineStorageAccountManager onlineStorageAccountManager) {
        // The root folder name comes from a string resource, so it follows the app's resource
        // configuration.
        this.androidBackupFolderName = context.getString(R.string.cloud_autobackup_folder_name);
        this.backupFolderCache = backupFolderCache;
        this.onlineStorageAccountManager = onlineStorageAccountManager;
    }

    /**
     * Get the currently active subfolder which is cached or search for the latest.
     * @param folderName Name of the folder that should be created
     * @param checkLastSubFolder whether the current subfolder is full and a next one is needed
     * @return resource key of the current subfolder
     * @throws SmartDriveException smart drive exception
     */
    public String getCurrentBackupSubfolder(@NonNull final String folderName, final boolean checkLastSubFolder) throws SmartDriveException {
        CrashInfo.addBreadcrumb(new GenericBreadcrumb("BackupFolderManager.getCurrentBackupSubfolder()",
                "autobackup"));
        // Fast path without the lock: a cached subfolder is returned directly unless the caller
        // asks to move past it.
        BackupSubfolder backupSubfolder = getCachedBackupSubfolder(folderName);
        if (backupSubfolder == null || checkLastSubFolder) {
            synchronized (backupFolderCache) {
                BackupSubfolder cachedSubfolder = getCachedBackupSubfolder(folderName);
                // The cache is read again under the lock. A new folder is made only if nothing is
                // cached, or if an advance is asked and the cache still holds the subfolder this
                // thread saw before locking. When two threads both report the same folder as full,
                // the first one creates the next folder and the second reuses it.
                if (cachedSubfolder == null || checkLastSubFolder && cachedSubfolder.equals(backupSubfolder)) {
                    // getRootBackupFolderResKey may itself search for or create the root before
                    // the subfolder is resolved.
                    backupSubfolder = getBackupSubfolder(getRootBackupFolderResKey(), folderName, checkLastSubFolder, cachedSubfolder);
                    backupFolderCache.insert(folderName, backupSubfolder);
                } else {
                    backupSubfolder = cachedSubfolder;
                }
            }
        }
        return backupSubfolder.getResKey();
    }

    /**
     * @param rootFolderBesKey folder path with the folder root
     * @param folderName folder name to create or search for the latest one
     * @param searchNeeded create the next subfolder after the current one
     * @param cachedBackupSubfolder previously cached subfolder
     * @return latest backup subfolder
     * @throws SmartDriveException smart drive exception
     */
    BackupSubfolder getBackupSubfolder(@NonNull final String rootFolderBesKey,
                                       @NonNull final String folderName,
                                       final boolean searchNeeded,
                                       @Nullable final BackupSubfolder cachedBackupSubfolder) throws SmartDriveException {
        BackupSubfolder backupSubfolder = cachedBackupSubfolder;
        try {
            // Without a cached subfolder, the highest-indexed one on the server is used; if none
            // exists, the plain month name (index 0) is created.
            if (backupSubfolder == null) {
                backupSubfolder = getLatestBackupSubfolder(rootFolderBesKey, folderName);
                if (backupSubfolder == null) {
                    backupSubfolder = createBackupSubfolder(rootFolderBesKey, folderName, 0);
                }
            }
            // When an advance is asked and nothing was cached, the search result is passed over
            // and the folder after it is created.
            return searchNeeded
                    ? createNextBackupSubfolder(rootFolderBesKey, folderName, backupSubfolder)
                    : backupSubfolder;
        } catch (SmartDriveException e) {
            // When the root folder holds too many folders, a new root is created and the lookup
            // retried once inside it, without asking for a next subfolder. No subfolder is passed
            // on, so the retry finds or creates one in the new root.
            if (e.getType() == ErrorType.QUOTA_EXCEEDED_FOLDER_COUNT) {
                final String newAutoBackupFolder = createNextRootBackupFolder();
                // The new root key is written to the cache before the retry, so the retry and
                // later getRootBackupFolderResKey calls use the new root.
                backupFolderCache.setCachedRootBackupFolderId(newAutoBackupFolder);
                return getBackupSubfolder(backupFolderCache.getCachedRootBackupFolderId(), folderName, false, null);
            }
            throw e;
        }
    }

    @VisibleForTesting
    protected BackupSubfolder createNextBackupSubfolder(@NonNull final String rootFolderBesKey,
                                                        @NonNull final String folderName,
                                                        @NonNull final BackupSubfolder backupSubfolder)
            throws SmartDriveException {
        CrashInfo.addBreadcrumb(new GenericBreadcrumb("BackupFolderManager.createNextBackupFolder",
                "autobackup"));
        // An unparseable name gives -1, so the next index is 0 and the plain month name is
        // created. "yyyy-MM" gives 0 and leads to "#01"; "yyyy-MM#03" leads to "#04".
        final int folderIndex = parseIndexFromName(backupSubfolder.getName());
        return createBackupSubfolder(rootFolderBesKey, folderName, folderIndex + 1);
    }

    /**
     * @param folderName folder name to parse
     * @return -1 if the name cannot be matched, else the index of the folder
     */
    int parseIndexFromName(@NonNull final String folderName) {
        int result = -1;
        // Groups: 1 is the month alternation, 2 is the whole "#digits" part, and 3 and 4 both hold
        // the digits. groupCount() is 4, so groupCount() - 1 picks group 3.
        final Matcher matcher = Pattern.compile(
                REGEX_DATE + "(" + SEPARATOR + "((" + REGEX_CHANGEABLE_NUMBER_OF_DIGITS + ")))?").matcher(folderName);
        if (matcher.matches()) {
            final String folderIndexAsString = matcher.group(matcher.groupCount() - 1);
            // With no "#" suffix the digit group captured nothing, and the index counts as 0.
            result = StringUtils.isEmpty(folderIndexAsString) ? 0 : Integer.parseInt(folderIndexAsString);
        }
        return result;
    }

    @VisibleForTesting
    protected BackupSubfolder createBackupSubfolder(@NonNull final String rootFolderBesKey,
                                                    @NonNull final String folderName,
                                                    final int folderIndex) throws SmartDriveException {
        final String backupSubfolderName = getBackupSubfolderName(folderName, folderIndex);
        // createContainer returns a map of partial responses; only its first value is read for the
        // Location header.
        final Map<String, ResponsePartialInfoCompact> responseHash = getRestFsClient().createContainer(rootFolderBesKey, backupSubfolderName);
        BackupSubfolder subfolder;
        if (responseHash != null) {
            final ResponsePartialInfoCompact[] responseHashValues = responseHash.values().toArray(new ResponsePartialInfoCompact[0]);
            // The relative Location is turned into a resource key by removing every "../"
            // occurrence.
            String pathWithoutRelativeParentDirectory = responseHashValues[0].getHeaders().getLocation().replace("../", "");
            subfolder = BackupSubfolder.create(pathWithoutRelativeParentDirectory, backupSubfolderName);
        } else {
            CrashInfo.addBreadcrumb(new GenericBreadcrumb("BackupFolderManager create next folder because of name conflict with file",
                    "autobackup"));
            // A null response is treated as a name clash. Creation is retried one index higher,
            // e.g. plain name, then "#01", then "#02", until one succeeds.
            subfolder = createBackupSubfolder(rootFolderBesKey, folderName, folderIndex + 1);
        }
        return subfolder;
    }

    @VisibleForTesting
    protected BackupSubfolder getLatestBackupSubfolder(@NonNull final String rootFolderBesKey,
                                                       @NonNull final String folderName) throws SmartDriveException {
        BackupSubfolder backupSubfolder = null;
        final ResponseSearch searchResponse = requestLatestBackupSubfolder(rootFolderBesKey, folderName);
        if (searchResponse != null) {
            ResponseResourceInfo uiFS = searchResponse.uiFS;
            // The search hit's resourceUri becomes the key and its name is kept for later index
            // parsing; null is returned when the search found nothing.
            backupSubfolder = BackupSubfolder.create(uiFS.resourceUri, uiFS.name);
        }
        return backupSubfolder;
    }

    @VisibleForTesting
    protected ResponseSearch requestLatestBackupSubfolder(@NonNull final String rootFolderBesKey,
                                                          @NonNull final String folderName)
            throws SmartDriveException {
        final List<ResponseSearch> subFolders = getRestFsClient().searchForBackupFolders(rootFolderBesKey, folderName);
        // A null or empty search result yields null, which callers read as "no subfolder yet".
        return subFolders != null && subFolders.size() > 0 ? findLatestBackupSubfolder(subFolders) : null;
    }

    @VisibleForTesting
    protected ResponseSearch findLatestBackupSubfolder(@NonNull final List<ResponseSearch> subFolders) {
        // The first entry is the default, and only a strictly higher index replaces it.
        // Unparseable names (-1) and ties at 0 keep the first entry. For ["M", "M#02", "M#01"] the
        // result is "M#02".
        ResponseSearch latestSubFolder = subFolders.get(0);
        int latestIndex = 0;
        for (ResponseSearch folder : subFolders) {
            final int index = parseIndexFromName(folder.uiFS.name);
            if (index > latestIndex) {
                latestIndex = index;
                latestSubFolder = folder;
            }
        }
        return latestSubFolder;
    }

    /**
     * @return root backup folder key
     * @throws SmartDriveException smart drive exception
     */
    public String getRootBackupFolderResKey() throws SmartDriveException {
        // Double-checked fill of the cached root key. The first caller searches the server and
        // creates a root with index 0 only if none is found.
        if (StringUtils.isEmpty(backupFolderCache.getCachedRootBackupFolderId())) {
            synchronized (backupFolderCache) {
                if (StringUtils.isEmpty(backupFolderCache.getCachedRootBackupFolderId())) {
                    String rootBackupFolderResKey = requestRootBackupFolder();
                    if (StringUtils.isEmpty(rootBackupFolderResKey)) {
                        rootBackupFolderResKey = createRootBackupFolder(0);
                    }
                    backupFolderCache.setCachedRootBackupFolderId(rootBackupFolderResKey);
                }
            }
        }
        return backupFolderCache.getCachedRootBackupFolderId();
    }

    private String createNextRootBackupFolder() throws SmartDriveException {
        ResponseSearch searchResult = findLastBackupRootFolder();
        // The new root's index is one above the last root found, or 0 when no root exists.
        return searchResult == null
                ? createRootBackupFolder(0)
                : createRootBackupFolder(searchResult.uiClient.index + 1);
    }

    @VisibleForTesting
    protected String createRootBackupFolder(int index) throws SmartDriveException {
        // Creates the root-named container under the account root, then stores the given index as
        // a custom property so later searches can order roots by it.
        final Map<String, ResponsePartialInfoCompact> responseHash = getRestFsClient().createContainer(RESOURCE_ALIAS_ROOT, androidBackupFolderName);
        ResponsePartialInfoCompact[] responseHashValues = responseHash.values().toArray(new ResponsePartialInfoCompact[0]);
        final String locationWithRelativeParentDirectory = responseHashValues[0].getHeaders().getLocation();
        String pathWithoutRelativeParentDirectory = locationWithRelativeParentDirectory.replace("../", "");
        getRestFsClient().setCustomProperties(pathWithoutRelativeParentDirectory, index);
        return pathWithoutRelativeParentDirectory;
    }

    /*
     * Returns the most recent root backup folder. If that folder has no UI client yet,
     * its custom properties are set with an index of 0.
     */
    @VisibleForTesting
    protected String requestRootBackupFolder() throws SmartDriveException {
        String rootFolder = null;
        ResponseSearch searchResult = findLastBackupRootFolder();
        if (searchResult != null) {
            rootFolder = searchResult.uiFS.resourceUri;
            if (searchResult.uiClient == null) {
                migrateOldRootBackupFolder(rootFolder);
            }
        }
        return rootFolder;
    }

    private void migrateOldRootBackupFolder(final String resourceUri) throws SmartDriveException {
        getRestFsClient().setCustomProperties(resourceUri, 0);
    }

    private ResponseSearch findLastBackupRootFolder() throws SmartDriveException {
        List<ResponseSearch> searchResult = getRestFsClient().searchForRootBackupFolder();
        if (searchResult == null || searchResult.isEmpty()) {
            return null;
        }
        // The result is copied before sorting, so the client's list is left untouched. The sort
        // uses ResponseSearch's own ordering, and the last element is taken as the most recent
        // root.
        LinkedList<ResponseSearch> responseSearches = new LinkedList<>(searchResult);
        Collections.sort(responseSearches);
        return responseSearches.getLast();
    }

    @VisibleForTesting
    protected BackupSubfolder getCachedBackupSubfolder(@NonNull final String folderName) {
        // Subfolders are cached by the folder name passed in, such as a value from
        // createFolderName.
        return backupFolderCache.get(folderName);
    }

    public String createFolderName(final long dateInMilliseconds) {
        // The formatter uses its default time zone, so the same instant can map to a different
        // month on devices set to different zones.
        return dateFormatter.format(new Date(dateInMilliseconds));
    }

    public void cleanBackupFolderCache() {
        // After a reset, the next calls search the server again for both the root and the
        // subfolders.
        backupFolderCache.reset();
    }

    @VisibleForTesting
    String getBackupSubfolderName(@NonNull final String folderName, final int folderIndex) {
        // Index 0 gives the bare name; 3 gives "name#03"; 12 gives "name#12"; 100 gives
        // "name#100".
        return folderIndex > 0
                ? folderName + SEPARATOR + String.format(Locale.US, "%02d", folderIndex)
                : folderName;
    }

    RestFSClient getRestFsClient() {
        // Every server call goes through here and reads the account again, so losing the
        // autobackup account makes the next call throw IllegalStateException.
        OnlineStorageAccount account = onlineStorageAccountManager.getAutobackupAccount();
        if (account == null) {
            throw new IllegalStateException("No autobackuo account available");
        }
        return account.getRestFsClient();
    }
}
