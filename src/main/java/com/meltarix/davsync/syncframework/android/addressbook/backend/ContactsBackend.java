package com.meltarix.davsync.syncframework.android.addressbook.backend;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.io.FileNotFoundException;

import org.dmfs.android.contentpal.View;

/**
 * Access to the contacts provider tables and sync state of a single address book.
 */
public interface ContactsBackend
{
    /**
     * A {@link View} on all rows in the RawContacts table.
     *
     * @return the view
     */
    View<ContactsContract.RawContacts> rawContacts();

    /**
     * A {@link View} on all groups.
     */
    View<ContactsContract.Groups> groups();

    /**
     * A {@link View} on all data rows.
     */
    View<ContactsContract.Data> data();

    /**
     * Return the address book's sync token.
     */
    String syncToken();

    /**
     * Update the address book's sync token.
     *
     * @param token
     *         The token returned by the last sync request.
     */
    void updateSyncToken(String token);

    /**
     * Return an {@link AssetFileDescriptor} for the photo represented by the passed {@link Uri}.
     *
     * @param uri
     *         The {@link Uri} of the photo. It must be a photo URI.
     *
     * @return An {@link AssetFileDescriptor}.
     *
     * @throws FileNotFoundException
     *         If the uri is not a proper photo {@link Uri} or can't be opened for another reason.
     * @throws RemoteException
     *         if there is an error while opening the file.
     */
    AssetFileDescriptor assetFileDescriptor(Uri uri) throws FileNotFoundException, RemoteException;
}
