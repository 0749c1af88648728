package com.meltarix.portal.model;

/**
 * An attachment that the server takes from the cloud storage through {@link #getDownloadUri()} instead of
 * the app uploading it.
 */
public class SmartDriveComposeAttachment extends ComposeAttachment {

    private String downloadUri;

    public String getDownloadUri() {
        return downloadUri;
    }

    public void setDownloadUri(String downloadUri) {
        this.downloadUri = downloadUri;
    }
}
