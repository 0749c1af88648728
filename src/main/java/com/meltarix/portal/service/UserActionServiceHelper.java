/*
 * Performs user-triggered account actions: recording when the user entered an account, listing
 * folders, and setting up push. Unlike the Intent-based enqueuer, it calls
 * RestNonPersistedCommandsExecutor directly. Each method first resolves the account through
 * Preferences by database id or by UID, and it acts only when an account is found.
 */
package com.meltarix.portal.service;

import android.text.TextUtils;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.core.exception.MessagingException;
import com.meltarix.portal.database.providers.clients.MailProviderClient;

import dagger.Reusable;

import timber.log.Timber;

@Reusable
public class UserActionServiceHelper {

    private final RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor;

    private final Preferences preferences;

    private final MailProviderClient mailProviderClient;

    // Called from Dagger
    public UserActionServiceHelper(
            RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor,
            Preferences preferences,
            MailProviderClient mailProviderClient
    ) {
        this.restNonPersistedCommandsExecutor = restNonPersistedCommandsExecutor;
        this.preferences = preferences;
        this.mailProviderClient = mailProviderClient;

    }

    /**
     * Protected so that a subclass can change how accounts are resolved. The methods below treat a
     * null result as a missing account.
     */
    protected Account getAccount(String accountUid) {
        return preferences.getAccount(accountUid);
    }

    protected Account getAccount(final long accountId) {
        return preferences.getAccount(accountId);
    }

    public void accountEntered(final long databaseId) {
        // -123 marks "no account", -100 stands for all accounts
        if (databaseId == -123L) {
            return;
        }
        // Read once before any update, so when every account is updated they all receive the same
        // timestamp.
        long currentTime = System.currentTimeMillis();
        if (databaseId == -100L) {
            for (Account a : preferences.getAccounts()) {
                a.setLastTimeUserEnteredAccount(currentTime);
                // Each account is saved on its own, right after its timestamp changes.
                a.save(preferences);
            }
        } else {
            final Account targetAccount = getAccount(databaseId);
            if (targetAccount != null) {
                targetAccount.setLastTimeUserEnteredAccount(currentTime);
                targetAccount.save(preferences);
            }
        }
    }

    /**
     * A MessagingException from the executor propagates to the caller, while a missing account is
     * only logged.
     */
    public void listFolders(final long accountId, final boolean refreshRemote) throws MessagingException {
        final Account account = getAccount(accountId);
        if (account != null) {
            this.restNonPersistedCommandsExecutor.listFolders(account, refreshRemote);
        } else {
            Timber.w("failed to list folders, account not found");
        }
    }

    public void listFolders(final String accountUid, final boolean refreshRemote) throws MessagingException {
        // TextUtils.isEmpty treats null and an empty string alike, so both return without any
        // lookup. Unlike the id overload, a missing account here is not logged.
        if (!TextUtils.isEmpty(accountUid)) {
            final Account account = this.getAccount(accountUid);
            if (account != null) {
                this.restNonPersistedCommandsExecutor.listFolders(account, refreshRemote);
            }
        }
    }

    public void setupPushing(final long accountId) {
        final Account account = preferences.getAccount(accountId);
        // Push is set up only for an existing account that has push enabled, and both failure
        // cases log the same warning. The second argument passed to setupPushing is always true
        // here.
        if (account != null && account.isUsingPush()) {
            this.restNonPersistedCommandsExecutor.setupPushing(account, true);
        } else {
            Timber.w("setupPushing called on invalid account");
        }
    }
}
