/*
 * Chooses the account on which the smart inbox setup should run. Candidates are available accounts
 * that the brand matcher supports and whose brand matches the brand detected for the running app.
 * The first candidate with SMART_INBOX_SETUP active wins. A caller-supplied UUID takes priority
 * when that account has the feature.
 */
package com.meltarix.portal.ui.smartinbox

import android.app.Application
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import dagger.Reusable
import kotlin.sequences.Sequence

@Reusable
class SmartInboxAccountProvider(
    private val application: Application,
    private val preferences: Preferences,
    private val featureManager: FeatureManager,
    private val smartInboxAccountBrandMatcher: SmartInboxAccountBrandMatcher
    ) {

    fun getAccountToSetupSmartInbox(): Account? {
        // The lazy sequence stops at the first account with the feature enabled, so no later
        // account is filtered or checked.
        return getBrandMatchingAccounts().firstOrNull { account ->
            featureManager.isFeatureActivatedForAccount(account, FeatureEnum.SMART_INBOX_SETUP)
        }
    }

    /**
     * Falls back to the brand search when the UUID is null or the named account lacks the feature.
     * The named account itself is not brand-checked here.
     */
    fun getAccountToSetupSmartInbox(accountUuid: String?): Account? {
        if (accountUuid == null) {
            return getAccountToSetupSmartInbox()
        }

        val passedAccount = preferences.getAccount(accountUuid)

        return if (featureManager.isFeatureActivatedForAccount(passedAccount, FeatureEnum.SMART_INBOX_SETUP)) {
            passedAccount
        } else {
            getAccountToSetupSmartInbox()
        }
    }

    private fun getBrandMatchingAccounts(): Sequence<Account> {
        return preferences.availableAccounts
            .asSequence()
            .filter {
                smartInboxAccountBrandMatcher.isAccountSupported(it) &&
                        BrandHelper.isAppBrandMatchingBrand(it.brand, BrandHelper.detectBrand(application))
            }
    }
}
