package com.meltarix.portal.injection;

import com.meltarix.portal.cleaning.AccountDataCleaner;
import com.meltarix.portal.injection.modules.AccountCleanupModule;

import dagger.Subcomponent;

/**
 * The part of the graph that removes one account's data; AccountCleanupModule names the account.
 */
@Subcomponent(modules = AccountCleanupModule.class)
public interface AccountCleanupComponent {

    AccountDataCleaner accountDataCleaner();

    @Subcomponent.Builder
    interface Builder {
        Builder accountCleanupModule(AccountCleanupModule accountCleanupModule);

        AccountCleanupComponent build();
    }
}
