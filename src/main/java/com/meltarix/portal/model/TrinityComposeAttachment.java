package com.meltarix.portal.model;

/**
 * An attachment that the server takes from a mail on the mail server through {@link #getDownloadUri()} instead of
 * the app uploading it.
 */
public class TrinityComposeAttachment extends ComposeAttachment {

    private String downloadUri;

    public String getDownloadUri() {
        return downloadUri;
    }

    public void setDownloadUri(String downloadUri) {
        this.downloadUri = downloadUri;
    }
}
