package com.meltarix.portal.cleaning

import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.injection.modules.AccountCleanupModule

import timber.log.Timber

/**
 * Removes the data of an account.
 */
class AccountRemover {
    /**
     * Private lock object, so removals through this instance run one at a time.
     */
    private val lock = Any()

    /**
     * Cleans up the data of the given account.
     * @param accountUuid identifier for the account
     */
    fun removeAccount(accountUuid: String) {
        // The lock is per instance, so removals are serialized only when callers share the same
        // AccountRemover.
        synchronized(lock) {
            try {
                val applicationComponent = ComponentProvider.getApplicationComponent()
                // A new cleanup component is built for each call, scoped to the given account
                // UUID.
                val billingComponent = applicationComponent.accountCleanupBuilder()
                    .accountCleanupModule(AccountCleanupModule(accountUuid)).build()
                val accountDataCleaner = billingComponent.accountDataCleaner()
                accountDataCleaner.clean()
            } catch (exception: Exception) {
                // Every exception is logged and swallowed, so callers cannot tell whether the
                // removal failed.
                Timber.e(exception, "An error occurred while deleting the account $accountUuid")
            }
        }
    }
}
