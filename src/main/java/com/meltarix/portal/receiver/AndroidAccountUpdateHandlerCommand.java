/*
 * Removes mail accounts whose linked Android system account no longer exists. The constructor
 * injects the remover, application and preferences, then calls initAfterOnCreate on the
 * application, so doCommand can rely on both. doCommand checks every available mail account
 * against the system accounts of the app's account type. It hands each account whose counterpart
 * is missing to AccountRemover by UUID.
 */
package com.meltarix.portal.receiver;

import android.accounts.AccountManager;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.injection.ComponentProvider;

import de.web.mobile.android.mail.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import timber.log.Timber;

public final class AndroidAccountUpdateHandlerCommand implements CompletableCommand {

    @Inject
    AccountRemover accountRemover;

    @Inject
    MailApplication context;

    @Inject
    Preferences preferences;

    public AndroidAccountUpdateHandlerCommand() {
        ComponentProvider.getApplicationComponent().inject(this);
        context.initAfterOnCreate();
    }


    @Override
    public void doCommand() throws CommandException {
        final AccountManager accountManager = AccountManager.get(context);
        // Copied into a HashSet so each membership check in the loop is a hash lookup instead of
        // an array scan.
        final Set<android.accounts.Account> existingAccounts = new HashSet<>(Arrays.asList(accountManager.getAccountsByType(context.getString(R.string.account_type))));

        for (Account account : preferences.getAvailableAccounts()) {
            // Accounts that never had an Android account are kept whatever the set contains. Even
            // an empty set therefore removes only accounts that have one.
            boolean androidAccountForMailAccountIsMissing = account.hasAndroidAccount() && !existingAccounts.contains(account.getShallowAndroidAccount(context));
            if (androidAccountForMailAccountIsMissing) {
                Timber.d("Account for %s is missing - removing mail account.",
                        account.getLoginName());
                accountRemover.removeAccount(account.getUuid());
            } else {
                Timber.d("Account for %s never existed or still exists",
                        account.getLoginName());
            }
        }
    }
}
