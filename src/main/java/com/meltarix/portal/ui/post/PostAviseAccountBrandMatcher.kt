package com.meltarix.portal.ui.post

import android.app.Application

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.brand.Brand
import com.meltarix.portal.android.lib.brand.BrandHelper

import dagger.Reusable

/**
 * Matches both [Account] and [AppBrand][com.meltarix.portal.android.lib.brand.Brand.AppBrand]
 * for different criteria relevant to post-avise.
 */
@Reusable
class PostAviseAccountBrandMatcher(private val application: Application) {

    /**
     * Matches if an [Account] supports Post-Avise.
     *
     * There are currently two aspects for this:
     * - The [Account] brand
     * - The country code of the [Account]
     *
     * @param account The [Account] to check
     * @return `true` if the [Account] supports Post-Avise, `false` otherwise
     */
    fun isAccountSupported(account: Account): Boolean {
        // The comparison ignores case, so "de" and "De" count as German too. A null country code
        // never matches.
        val isGermanCountry = account.countryCodeIso.equals("DE", ignoreCase = true)
        // Both brands need the German country code. An account with either brand but another
        // country is reported as unsupported.
        return account.isWEBDE && isGermanCountry || account.isGMXNet && isGermanCountry
    }

    /**
     * Checks if the [Account]s [Brand] is the same [AppBrand] this app uses.
     *
     * The [AppBrand] is calculated ba this [BrandHelper] from this application.
     *
     * @param account The [Account] to check
     * @return `true` when the app has the same [AppBrand] as this [Account], `false` otherwise
     *
     * @see [isAccountSupported]
     */
    fun isAccountFromAppBrand(account: Account) =
        Brand.getAppBrandName(BrandHelper.detectBrand(application)) == Brand.getAppBrandName(account.brand)
}
