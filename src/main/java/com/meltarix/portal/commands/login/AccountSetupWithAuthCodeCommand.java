/*
 * Creates a new mail account from an authorization-code container instead of a password, and
 * starts its background work. doCommand takes the email from the container and completes a bare
 * name with a default domain for brand 1. It rejects an address that is already stored, records a
 * breadcrumb through the injected crash manager, and lets AccountTypeDetector pick the account
 * type from the domain. That type performs the setup with the whole container. Contact sync, an
 * inbox refresh, module registration, a notification channel and an immediate user-id job follow.
 * An AutomaticAccountSetupException is reported with its own monitoring event and error type, then
 * rethrown unchanged.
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
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeContainer;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb;
import com.meltarix.portal.trackingcrashes.Level;
import com.meltarix.portal.trackingcrashes.Type;

import java.util.Collections;
import java.util.Date;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Sets up an account from an authorization code.
 */
public class AccountSetupWithAuthCodeCommand implements Command<Account> {

    /**
     * Includes the "@", so it is appended directly to a bare name.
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
    /**
     * Injected here, so the breadcrumb step does not look the crash manager up through
     * ComponentProvider.
     */
    @Inject
    CrashManager crashManager;

    private final AuthorizationCodeContainer authorizationCodeContainer;

    public AccountSetupWithAuthCodeCommand(AuthorizationCodeContainer authorizationCodeContainer) {
        this.authorizationCodeContainer = authorizationCodeContainer;
        // Injection follows storing the container and fills all @Inject fields before doCommand.
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public Account doCommand() throws CommandException {
        String fullEmail = authorizationCodeContainer.getEmail();
        // for brand 1 an email without domain gets the default domain appended
        if (BrandHelper.detectBrand(context.getPackageName()) == 1 && !authorizationCodeContainer.getEmail().contains("@")) {
            fullEmail = authorizationCodeContainer.getEmail() + WEB_DE;
        }
        // The domain comes from the completed address, so the appended suffix decides which
        // account type is detected.
        final String domain = new EmailAddress(fullEmail).getDomain();
        try {
            // An existing account with the same name fails with error type 5. That exception is
            // caught below and reported like any other setup failure.
            final Account preExistingAccount = preferences.getAccountByName(fullEmail, null);
            if (preExistingAccount != null) {
                throw new AutomaticAccountSetupException(5);
            } else {
                // Only the domain goes into the breadcrumb, never the code data.
                crashManager
                        .addBreadcrumb(
                                new GenericBreadcrumb(
                                        Level.DEBUG, new Date(), Type.DEFAULT,
                                        "Start login process",
                                        "login",
                                        Collections.singletonMap(
                                                "domain", domain)
                                ));

                final AccountType accountType = accountTypeDetector.detect(domain, context);
                // The whole container is passed on, so the account type receives the code data
                // rather than a password.
                final Account account = accountType.setUpAccount(fullEmail, authorizationCodeContainer);
                // Contact sync is started for the new account before the inbox refresh is
                // enqueued.
                account.initializeContactSync(context, false);

                // start syncing the inbox straight away
                persistentCommandEnqueuer.refreshFolder(account.getUuid(), account.getInboxFolderName());
                // Registration and the notification channel happen only after setUpAccount has
                // returned an account.
                application.getModulesManager().addAccount(account);
                notificationChannelManager.initNotificationChannel(account);
                obfuscatedUserIdWorkerEnqueuer.enqueueNow(true);

                return account;
            }
        } catch (AutomaticAccountSetupException e) {
            // A separate event constant, ACCOUNT_SETUP_AUTH_CODE_FAILED, keeps failures on this
            // path apart in monitoring.
            appMon.sendEvent(AppMonEvents.ACCOUNT_SETUP_AUTH_CODE_FAILED, String.valueOf(e.getErrorType()));
            Timber.e(e, "Could not auto setup account");
            // The same exception is rethrown, so callers see its original error type.
            throw e;
        }
    }
}
