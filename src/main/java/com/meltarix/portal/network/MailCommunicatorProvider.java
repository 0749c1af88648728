/*
 * Hands out one MailCommunicator per account UUID, building it on first request and reusing it
 * afterwards. getMailCommunicator first checks that the account still exists in Preferences. If it
 * is gone, the method drops any cached entry and throws; otherwise it returns the cached
 * communicator or builds one under a lock through intitializeCommunicator. The constructor pulls
 * preferences and context from the application component, so both are set before any lookup. The
 * cache map is shared by every caller of one provider instance.
 */
package com.meltarix.portal.network;

import android.accounts.AccountManager;
import android.content.Context;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.authenticator.oauth2client.JsonOAuth2ClientFactoryFactory;
import com.meltarix.portal.android.lib.requestflow.AccessTokenProvider;
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider;
import com.meltarix.portal.authenticator.OAuthCredentialStore;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.auth.UasAuthenticator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class MailCommunicatorProvider {

    /**
     * Cache keyed by account UUID; an entry is removed only when a lookup finds that the account
     * is no longer in preferences.
     */
    private final Map<String, MailCommunicator> map = new ConcurrentHashMap<>();

    @Inject
    Preferences preferences;

    @Inject
    Context context;

    public MailCommunicatorProvider() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    public MailCommunicator getMailCommunicator(String uuid) throws AccountUnavailableException {
        MailCommunicator mailCommunicator;
        // Preferences are read on every call, even for cached UUIDs, so a deleted account is
        // caught before a stale communicator is returned.
        Account savedAccount = preferences.getAccount(uuid);

        if (savedAccount == null) {
            map.remove(uuid);
            throw new AccountUnavailableException("Account UUID:" + uuid);
        } else if (map.containsKey(uuid)) {
            mailCommunicator = map.get(uuid);
        } else {
            // ConcurrentHashMap.put doesn't process whole operation as one atomic task.
            synchronized (map) {
                // Second check under the lock: two threads that both missed the cache would
                // otherwise each build a communicator, and the later put would replace the first.
                if (map.containsKey(uuid)) {
                    mailCommunicator = map.get(uuid);
                } else {
                    mailCommunicator = intitializeCommunicator(savedAccount);
                    map.put(uuid, mailCommunicator);
                }
            }
        }
        return mailCommunicator;
    }

    /**
     * OAuth2 accounts get a token provider, a mobile context provider and an OAuth2 client factory
     * picked by the account's brand, with no UAS authenticator. Every other method gets a
     * UasAuthenticator that uses the account itself as its login token source, with null for the
     * OAuth parts. The boolean argument is true only on the OAuth2 path.
     */
    public MailCommunicator intitializeCommunicator(Account account) {
        MailCommunicator mailCommunicator;
        if (account.getAuthenticationMethod() == Account.AuthenticationMethod.OAUTH2) {
            // Setup OAUth2
            AccountManager amanager = AccountManager.get(context);
            android.accounts.Account androidAccount = account.getAndroidAccount(context);
            AccessTokenProvider accessTokenProvider =
                    new AccessTokenProvider(amanager, androidAccount);
            OAuthCredentialStore credentialStore = new OAuthCredentialStore();
            JsonOAuth2ClientFactoryFactory jsonFactory =
                    new JsonOAuth2ClientFactoryFactory(credentialStore);
            mailCommunicator =
                    new MailCommunicator(
                            null,
                            true,
                            accessTokenProvider,
                            new MobileContextProvider(context, accessTokenProvider),
                            account,
                            jsonFactory.oAuth2ClientFactory(account.getEuebrand()));
        } else {
            // setup UAS
            UasAuthenticator ua =
                    new UasAuthenticator(
                            account,
                            account.getUasHost(),
                            account.getLoginName(),
                            account.getRestServiceId());
            mailCommunicator = new MailCommunicator(ua, false, null, null, account, null);
        }
        return mailCommunicator;
    }
}
