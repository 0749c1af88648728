/*
 * Sends one push unregistration for an account and reports the outcome as a Boolean. The
 * constructor first has the application component inject mailCommunicatorProvider, so the field is
 * set before doCommand runs. doCommand picks the communicator for the account's uuid and passes
 * that same uuid to unregisterPush.
 */
package com.meltarix.portal.commands.mail.rest.push;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicatorProvider;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Removes the push registration of an account from the mail push service, so its new mails are
 * no longer pushed to this installation.
 */
public class UnRegisterPushCommand implements Command<Boolean> {

    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;

    private final Account account;

    public UnRegisterPushCommand(Account account) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.account = account;
    }

    @Override
    public Boolean doCommand() throws CommandException {
        try {
            Response<ResponseBody> response = mailCommunicatorProvider.getMailCommunicator(account.getUuid())
                    .unregisterPush(account.getUuid());
            // A null response or a non-2xx status such as 404 both give false; only a 2xx answer
            // gives true.
            return response != null && response.isSuccessful();
        } catch (RequestException exception) {
            Timber.e(exception, "Could not unregister push: %s", account.getEmail());
            return false;
        }
    }
}
