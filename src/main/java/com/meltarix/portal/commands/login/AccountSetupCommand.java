/*
 * Creates a new mail account from a login and a password and starts its background work. doCommand
 * completes a bare login with a default domain for brand 1 and rejects a name that is already
 * stored. It records a breadcrumb, lets AccountTypeDetector pick the account type from the domain,
 * and has that type perform the setup. The new account then gets contact sync, an inbox refresh,
 * module registration, a notification channel and an immediate user-id job. An
 * AutomaticAccountSetupException is reported to app monitoring with its error type and rethrown
 * unchanged.
 */
package com.meltarix.portal.commands.login;

import android.content.Context;

import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.ObfuscatedUserIdWorker;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.brand.BrandHelper;
import com.meltarix.portal.android.lib.commands.Command;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.appmon.AppMonEvents;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb;
import com.meltarix.portal.trackingcrashes.Level;
import com.meltarix.portal.trackingcrashes.Type;

import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Sets up an account from a login and password.
 */
public class AccountSetupCommand implements Command<Account> {

    /**
     * Includes the "@", so it is appended directly to a bare login.
     */
    public static final String WEB_DE = "@web.de";

    @Inject
    AccountTypeDetector accountTypeDetector;
    @Inject
    Context context;
    @Inject
    MailApplication application;
    @Inject
    PersistentCommandEnqueuer persistentCommandEnqueuer;
    @Inject
    NotificationChannelManager notificationChannelManager;
    @Inject
    Preferences preferences;
    @Inject
    MailAppMonProxy appMon;
    @Inject
    ObfuscatedUserIdWorker.Enqueuer obfuscatedUserIdWorkerEnqueuer;

    private final String login;
    private final String password;

    public AccountSetupCommand(String login, String password) {
        this.login = login;
        this.password = password;
        // Injection runs after the login data is stored, and fills every @Inject field before
        // doCommand.
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public Account doCommand() throws CommandException {
        String fullLogin = login;
        // for brand 1 a login without domain gets the default domain appended
        if (BrandHelper.detectBrand(context.getPackageName()) == 1 && !login.contains("@")) {
            fullLogin = login + WEB_DE;
        }
        // The domain comes from the completed login, so the appended suffix also decides which
        // account type is detected.
        final String domain = new EmailAddress(fullLogin).getDomain();
        try {
            final Account preExistingAccount = preferences.getAccountByName(fullLogin, null);
            if (preExistingAccount != null) {
                // Thrown inside the try, so it also reaches the monitoring report below with error
                // type 5.
                throw new AutomaticAccountSetupException(5);
            } else {
                // Only the domain goes into the breadcrumb; the login and the password do not.
                ComponentProvider.getApplicationComponent().getCrashManager()
                        .addBreadcrumb(
                                new GenericBreadcrumb(
                                        Level.DEBUG, new Date(), Type.DEFAULT,
                                        "Start login process",
                                        "login",
                                        Collections.singletonMap(
                                                "domain", domain)
                                ));

                final AccountType accountType = accountTypeDetector.detect(domain, context);
                // May throw AutomaticAccountSetupException, which the catch below reports.
                final Account account = accountType.setUpAccount(fullLogin, password);
                account.initializeContactSync(context, false);

                // start syncing the inbox straight away
                persistentCommandEnqueuer.refreshFolder(account.getUuid(), account.getInboxFolderName());
                // The account is registered with the modules and gets its channel only after
                // setUpAccount has returned it.
                application.getModulesManager().addAccount(account);
                notificationChannelManager.initNotificationChannel(account);
                obfuscatedUserIdWorkerEnqueuer.enqueueNow(true);

                return account;
            }
        } catch (AutomaticAccountSetupException e) {
            // The numeric error type is sent as a string.
            appMon.sendEvent(AppMonEvents.ACCOUNT_SETUP_FAILED, String.valueOf(e.getErrorType()));
            Timber.e(e, "Could not auto setup account");
            // The same exception object is rethrown, so callers see the original error type.
            throw e;
        }
    }
}
