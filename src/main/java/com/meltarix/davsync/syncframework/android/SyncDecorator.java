/*
 * Wraps views made for one content provider client so that their URI carries the sync adapter
 * query parameters of one account. The account and the client are fixed at construction and shared
 * by every view this object makes.
 */
package com.meltarix.davsync.syncframework.android;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.View;
import org.dmfs.jems.function.Function;

/**
 * Makes views on the provider of one sync, for one account, whose rows are written as that account's sync adapter.
 */
public final class SyncDecorator
{
    private final Account account;
    private final ContentProviderClient client;


    public SyncDecorator(Account account, ContentProviderClient client)
    {
        this.account = account;
        this.client = client;
    }


    /**
     * A view made by the given factory on the client of this sync. The URIs of its rows carry the sync adapter
     * parameters, so operations on them change the sync state (dirty flags, sync columns) and really remove deleted
     * rows.
     */
    public <T> View<T> synced(Function<? super ContentProviderClient, ? extends View<T>> viewFactory)
    {
        // The factory is called once per call of synced, with the client this decorator holds.
        View<T> delegate = viewFactory.value(client);
        return new View<T>()
        {
            @Override
            public Uri uri()
            {
                // Built anew on each call from the delegate's URI, so the delegate's own URI is
                // left unchanged.
                return delegate.uri().buildUpon()
                        .appendQueryParameter("caller_is_syncadapter", "true")
                        .appendQueryParameter("account_name", account.name)
                        .appendQueryParameter("account_type", account.type)
                        .build();
            }


            @Override
            public Cursor rows(Projection<T> projection, Predicate<T> predicate, String sorting) throws RemoteException
            {
                // Queries go to the delegate unchanged; only what is built from uri() carries the
                // sync adapter parameters.
                return delegate.rows(projection, predicate, sorting);
            }
        };
    }
}
