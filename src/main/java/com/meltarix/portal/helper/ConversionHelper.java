/*
 * Translates between mail and folder identifiers and the database row ids used locally, using the
 * injected mail and folder provider clients, and supplies locale-aware date and time formats. Each
 * instance injects itself from the application component in its constructor, so the clients and
 * context are ready before any lookup. Lookups that find nothing return a fixed negative id or
 * null instead of throwing.
 */
package com.meltarix.portal.helper;

import android.content.Context;
import android.database.Cursor;

import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.injection.ComponentProvider;

import java.text.DateFormat;

import javax.inject.Inject;

public class ConversionHelper {

    @Inject
    MailProviderClient mailProviderClient;
    @Inject
    FolderProviderClient folderProviderClient;

    @Inject
    Context context;

    /**
     * Built once from the context at construction, so this instance does not pick up later changes
     * to the system time setting.
     */
    private final DateFormat timeFormat;

    public static ConversionHelper getInstance(){
        return new ConversionHelper();
    }

    public ConversionHelper() {
        // This must run before the next line, because context stays null until injection fills it.
        ComponentProvider.getApplicationComponent().inject(this);
        timeFormat = android.text.format.DateFormat.getTimeFormat(context);
    }

    public long getMailId(final String mailUid, long folderId) {
        Cursor cursor = null;
        // Returned when the cursor is null or has no rows; only the first matching row is read.
        long mailId = -444;
        try {
            cursor = mailProviderClient.getMailCursor(folderId, mailUid, new String[]{"_id"});
            if (cursor != null && cursor.moveToFirst()) {
                mailId = cursor.getLong(cursor.getColumnIndex("_id"));
            }
        } finally {
            Io.closeQuietly(cursor);
        }
        return mailId;
    }

    public long getFolderId(final long accountId, final long folderUid) {
        // Returned unchanged when no folder matches the account and uid.
        long folderId = -300;
        MailFolder mailFolder = folderProviderClient.getMailFolder(accountId, folderUid);
        if (mailFolder != null) {
            folderId = mailFolder.getId();
        }
        return folderId;
    }

    public long getFolderId(final long accountId, final String folderPath) {
        long folderId = -300;
        MailFolder mailFolder = folderProviderClient.getMailFolder(accountId, folderPath);
        if (mailFolder != null) {
            folderId = mailFolder.getId();
        }
        return folderId;
    }

    public String getFolderPath(final long folderId) {
        String folderPath = null;
        MailFolder mailFolder = folderProviderClient.getMailFolder(folderId);
        if (mailFolder != null) {
            folderPath = mailFolder.getPath();
        }
        return folderPath;
    }

    public DateFormat getDateFormat(){
        // Unlike the time format, a new format is read from the context on each call.
        return android.text.format.DateFormat.getDateFormat(context);
    }

    public DateFormat getTimeFormat() {
        return timeFormat;
    }

}
