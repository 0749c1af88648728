/*
 * Refreshes an account's spam-filter mode from the mail REST service, at most once per refresh
 * interval. The constructor injects dependencies and looks up the account by id. doCommand does
 * nothing when the account is unknown or its stored next-check time has not yet passed. Otherwise
 * it requests the setting, stores the mode when the reply succeeds and schedules the next check.
 * Request errors are only logged and never reach the caller.
 */
package com.meltarix.portal.commands.mail.rest;

import android.content.Context;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.core.restmail.SpamSetting;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.manager.SpamSettingsConfigBlock;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;

import retrofit2.Response;

import timber.log.Timber;

public class GetSpamSettingCommand implements CompletableCommand {

    Preferences preferences;
    MailCommunicatorProvider mailCommunicatorProvider;
    Context context;
    SpamSettingsConfigBlock spamSettingsConfigBlock;

    private final Account account;

    /**
     * Constructor.
     *
     * @param accountId The account to which this command is referring.
     */
    public GetSpamSettingCommand(long accountId) {

        ComponentProvider.getApplicationComponent().inject(this);
        // Null when no account has this id; doCommand then does nothing.
        account = preferences.getAccount(accountId);
    }

    @Override
    public void doCommand() throws CommandException {

        try {
            if (account != null) {
                long spamSettingNextCheck = account.getSpamSettingNextCheck();

                // The comparison is strict, so a stored next-check time of 0 makes the first call
                // fetch at once.
                if (System.currentTimeMillis() > spamSettingNextCheck) {
                    MailCommunicator communicator = mailCommunicatorProvider.getMailCommunicator(account.getUuid());
                    Response<SpamSetting> response = communicator.getSpamSetting();

                    if (response.isSuccessful()) {
                        account.setSpamSettingMode(response.body().getSpamMode());
                    }
                    // Also runs after a non-2xx reply, so a failed fetch still waits the full
                    // timeout before the next attempt.
                    account.setSpamSettingNextCheck(getNextCheckTime());
                }
            }
        } catch (RequestException requestException) {
            Timber.e(requestException, "Error while getting Spam Settings");
        }
    }

    protected long getNextCheckTime() {
        // The timeout is added to the current time in milliseconds; with now = 1000 and a timeout
        // of 500, the next check is due after 1500.
        return System.currentTimeMillis() + spamSettingsConfigBlock.getRefreshTimeout();
    }
}
