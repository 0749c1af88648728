package com.meltarix.portal.model;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltarix.portal.helper.AttachmentHelper;

/**
 * An attachment of a mail being sent or saved as draft, read from the attachment table. Where its
 * content comes from decides the subclass: the cloud ({@link SmartDriveComposeAttachment}), an
 * attachment on the mail server ({@link TrinityComposeAttachment}) or a local file
 * ({@link GenericComposeAttachment}).
 */
public abstract class ComposeAttachment {

    private static final String TRINITY_URI_ATTACHMENT = "trinity://";

    private long id;
    private Uri uri;
    private Uri localUri;
    private String contentType;
    private String name;
    private long size;
    private int base64EncodedSize;

    /**
     * The attachment of the cursor's current row, or null for a row without a source URI.
     */
    public static ComposeAttachment getAttachment(Cursor cursor) {
        String uriString = readString(cursor, "attachment_uri");
        String localPath = readString(cursor, "local_path_uri");
        if (TextUtils.isEmpty(uriString) && TextUtils.isEmpty(localPath)) {
            return null;
        }
        ComposeAttachment attachment;
        if (uriString != null && uriString.startsWith(AttachmentHelper.SMARTDRIVE_URI_ATTACHMENT)) {
            attachment = new SmartDriveComposeAttachment();
        } else if (uriString != null && uriString.startsWith(TRINITY_URI_ATTACHMENT)) {
            attachment = new TrinityComposeAttachment();
        } else {
            attachment = new GenericComposeAttachment();
        }
        attachment.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        attachment.setUri(TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString));
        attachment.setLocalUri(TextUtils.isEmpty(localPath) ? null : Uri.parse(localPath));
        attachment.setContentType(readString(cursor, "content_type"));
        attachment.setName(readString(cursor, "name"));
        int sizeIndex = cursor.getColumnIndex("size");
        long size = sizeIndex < 0 || cursor.isNull(sizeIndex) ? 0L : cursor.getLong(sizeIndex);
        attachment.setSize(size);
        attachment.setBase64EncodedSize((int) ((size + 2) / 3 * 4));
        return attachment;
    }

    private static String readString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getBase64EncodedSize() {
        return base64EncodedSize;
    }

    public void setBase64EncodedSize(int base64EncodedSize) {
        this.base64EncodedSize = base64EncodedSize;
    }
}
