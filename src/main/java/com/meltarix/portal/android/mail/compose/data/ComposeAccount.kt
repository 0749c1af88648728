/*
 * Wraps one account brand and derives from it whether cloud storage attachments are offered.
 */
package com.meltarix.portal.android.mail.compose.data

import com.meltarix.portal.android.mail.compose.ComposeModule

/**
 * The compose screen's view of an account: its brand, which decides whether files can be attached
 * from the brand's cloud storage.
 */
data class ComposeAccount(
    val accountBrand: ComposeModule.AccountBrand
) {
    /**
     * Computed on each read from accountBrand. Only the four brands listed give true, and any
     * other brand, including one added to AccountBrand, falls into else and gives false.
     */
    val isSmartDriveCapable: Boolean
        get() = when (accountBrand) {
            ComposeModule.AccountBrand.GMX_NET,
            ComposeModule.AccountBrand.GMX_COM,
            ComposeModule.AccountBrand.WEB_DE,
            ComposeModule.AccountBrand.MAIL_COM -> true
            else -> false
        }
}
