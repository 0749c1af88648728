/*
 * Immutable holder of three values, set once in the constructor and read through getters. Nothing
 * is checked, so null values pass through to the callers.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model;

/**
 * A file created on the server for an upload: its resource id and the url its content is sent to.
 *
 * Java, so that its values reach the Kotlin callers as platform types: the upload to an external
 * share reads the url as a String, the other callers as a String?.
 */
public class UploadResource {

    private final String finalResourceKey;
    private final String uploadUri;
    private final String fileName;

    /**
     * Stores the arguments as given. All three are Strings, so callers must keep the order: key,
     * upload url, file name.
     */
    public UploadResource(String finalResourceKey, String uploadUri, String fileName) {
        this.finalResourceKey = finalResourceKey;
        this.uploadUri = uploadUri;
        this.fileName = fileName;
    }

    public String getFinalResourceKey() {
        return finalResourceKey;
    }

    public String getUploadUri() {
        return uploadUri;
    }

    public String getFileName() {
        return fileName;
    }
}
