/*
 * A mutable record of one backup folder's settings and progress, which SyncDatabaseHelper maps to
 * and from a table row. Name, bucket id and path are fixed at construction. The last uploaded
 * photo and video ids and the two switches change through setters, so the same instance can be
 * updated and written back.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A media folder (a media store bucket) that the automatic backup may upload from: whether it is
 * switched on, whether its subfolders are included, and the ids of the newest photo and video
 * already uploaded from it. Two folders are equal when their bucket and path are.
 */
public class BackupFolder {

    private final String name;
    private final long bucketId;
    private final String path;
    /**
     * SyncDatabaseHelper.resetAllMediaIds stores -1 here for every folder, so all media count as
     * not yet uploaded.
     */
    private long lastPhotoId;
    private long lastVideoId;
    private boolean enabled;
    private boolean includeSubfolders;

    public BackupFolder(String name, long bucketId, String path, long lastPhotoId, long lastVideoId,
                        boolean enabled, boolean includeSubfolders) {
        this.name = name;
        this.bucketId = bucketId;
        this.path = path;
        this.lastPhotoId = lastPhotoId;
        this.lastVideoId = lastVideoId;
        this.enabled = enabled;
        this.includeSubfolders = includeSubfolders;
    }

    public String getName() {
        return name;
    }

    public long getBucketId() {
        return bucketId;
    }

    public String getPath() {
        return path;
    }

    public long getLastPhotoId() {
        return lastPhotoId;
    }

    public void setLastPhotoId(long lastPhotoId) {
        this.lastPhotoId = lastPhotoId;
    }

    public long getLastVideoId() {
        return lastVideoId;
    }

    public void setLastVideoId(long lastVideoId) {
        this.lastVideoId = lastVideoId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * This getter has no "is" prefix, so Kotlin callers call it as a function, as
     * SyncDatabaseHelper.toContentValues does.
     */
    public boolean includeSubfolders() {
        return includeSubfolders;
    }

    public void setIncludeSubfolders(boolean includeSubfolders) {
        this.includeSubfolders = includeSubfolders;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BackupFolder)) {
            return false;
        }
        BackupFolder that = (BackupFolder) o;
        // Only bucket id and path decide equality. Two instances with different names, ids or
        // switches are still equal, so a set keyed on folders keeps one entry per bucket and path.
        return bucketId == that.bucketId && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal folders hash alike. Leaving out the mutable
        // fields keeps a folder's hash stable inside a set while its setters are called.
        return Objects.hash(bucketId, path);
    }

    @NonNull
    @Override
    public String toString() {
        // The last photo and video ids are left out of the text.
        return "BackupFolder{" + name + ", " + bucketId + ", " + path + ", enabled=" + enabled
                + ", includeSubfolders=" + includeSubfolders + '}';
    }
}
