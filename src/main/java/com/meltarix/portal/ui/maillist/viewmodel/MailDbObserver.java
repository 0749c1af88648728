/*
 * Watches the mail extended-view content URI and tells the injected update observer that folder
 * content changed whenever the provider reports a change. register must be called before
 * notifications arrive, and unregister stops them. Callbacks are delivered through a handler on
 * the main looper.
 */
package com.meltarix.portal.ui.maillist.viewmodel;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.ui.maillist.MailListObserver;
import com.meltarix.portal.ui.maillist.MailListUpdateObserver;

import timber.log.Timber;

public class MailDbObserver extends ContentObserver implements MailListObserver {

    private final Context context;
    private final MailListUpdateObserver mailListUpdateObserver;

    public MailDbObserver(Context context, MailListUpdateObserver mailListUpdateObserver) {
        // The main-looper handler makes onChange run on the UI thread, so the update observer is
        // also called there.
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        this.mailListUpdateObserver = mailListUpdateObserver;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Routes the one-argument callback to the URI variant so both paths trigger the same
        // update.
        super.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Timber.d("DB triggers onChange %s", selfChange);
        this.mailListUpdateObserver.onFolderContentChanged();
    }

    @Override
    public void register() {
        Uri mailExtendedViewUri = MailProvider.getMailExtendedViewUri(this.context);
        // Passing false means changes reported for descendant URIs of this one do not trigger the
        // observer.
        context.getContentResolver().registerContentObserver(mailExtendedViewUri, false, this);
    }

    @Override
    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    /**
     * Ignores the argument, so the observer passed to the constructor stays in use.
     */
    @Override
    public void setMailListUpdateObserver(MailListUpdateObserver mailListUpdateObserver) {
        // Deliberately left blank
    }
}
