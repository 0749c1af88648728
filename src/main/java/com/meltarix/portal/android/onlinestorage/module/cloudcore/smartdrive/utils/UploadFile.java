/*
 * Wraps a local file to upload so that it also carries its cloud-side display name and content
 * hash. Because it is a File, upload code can read the content directly and take the name and hash
 * from the same object.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils;

import androidx.annotation.NonNull;

import com.meltarix.portal.android.onlinestorage.module.cloudcore.file.CDashResult;

import java.io.File;

/**
 * A local copy of a file to upload, with the name it gets in the cloud and its content hash.
 */
public class UploadFile extends File {

    private final String displayedName;
    private final CDashResult cDashResult;

    public UploadFile(@NonNull File file, String displayedName, CDashResult cDashResult) {
        // Only the absolute path is kept, so this object names the same file as the argument;
        // getName() still returns the local name, not displayedName.
        super(file.getAbsolutePath());
        this.displayedName = displayedName;
        this.cDashResult = cDashResult;
    }

    /**
     * The name the file gets in the cloud, which may differ from the local file name.
     */
    public String getDisplayedName() {
        return displayedName;
    }

    /**
     * Both getters return the same stored hash result.
     */
    public CDashResult getcDashResult() {
        return cDashResult;
    }

    /**
     * The same as {@link #getcDashResult()}; this name gives Kotlin callers the property cDashResult.
     */
    public CDashResult getCDashResult() {
        return cDashResult;
    }
}
