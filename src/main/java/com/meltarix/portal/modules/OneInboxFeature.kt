/*
 * Gates the One Inbox feature on the remote features config, never by override, and for an account
 * only when One Inbox is both active and chosen.
 */
package com.meltarix.portal.modules

import com.meltarix.portal.account.Account
import com.meltarix.portal.featuretoggle.Feature
import com.meltarix.portal.manager.FeaturesConfigBlock
import com.meltarix.portal.oneinbox.OneInboxPreferences

class OneInboxFeature(
    private val configBlock: FeaturesConfigBlock,
    private val oneInboxPreferences: OneInboxPreferences
) : Feature {
    override val isEnabledByConfig: Boolean
        get() = configBlock.isOneInboxEnabled()
    override val isEnabledByOverride: Boolean
        get() = false

    override fun isAvailableForAccount(account: Account) =
        account.isOneInboxActive && account.isOneInboxChosen
}
