/*
 * Holds the media store column names the backup queries. The private constructor keeps the class
 * from being instantiated.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup;

import android.os.Build;
import android.provider.MediaStore;

/**
 * The media store columns that the backup reads. The folder of a medium is its relative path from
 * Android 10 on and its absolute file path before.
 */
public final class MediaStoreColumns {

    public static final String BUCKET_ID = "bucket_id";

    public static final String BUCKET_DISPLAY_NAME = "bucket_display_name";

    public static final String DATE_TAKEN = "datetaken";

    /**
     * Chosen once, at class load, by the running SDK. RELATIVE_PATH is used on API 29 and above
     * and DATA below that. MediaStoreHelper.getCloudDownloadDirectoryPath builds its folder string
     * in the matching form.
     */
    public static final String RELATIVE_OR_ABSOLUTE_PATH =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? MediaStore.MediaColumns.RELATIVE_PATH
                    : MediaStore.MediaColumns.DATA;

    private MediaStoreColumns() {
    }
}
