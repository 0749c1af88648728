/*
 * Three separate answers per feature, which FeatureManager combines: config and override as
 * alternatives, account availability as an extra gate.
 */
package com.meltarix.portal.featuretoggle

import com.meltarix.portal.account.Account

/**
 * One switchable feature: on when the remote config or a (debug) override turns it on, and per
 * account only where [isAvailableForAccount] allows it.
 */
interface Feature {
    val isEnabledByConfig: Boolean

    val isEnabledByOverride: Boolean

    fun isAvailableForAccount(account: Account): Boolean
}
