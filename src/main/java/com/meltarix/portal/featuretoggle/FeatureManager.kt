/*
 * The checks run in order: membership in the built-in set, then the feature's own switches, then
 * the account. getFeature builds a new Feature on every call, so nothing is cached here and a
 * changed config takes effect at the next call.
 */
package com.meltarix.portal.featuretoggle

import com.meltarix.portal.account.Account
import com.meltarix.portal.featuretoggle.features.FeatureProvider

/**
 * Answers whether a feature is on: it must be built in ([enabledFeatures]) and switched on by the
 * config or an override; for an account, the feature must also be available for it.
 */
class FeatureManager(
    private val enabledFeatures: Set<FeatureEnum>,
    private val featureProvider: FeatureProvider
) {

    fun isFeatureEnabled(featureEnum: FeatureEnum): Boolean {
        if (!enabledFeatures.contains(featureEnum)) {
            return false
        }
        val feature = featureProvider.getFeature(featureEnum)
        // A true override turns the feature on even when the config says off; with the override
        // false, the config value decides.
        return feature.isEnabledByOverride || feature.isEnabledByConfig
    }

    fun isFeatureActivatedForAccount(account: Account?, featureEnum: FeatureEnum): Boolean {
        return account != null &&
            isFeatureEnabled(featureEnum) &&
            featureProvider.getFeature(featureEnum).isAvailableForAccount(account)
    }

    fun isFeatureActivatedForAccount(accountId: Long, featureEnum: FeatureEnum): Boolean {
        // An id that gives no account yields null, and so false.
        return isFeatureActivatedForAccount(featureProvider.getAccount(accountId), featureEnum)
    }
}
