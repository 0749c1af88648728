/*
 * Supports an account for the smart inbox only if isWEBDE or isGMXNet holds.
 */
package com.meltarix.portal.ui.smartinbox

import com.meltarix.portal.account.Account
import dagger.Reusable

@Reusable
class SmartInboxAccountBrandMatcher {
    fun isAccountSupported(account: Account): Boolean {
        return account.isWEBDE || account.isGMXNet
    }
}
