/*
 * Runs mail REST work directly, without queuing it: fetching the folder list, syncing a folder's
 * new mail and managing the account's push registration. listFolders decides whether refreshRemote
 * must contact the server. refreshFolder lets MailSyncer.sync run only after preSync agrees.
 * setupPushing and removePusher keep the per-account flag in RESTPushRegistrar in step with the
 * server. Command failures in the push paths are logged and absorbed. Only refreshRemote, and
 * listFolders through it, reports a failure to the caller.
 */
package com.meltarix.portal.core.controller.rest;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand;
import com.meltarix.portal.commands.mail.rest.push.RegisterPushCommand;
import com.meltarix.portal.commands.mail.rest.push.UnRegisterPushCommand;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.core.restmail.RESTPushRegistrar;
import com.meltarix.portal.core.restmail.RESTStore;
import com.meltarix.portal.core.restmail.sync.MailSyncer;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;

import java.util.Collections;

import timber.log.Timber;

/**
 * Runs the mail REST work that is not kept in the operation queue: folder list and folder
 * refreshes, and the push registration of an account.
 */
public class RestNonPersistedCommandsExecutor {

    private final FolderProviderClient folderProviderClient;
    private final Preferences preferences;
    private final MailSyncer mailSyncer;

    public RestNonPersistedCommandsExecutor(FolderProviderClient folderProviderClient, Preferences preferences,
                                            MailSyncer mailSyncer) {
        this.folderProviderClient = folderProviderClient;
        this.preferences = preferences;
        this.mailSyncer = mailSyncer;
    }

    /**
     * Fetches the account's folder list from the server and stores it.
     */
    public void refreshRemote(Account account) throws MessagingException {
        try {
            new GetFoldersRestCommand(account.getUuid()).doCommand();
        } catch (CommandException exception) {
            // The failure is marked non-permanent (false), so callers that check
            // isPermanentFailure treat it as retryable; the CommandException is kept as the cause.
            throw new MessagingException("Could not refresh the folders of " + account.getUuid(), false, exception);
        }
    }

    /**
     * Fetches the new mails of the folder.
     */
    public void refreshFolder(Account account, MailFolder folder) {
        // sync runs only when preSync returns true; otherwise the folder is skipped with a warning
        // and no exception, so the caller cannot tell a skip from a sync.
        if (mailSyncer.preSync(account, folder)) {
            mailSyncer.sync(account, folder);
        } else {
            Timber.w("Folder %s is not ready to be synced", folder.getPath());
        }
    }

    /**
     * Brings the folder list up to date, from the server when {@code refreshRemote} is set.
     */
    public void listFolders(Account account, boolean refreshRemote) throws MessagingException {
        // A zero local folder count forces a server fetch even when refreshRemote is false: on an
        // account with 0 stored folders, listFolders(account, false) calls refreshRemote; with 5
        // stored folders it does nothing.
        if (refreshRemote || folderProviderClient.getFolderCount(account.getId()) == 0) {
            refreshRemote(account);
        }
    }

    /**
     * Registers the account's inbox with the mail push service, unless it is registered already
     * and {@code forceRegistration} is not set.
     *
     * @return whether the account can be reached by push at all
     */
    public boolean setupPushing(Account account, boolean forceRegistration) {
        final boolean isPushCapable;
        try {
            // A CommandException while building the store is treated as not push-capable, so the
            // method returns false without trying to register.
            isPushCapable = new RESTStore(account).isPushCapable();
        } catch (CommandException exception) {
            Timber.e(exception, "No remote store for %s", account.getUuid());
            return false;
        }
        if (!isPushCapable) {
            return false;
        }
        RESTPushRegistrar pushRegistrar = new RESTPushRegistrar();
        // Registration runs when forced or when the registrar has no record for the account; only
        // the inbox folder name is sent.
        if (forceRegistration || !pushRegistrar.isRegisteredForPush(account)) {
            try {
                boolean registered = new RegisterPushCommand(account,
                        Collections.singletonList(account.getInboxFolderName())).doCommand();
                // The stored flag follows the command's own result, so a false result leaves the
                // account unregistered and the next unforced call tries again.
                pushRegistrar.setRegisteredForPush(account, registered);
            } catch (CommandException exception) {
                Timber.e(exception, "Push registration failed for %s", account.getUuid());
                pushRegistrar.setRegisteredForPush(account, false);
            }
        }
        // true means push-capable, not registered: a failed registration above still reaches this
        // line.
        return true;
    }

    /**
     * Removes the account's push registration from the server.
     */
    public void stopPushing(Account account) {
        removePusher(account);
    }

    public void removePusher(Account account) {
        try {
            new UnRegisterPushCommand(account).doCommand();
        } catch (CommandException exception) {
            Timber.e(exception, "Could not remove the push registration of %s", account.getUuid());
        }
        // The local flag is cleared even when the server call failed, so a later setupPushing
        // registers again instead of trusting a stale record.
        new RESTPushRegistrar().setRegisteredForPush(account, false);
    }
}
