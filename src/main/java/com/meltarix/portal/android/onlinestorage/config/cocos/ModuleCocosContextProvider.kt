/*
 * Turns each OnlineStorageAccount into a Cocos Account for the generic provider. It sets the
 * brand, the hashed id and a false paymail flag, then runs an overridable enrichment hook before
 * building the account.
 */
package com.meltarix.portal.android.onlinestorage.config.cocos

import android.content.pm.PackageInfo

import com.meltarix.portal.android.cocos.model.context.Account
import com.meltarix.portal.android.cocos.model.context.AccountBuilder
import com.meltarix.portal.android.cocos.model.context.types.AccountBrand
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation

/**
 * Cocos Context Provider. It consumes [OnlineStorageAccount]
 */
open class ModuleCocosContextProvider(
    deviceClass: String,
    accounts: Array<out OnlineStorageAccount>,
    packageInfo: PackageInfo?,
    packageInformation: PackageInformation,
) : GenericCocosContextProvider<OnlineStorageAccount>(deviceClass, accounts, packageInfo, packageInformation) {

    override fun getCocosAccount(account: OnlineStorageAccount): Account {
        val accountBuilder = AccountBuilder()
        accountBuilder.setBrand(getAccountBrand(account))
        accountBuilder.setHashedAccountId(account.hashedAccountId)
        accountBuilder.setIsPaymail(false)
        // Runs after the default fields are set, so an override can replace any of them before
        // build.
        enrichAccountBuilder(accountBuilder, account)
        return accountBuilder.build()
    }

    /**
     * Account brand codes follow a different mapping from the app brand: 1, 2, 3, 5 and 6 are
     * mapped, while 0, 4 and any other code give UNKNOWN.
     */
    private fun getAccountBrand(currentAccount: OnlineStorageAccount): AccountBrand {
        val brand: AccountBrand
        brand = when (currentAccount.brand) {
            1 -> AccountBrand.WEBDE
            2 -> AccountBrand.MAILCOM
            3 -> AccountBrand.EUE
            5 -> AccountBrand.GMXNET
            6 -> AccountBrand.GMXCOM
            else -> AccountBrand.UNKNOWN
        }
        return brand
    }

    /**
     * Does nothing by default; subclasses override it to add fields to the account.
     */
    protected open fun enrichAccountBuilder(
        accountBuilder: AccountBuilder,
        account: OnlineStorageAccount,
    ) = Unit
}
