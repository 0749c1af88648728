package com.meltarix.portal.cloud;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

@SuppressWarnings("PMD.ClassNamingConventions")
public abstract class SmartDriveActivityHelper {

    /**
     * Passed as both the "key_mode" extra and the request code, so onActivityResult can tell a
     * select result from an insert result.
     */
    public static final int MODE_SELECT = 666;

    /**
     * Must stay distinct from MODE_SELECT, because the request code is the only thing that
     * separates the two results.
     */
    public static final int MODE_INSERT = 777;

    public static final String KEY_RESULT_RESOURCE_KEY = "key_result_resource_key";

    public static final String KEY_RESULT_THUMBNAIL_URL = "key_result_thumbnail_url";

    public static final String KEY_RESULT_NAME = "key_result_name";

    public static final String KEY_RESULT_FILE_SIZE = "key_result_file_size";

    public static final String KEY_RESULT_ERROR = "key_result_error";

    /**
     * Private constructor on an abstract class: only the static helpers are meant to be used,
     * never an instance.
     */
    private SmartDriveActivityHelper() {

    }


    /**
     * Start an Activity to select a file.
     * @param activity the activity to start from.
     * @param smartDriveCredentials the type of credentials to access SmartDrive.
     */
    public static void startSmartDriveActivityInFileSelectMode(Activity activity, SmartDriveCredentials smartDriveCredentials) {
        // Select and insert share one intent action and differ only by the "key_mode" extra set
        // below.
        Intent smartDriveActivityIntent = new Intent("de.web.mobile.android.mail.ACTION_UPLOAD_BY_URI");
        setSmartDriveActivtyStandardParameters(smartDriveCredentials, smartDriveActivityIntent, MODE_SELECT);
        // The result goes to the activity; compare the request code with MODE_SELECT in its
        // onActivityResult.
        activity.startActivityForResult(smartDriveActivityIntent, MODE_SELECT);
    }

    /**
     * Start an Activity to insert a file into the provided fragment host.
     * @param fragment the fragment to start from.
     * @param smartDriveCredentials the type of credentials to access SmartDrive.
     * @param fileName the name of the file
     * @param messageId the id of the uploaded file
     * @param uploadUri the source locaction URI of the locally (device) stored file
     */
    public static void startSmartDriveActivityInInsertMode(
            Fragment fragment,
            SmartDriveCredentials smartDriveCredentials,
            String fileName,
            Long messageId,
            String uploadUri) {
        Intent smartDriveActivityIntent = new Intent("de.web.mobile.android.mail.ACTION_UPLOAD_BY_URI");
        // The shared extras go on first; the three file extras below are added only in insert
        // mode.
        setSmartDriveActivtyStandardParameters(smartDriveCredentials, smartDriveActivityIntent, MODE_INSERT);
        smartDriveActivityIntent.putExtra("key_uploaded_file_name", fileName);
        // A null Long is stored as a null extra, so the receiver has to handle a missing id.
        smartDriveActivityIntent.putExtra("key_uploaded_file_id", messageId);
        smartDriveActivityIntent.putExtra("key_uploaded_file_uri", uploadUri);
        // Started from the fragment, so the result is delivered to that fragment's
        // onActivityResult with MODE_INSERT.
        fragment.startActivityForResult(smartDriveActivityIntent, MODE_INSERT);
    }

    private static void setSmartDriveActivtyStandardParameters(SmartDriveCredentials smartDriveCredentials,
                                                               Intent smartDriveActivityIntent,
                                                               int mode) {
        // The extra keys here must match what the receiving activity reads; renaming one silently
        // drops that value.
        smartDriveActivityIntent.putExtra("key_mode", mode);
        smartDriveActivityIntent.putExtra("key_account_id", smartDriveCredentials.getAccountUuid());
        smartDriveActivityIntent.putExtra("key_android_account", smartDriveCredentials.getAccount());
        smartDriveActivityIntent.putExtra("key_context_endpoint", smartDriveCredentials.getContextEndpoint());
    }
}
