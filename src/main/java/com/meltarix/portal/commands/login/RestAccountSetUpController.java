/*
 * Creates, logs in and stores a new mail account, and removes the account from preferences again
 * when any step fails. Both setUpAccount overloads build an Account from the injected provider's
 * template with createRestAccount, then log it in: the password overload picks a legacy or OAuth2
 * controller, while the authorization-code overload always uses the injected OAuth2 controller.
 * Each then runs doAfterLoginSteps, which decides contact-sync eligibility, persists the account,
 * enables Firebase messaging auto-init, runs extra service and folder commands, and sets up push.
 * Every failure is logged and rethrown as an AutomaticAccountSetupException carrying a numeric
 * code.
 */
package com.meltarix.portal.commands.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import com.google.firebase.messaging.FirebaseMessaging;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.LoginException;
import com.meltarix.portal.android.lib.commands.CommandException;
import com.meltarix.portal.android.mail.compose.identities.Identity;
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;
import com.meltarix.portal.commands.DoAdditionalServiceCommand;
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeContainer;
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.ui.login.legacy.setup.Provider;

import de.web.mobile.android.mail.R;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

@SuppressWarnings("squid:S1192")
public class RestAccountSetUpController implements AccountSetUpInterface {
    @Inject
    Context context;

    @Inject
    AccountProviderClient accountProviderClient;

    @Inject
    OkHttpClient okHttpClient;

    @Inject
    OAuth2LoginController loginController;

    @Inject
    Preferences preferences;

    @Inject
    CorrectLoginIdentityVerifier correctLoginIdentityVerifier;

    @Inject
    PlayStoreAvailabilityHelper playStoreAvailabilityHelper;

    @Inject
    UserActionServiceHelper userActionServiceHelper;

    @Inject
    IdentityRepo identityRepo;

    private final Provider provider;

    public RestAccountSetUpController(Provider provider) {
        ComponentProvider.getApplicationComponent().inject(this);
        this.provider = provider;
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public Account setUpAccount(final String email, final String userInputPassword) throws AutomaticAccountSetupException {
        Account account = null;
        try {
            account = createRestAccount(email, userInputPassword);
            account.setAlphabeticFolderSorting(true);

            // commit() writes synchronously, so the per-account flag (key uuid +
            // ".should_clean_refresh_token") is stored as false before login starts.
            if (account.getAuthenticationMethod() == Account.AuthenticationMethod.OAUTH2) {
                SharedPreferences sharedPreferences
                    = context.getSharedPreferences("com.meltarix.android.clean_refresh_token", Activity.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(account.getUuid() + ".should_clean_refresh_token", false).commit();
            }

            // The login controller gets the raw email and password again, because
            // createRestAccount only places them in the store URI.
            RestLoginController restLoginController = getLoginController(account, provider, context);
            restLoginController.login(account, email, userInputPassword);

            doAfterLoginSteps(account);
            return account;
        } catch (IOException e) {
            Timber.e(e, "Network problems");
            cleanUpAccount(account);
            throw new AutomaticAccountSetupException(1);
        } catch (LoginException e) {
            Timber.e(e, "LegacyLoginException: Status: " + e.getStatus() + " Reason: " + e.getReason());
            cleanUpAccount(account);
            throw convertLoginException(e);
        } catch (AutomaticAccountSetupException e) {
            Timber.e(e, "AutomaticAccountSetupException");
            cleanUpAccount(account);
            throw e;
        } catch (Exception e) {
            Timber.e(e, "Exception");
            cleanUpAccount(account);
            throw new AutomaticAccountSetupException(3);
        }
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public Account setUpAccount(String email, AuthorizationCodeContainer authorizationCodeContainer) throws
            AutomaticAccountSetupException {
        Account account = null;
        try {
            account = createRestAccount(email, authorizationCodeContainer.getAuthorizationCode());
            account.setEuebrand(authorizationCodeContainer.getEueBrand());
            account.setAlphabeticFolderSorting(true);

            if (account.getAuthenticationMethod() == Account.AuthenticationMethod.OAUTH2) {
                SharedPreferences sharedPreferences
                    = context.getSharedPreferences("com.meltarix.android.clean_refresh_token", Activity.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(account.getUuid() + ".should_clean_refresh_token", false).commit();
            }
            loginController.login(account, authorizationCodeContainer);
            // The account is added to preferences before the identity check; persistAccount later
            // adds it again after saving.
            preferences.addNewAccount(account);
            correctLoginIdentityVerifier.verifyCorrectIdentity(account);

            doAfterLoginSteps(account);
            return account;
        } catch (IOException e) {
            Timber.e(e, "Network problems");
            cleanUpAccount(account);
            throw new AutomaticAccountSetupException(1);
        } catch (AutomaticAccountSetupException e) {
            Timber.e(e, "AutomaticAccountSetupException");
            cleanUpAccount(account);
            throw e;
        } catch (Exception e) {
            Timber.e(e, "Exception");
            cleanUpAccount(account);
            throw new AutomaticAccountSetupException(3);
        }
    }

    /**
     * Order matters: contact-sync eligibility is settled before the account is saved, and
     * persistAccount must run before setupPush because it supplies the id. A failed eligibility
     * lookup throws IOException before anything is persisted. Folder refresh and additional
     * service calls log their CommandException instead of failing setup.
     */
    private void doAfterLoginSteps(Account account) throws IOException {
        checkIfAccountCanUseContactSync(account);
        long accountId = persistAccount(account);
        enableFirebaseMessagingAutoInit();
        doAdditionalServiceCalls(account);
        refreshFolders(account.getUuid());
        setupPush(accountId);
    }

    @VisibleForTesting
    protected void enableFirebaseMessagingAutoInit() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    @VisibleForTesting
    protected RestLoginController getLoginController(Account account, Provider provider, Context context) {
        // A new LegacyLoginController is created on each call for LEGACY_TOKEN accounts; every
        // other authentication method shares the injected OAuth2 controller.
        if (account.getAuthenticationMethod() == Account.AuthenticationMethod.LEGACY_TOKEN) {
            final LegacyLoginController legacyLoginController = new LegacyLoginController(context);
            legacyLoginController.setProvider(provider);
            return legacyLoginController;
        } else {
            return loginController;
        }
    }

    @VisibleForTesting
    protected void checkIfAccountCanUseContactSync(Account account) throws IOException {
        boolean canUseContactsSync;

        // Accounts that pass one of the four brand checks always get contact sync; accounts that
        // pass isEue ask a remote service; all others get none.
        if (account.isWEBDE() || account.isGMXCom() || account.isGMXNet() || account.isMailcom()) {
            canUseContactsSync = true;
        } else if (account.isEue()) {
            //EUE Provider: contact sync only without an OX type
            final Response oxJumpResponse = callOXJumpService(account);
            if (!oxJumpResponse.isSuccessful()) {
                throw new IOException("Could not get OXType of account");
            }

            // Contact sync is allowed only when the response body is exactly "NONE"; the
            // comparison is case-sensitive, and any other text disables it.
            canUseContactsSync = "NONE".equals(oxJumpResponse.body().string());
        } else {
            canUseContactsSync = false;
        }

        account.setCanUseContactSync(canUseContactsSync);
    }

    @VisibleForTesting
    protected Response callOXJumpService(Account account) throws IOException {
        final HttpUrl url = HttpUrl.parse("https://oxjump.example/getOxType").newBuilder()
                .addQueryParameter("account", account.getEmail())
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        return okHttpClient.newCall(request).execute();
    }

    protected AutomaticAccountSetupException convertLoginException(LoginException loginException) {
        // Only status 0 is mapped specially: reason 21 gives code 4 and reason 20 gives code 0.
        // For example, status 0 with reason 22, or status 1 with reason 21, falls through to code
        // 3.
        if (loginException.getStatus() == 0
                && loginException.getReason() == 21) {
            return new AutomaticAccountSetupException(4);

        } else if (loginException.getStatus() == 0
                && loginException.getReason() == 20) {
            return new AutomaticAccountSetupException(0);
        }
        return new AutomaticAccountSetupException(3);
    }

    @VisibleForTesting
    protected Account createRestAccount(final String email, final String password)
            throws URISyntaxException {
        // Both timestamps get the current time, so the new account counts as just opened and has
        // no earlier mail to notify about.
        final Account account = new Account();
        account.setLastTimeUserEnteredAccount(System.currentTimeMillis());
        account.setLastNotifiedInternalDate(System.currentTimeMillis());
        account.setEuebrand(provider.getEuebrand());

        String loginName = email;
        account.setLoginName(loginName);
        account.setEmail(email);
        account.setOutboxFolderName(context.getString(R.string.special_mailbox_name_outbox));
        // Special folder names start empty, so they are unset until a later step fills them.
        resetSpecialFolderNames(account);

        final String userName = loginName;
        final String userInputPassword = password;
        URI tmpUri = provider.getIncomingUriTemplate();

        // The store URI keeps only the template's scheme, host and port and puts "login:password"
        // in the user info; path, query and fragment are null. The URI constructor percent-encodes
        // characters that are not allowed in user info, such as the '@' of the email, and a
        // template port of -1 leaves the port out.
        final URI testUri = new URI(tmpUri.getScheme(),
                userName + ":" + userInputPassword,
                tmpUri.getHost(),
                tmpUri.getPort(),
                null,
                null,
                null);

        account.setStoreUri(testUri.toString());

        final boolean googlePlayServiceAvailable = playStoreAvailabilityHelper.isGooglePlayServiceAvailable();

        // With Google Play services present, push is enabled and polling drops to every 180
        // minutes; without them the account polls every 30 minutes.
        account.setUsingPush(googlePlayServiceAvailable);
        if (googlePlayServiceAvailable) {
            account.setAutomaticCheckIntervalMinutes(180);
        } else {
            account.setAutomaticCheckIntervalMinutes(30);
        }

        // LED colours are set only for accounts that match a brand check here; other accounts keep
        // the default NotificationSetting colour.
        if (account.isWEBDE()) {
            account.getNotificationSetting().setLedColor(16365824);
        }
        if (account.isGMXCom() || account.isGMXNet()) {
            account.getNotificationSetting().setLedColor(537994);
        }
        if (account.isMailcom()) {
            account.getNotificationSetting().setLedColor(5405887);
        }
        if (account.isEue()) {
            account.getNotificationSetting().setLedColor(15759);
        }
        // Capabilities are initialised last, after the store URI and brand-dependent settings are
        // already in place.
        account.initCapabilities();


        return account;
    }

    private void resetSpecialFolderNames(Account account) {
        account.setDraftsFolderName("");
        account.setTrashFolderName("");
        account.setSentFolderName("");
        account.setArchiveFolderName("");
        account.setSpamFolderName("");
    }

    @VisibleForTesting
    protected long persistAccount(Account newAccount) {
        // Use the owner's name of the email address as the account name.
        OwnerNameResolver resolver = new OwnerNameResolver();
        // The account name comes from OwnerNameResolver applied to the email address.
        final String sentName = resolver.getOwnerName(newAccount.getEmail());
        newAccount.setName(sentName);

        // The account is saved before addNewAccount, and its id is read only after both calls.
        newAccount.save(preferences, true);
        preferences.addNewAccount(newAccount);

        long accountId = newAccount.getId();
        preferences.setLastUsedAccountId(accountId);

        // Brand 3 accounts get a local fallback identity built from the account name, its email
        // (or the login name when the email is null) and its signature.
        if (newAccount.getBrand() == 3) {
            identityRepo.insertIdentitiesBlocking(Identity.localFallbackIdentity(
                accountId, newAccount.getName(),
                newAccount.getEmail() != null ? newAccount.getEmail() : newAccount.getLoginName()
                , newAccount.getSignature()));
        }
        return accountId;
    }

    @VisibleForTesting
    protected void setupPush(long accountId) {
        userActionServiceHelper.setupPushing(accountId);
    }

    @VisibleForTesting
    protected void refreshFolders(String accountUuid) {
        try {
            // The command runs synchronously on the calling thread; a failure is only logged, so
            // setup goes on without a folder list.
            new GetFoldersRestCommand(accountUuid).doCommand();
        } catch (CommandException commandException) {
            Timber.e(commandException, "refreshFolders failed");
        }
    }

    @VisibleForTesting
    protected void doAdditionalServiceCalls(Account account) {
        try {
            new DoAdditionalServiceCommand(account).doCommand();
        } catch (CommandException commandException) {
            Timber.e(commandException, "some error happened during executing additionalServiceCalls");
        }
    }

    /**
     * Null-safe, because setup can fail before any account object exists.
     */
    public void cleanUpAccount(Account account) {
        if (account != null) {
            preferences.deleteAccount(account);
        }
    }
}
