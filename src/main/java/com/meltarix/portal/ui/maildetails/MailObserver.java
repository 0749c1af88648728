/*
 * Watches the single-mail URI of one mail and calls a callback when a change notification arrives
 * whose URI contains that mail's id. The context is injected in the constructor. register stores
 * the callback and subscribes, and deregister unsubscribes. register must be called first, because
 * onChange calls the callback without a null check.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.meltarix.portal.android.database.MailProvider;
import com.meltarix.portal.injection.ComponentProvider;

public class MailObserver extends ContentObserver {

    Context context;

    private MailObserverCallback callback;

    private final long mailId;

    public MailObserver(long mailId) {
        // Notifications are posted to the main looper's handler, so the callback runs on the main
        // thread.
        super(new Handler(Looper.getMainLooper()));
        ComponentProvider.getApplicationComponent().inject(this);
        this.mailId = mailId;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public void onChange(boolean selfChange) {
        // ignored
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Reacts only when the URI's text contains the mail id written as decimal digits.
        if (uri.toString().contains(String.valueOf(mailId))) {
            callback.receivedDbUpdate();
        }
    }

    public void register(MailObserverCallback callback) {
        this.callback = callback;
        // With notifyForDescendants set to false, changes to URIs beneath this mail's URI are not
        // delivered.
        context.getContentResolver().registerContentObserver(MailProvider.getSingleMailUri(context, mailId), false, this);
    }

    /**
     * The stored callback is kept after deregistering; only the subscription is removed.
     */
    public void deregister() {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.unregisterContentObserver(this);
    }

    public interface MailObserverCallback {
        void receivedDbUpdate();
    }

}
