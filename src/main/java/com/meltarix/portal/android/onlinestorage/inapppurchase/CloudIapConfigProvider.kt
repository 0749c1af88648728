/*
 * Builds a CloudIapConfig on each call by wrapping a new IapCocosConfiguration made from the
 * context, the package information and an array copied from the account manager's current account
 * list.
 */
package com.meltarix.portal.android.onlinestorage.inapppurchase

import android.content.Context
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation

class CloudIapConfigProvider(
    private val context: Context,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val packageInformation: PackageInformation,
) {
    fun generateIapConfig(): CloudIapConfig {
        // Accounts are read when this runs, so accounts added afterwards only appear in configs
        // generated later.
        val cocosConfiguration = IapCocosConfiguration(
            context = context,
            accounts = onlineStorageAccountManager.listOfAccounts.toTypedArray(),
            packageInformation = packageInformation,
        )
        return CloudIapConfig(cocosConfiguration)
    }
}
