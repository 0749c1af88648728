/*
 * Wraps one account for the mail REST layer. The constructor injects its dependencies, then asks
 * the communicator provider for the account's communicator only so that construction fails when
 * none exists. isPushCapable then checks the account against Preferences by UUID.
 */
package com.meltarix.portal.core.restmail;

import android.content.Context;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.AccountUnavailableException;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;

import javax.inject.Inject;

/**
 * The remote mail store of an account, reached through the mail REST service of its mobile
 * context. Creating it fails for an account the app cannot reach.
 */
public class RESTStore {

    @Inject
    Context applicationContext;

    @Inject
    Preferences preferences;

    @Inject
    MailCommunicatorProvider mailCommunicatorProvider;

    @Inject
    LogoutEventManager logoutEventManager;

    private final Account account;

    public RESTStore(Account account) throws AccountUnavailableException {
        // Injection must come first, since mailCommunicatorProvider is null until it runs.
        ComponentProvider.getApplicationComponent().inject(this);
        this.account = account;
        // Fails for an account without a communicator (removed or not logged in).
        mailCommunicatorProvider.getMailCommunicator(account.getUuid());
    }

    /**
     * The REST store delivers new mail by push for every account that is still known.
     */
    public boolean isPushCapable() {
        // Becomes false once the account's UUID is no longer found in Preferences, for example
        // after the account is removed.
        return preferences.getAccount(account.getUuid()) != null;
    }
}
