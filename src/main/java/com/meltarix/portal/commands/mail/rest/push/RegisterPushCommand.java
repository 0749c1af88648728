/*
 * Registers an account's mail folders for push delivery. The constructor copies the folder names
 * and has the application component fill the injected fields. doCommand then turns each name into
 * a folder uid through the folder provider, joins the uids with commas, and posts them with the
 * stored push token through the account's mail communicator. The result is true only when the
 * server answers with status 204; a missing account, an empty token, no matching folder or a
 * caught request error all yield false.
 */
package com.meltarix.portal.commands.mail.rest.push;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.database.orm.MailFolder;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicator;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.network.requests.RegisterPushBody;
import com.meltarix.portal.push.FirebasePushPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * This command registers folder for push notifications.
 */
public class RegisterPushCommand implements Command<Boolean> {

    /**
     * The command keeps its own list, filled once in the constructor, so later changes to the
     * caller's list do not change which folders get registered.
     */
    private final List<String> folderNames = new ArrayList<>();

    private final Account account;

    @Inject
    FolderProviderClient folderProviderClient;

    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;

    protected FirebasePushPreferences pushPreferences;

    /**
     * Creates the command.
     *
     * @param account the account pushNotifications are registered for.
     * @param folderNames the names of the folders which should be notified about new messages.
     */
    public RegisterPushCommand(Account account, List<String> folderNames) {
        // Injection runs before anything else, so folderProviderClient and
        // mailCommunicatorProvider are set before doCommand can read them.
        ComponentProvider.getApplicationComponent().inject(this);
        this.account = account;
        this.folderNames.addAll(folderNames);
        this.pushPreferences = new FirebasePushPreferences();
    }

    @Override
    public Boolean doCommand() throws CommandException {
        final String firebaseToken = pushPreferences.getPushToken();
        boolean success = false;
        if (account != null) {
            if (!StringUtils.isEmpty(firebaseToken)) {
                final StringBuilder folderIdStringBuilder = new StringBuilder();
                // A name with no stored folder for this account is skipped without a log. Each uid
                // that is found is followed by a comma, so folders with uids a and b build "a,b,".
                for (final String folderName : folderNames) {
                    final MailFolder mailFolder = folderProviderClient.getMailFolder(account.getId(), folderName);
                    if (mailFolder != null) {
                        final String folderId = mailFolder.getUid();
                        Timber.d("Adding folderId for Push: %s", folderId);
                        folderIdStringBuilder.append(folderId).append(',');
                    }
                }
                final String folderIds = folderIdStringBuilder.toString();
                if (!StringUtils.isEmpty(folderIds)) {
                    // The substring drops the final comma, turning "a,b," into "a,b". The
                    // emptiness check above ensures there is at least one character to cut.
                    final RegisterPushBody registerPushBody = new RegisterPushBody(
                            account.getUuid(),
                            "MAIL",
                            "urn:fcm:" + firebaseToken,
                            folderIds.substring(0, folderIds.length() - 1));
                    final MailCommunicator mailCommunicator = mailCommunicatorProvider.getMailCommunicator(account.getUuid());
                    try {
                        // Any status other than 204 counts as failure. Only RequestException is
                        // caught, so other exceptions reach the caller.
                        success = mailCommunicator.registerPush(registerPushBody).code() == 204;
                    } catch (RequestException ex) {
                        Timber.e(ex, "Could not register push: %s", account.getEmail());
                    }
                }
            } else {
                Timber.e("There is no Firebase token for Push Notification");
            }
        }
        return success;
    }
}
