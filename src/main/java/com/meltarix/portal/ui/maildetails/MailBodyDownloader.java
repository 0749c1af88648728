/*
 * Makes sure a mail's body is available locally and downloads it only when needed. A database
 * check runs as an asynchronous command through the command executor. If the body file is missing,
 * the flow fails at once when there is no internet connection and otherwise continues with the
 * body download command. If the file is present, or the mail is missing or is an inbox ad, a
 * single true is emitted instead.
 */
package com.meltarix.portal.ui.maildetails;

import android.database.Cursor;

import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.util.Io;
import com.meltarix.portal.commands.NoNetworkCommandException;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.database.MailListItemTypeHelper;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class MailBodyDownloader {
    private final MailProviderClient mailProviderClient;
    private final RxCommandExecutor rxCommandExecutor;
    private final CommandFactory commandFactory;
    private final ConnectivityManagerWrapper connectivityManagerWrapper;

    MailBodyDownloader(final MailProviderClient mailProviderClient,
                       final RxCommandExecutor rxCommandExecutor,
                       final CommandFactory commandFactory,
                       final ConnectivityManagerWrapper connectivityManagerWrapper) {
        this.mailProviderClient = mailProviderClient;
        this.rxCommandExecutor = rxCommandExecutor;
        this.commandFactory = commandFactory;
        this.connectivityManagerWrapper = connectivityManagerWrapper;
    }

    /**
     * Subscribes immediately; the caller must dispose the returned Disposable to stop further
     * callbacks.
     */
    public Disposable download(final long mailId, final Consumer<Boolean> success, final Consumer<Throwable> error) {
        return download(mailId).subscribe(success, error);
    }

    /**
     * Emits whatever the body download command emits, or one true when no download is needed. A
     * missing connection becomes a NoNetworkCommandException error rather than a download attempt.
     */
    protected Observable<Boolean> download(final long mailId) {
        return rxCommandExecutor.asyncObservable(shouldDownloadBody(mailId))
                .flatMap(shouldDownload -> {
                    Timber.d("MailId: " + mailId + " Should Download Body: " + shouldDownload);
                    if (shouldDownload) {
                        // Connectivity is checked only after the database check says a download is
                        // needed, so bodies that are already stored still load while offline.
                        if (!connectivityManagerWrapper.isConnectedToInternet()) {
                            return Observable.error(new NoNetworkCommandException("Body couldn't downloaded due to no network."));
                        }
                        return commandFactory.createBodyDownloadCommand(mailId);
                    }
                    return Observable.just(true);
                });
    }

    /**
     * Builds the check as a command, so the database is queried only when the executor runs it. It
     * returns false for a missing mail or an inbox ad, and true only when the body file is absent.
     */
    private Command<Boolean> shouldDownloadBody(final long mailId) {
        return () -> {
            Cursor cursor = null;
            try {
                cursor = mailProviderClient.getMail(mailId,
                        new String[]{"_id", "mail_type", "body_downloaded", "body"});
                if (cursor != null && cursor.moveToFirst() && !MailListItemTypeHelper.isInboxAd(cursor)) {
                    boolean bodyFileAvailable = mailProviderClient.isMailBodyFileAvailable(cursor);
                    // body file exists although state 5 is stored: switch the state to 1
                    if (bodyFileAvailable &&
                            cursor.getInt(cursor.getColumnIndex("body_downloaded")) == 5) {
                        mailProviderClient.updateMailBodyState(mailId, 1);
                    }
                    // A body file that exists yields false here, whether or not the stored state
                    // was just corrected.
                    return !bodyFileAvailable;
                }
            } finally {
                // Closes the cursor on every path, including when the body state update throws.
                Io.closeQuietly(cursor);
            }
            return false;
        };
    }
}
