/*
 * Sets up or removes the server-side push subscription of each configured account through the REST
 * executor. Accounts with push turned on get setupPushing, and the others get stopPushing. If none
 * of them reports being push capable, the REST registrar's registration states are all cleared.
 * The executor is injected in the constructor, so setupPushers may be called straight after
 * construction.
 */
package com.meltarix.portal.push;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor;
import com.meltarix.portal.core.restmail.RESTPushRegistrar;
import com.meltarix.portal.injection.ComponentProvider;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Encapsulates requests to the REST API for setting up the pusher configuration on the server for the registered accounts.
 */
public class PushController {
    @Inject
    RestNonPersistedCommandsExecutor restNonPersistedCommandsExecutor;

    private final RESTPushRegistrar restPushRegistrar = new RESTPushRegistrar();

    public PushController() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    public void setupPushers(boolean forceRegistration) {
        Account[] accounts = ComponentProvider.getApplicationComponent().getPreferences().getAccounts();
        // Stays false when there are no accounts or none uses push, and in either case all
        // registration states are cleared.
        boolean oneAccountIsPushCapable = false;

        for (Account account : accounts) {
            Timber.i("Setting up pushers for account %s", account.getEmail());
            if (account.isUsingPush()) {
                // The forceRegistration flag is passed through to each setupPushing call
                // unchanged.
                boolean accountIsPushCapable = restNonPersistedCommandsExecutor.setupPushing(account, forceRegistration);
                // With OR, one capable account is enough to keep the registration states.
                oneAccountIsPushCapable |= accountIsPushCapable;
                Timber.i("PUSH Setup for %s", account.getEmail());
            } else {
                Timber.i("Push is disabled, remove subscription on the server: %s", account.getEmail());
                restNonPersistedCommandsExecutor.stopPushing(account);
            }
        }
        if (!oneAccountIsPushCapable) {
            Timber.e("No setup Account is push capable");
            restPushRegistrar.clearAllPushRegistrationStates();
        }
    }
}
