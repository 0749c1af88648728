/*
 * An immutable value for a cloud subfolder that can only be built through create. create turns the
 * server's resource uri into a resource id before storing it, so every instance holds the
 * converted form.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import androidx.annotation.NonNull;

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.converter.ToResourceConverter;

import java.util.Objects;

/**
 * A dated subfolder of the backup folder in the cloud, into which the automatic backup uploads: its
 * resource id and its name (the date, with an index once a folder is full).
 */
public final class BackupSubfolder {

    private final String resKey;
    private final String name;

    /**
     * The constructor is private so that no instance can hold a raw, unconverted uri as its key.
     */
    private BackupSubfolder(String resKey, String name) {
        this.resKey = resKey;
        this.name = name;
    }

    /**
     * @param resourceUri the folder's resource uri or path as the server names it
     * @param name the folder's name
     */
    public static BackupSubfolder create(@NonNull String resourceUri, @NonNull String name) {
        return new BackupSubfolder(ToResourceConverter.convertResourceUriToResourceId(resourceUri), name);
    }

    public String getResKey() {
        return resKey;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BackupSubfolder)) {
            return false;
        }
        BackupSubfolder that = (BackupSubfolder) o;
        // Unlike BackupFolder, equality needs both the resource id and the name to match, so the
        // same id under another name is a different subfolder.
        return Objects.equals(resKey, that.resKey) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resKey, name);
    }
}
