/*
 * Maps an account's numeric brand code to the brand string used for ad targeting, with codes 0 and
 * 5 further split by country ISO code. A null account, code 3 or any unknown code yields an empty
 * string.
 */
package com.meltarix.portal.helper

import com.meltarix.portal.account.Account
import java.util.Locale

object BrandDetector {
    fun getAditionBrand(account: Account?, countryISO: String?): String {

        return when (account?.brand) {
            // The country is lowercased with Locale.ROOT, so "AT" and "at" match alike. A null or
            // other country gives the plain variant.
            0, 5 ->
                if ("at" == countryISO?.toLowerCase(Locale.ROOT)) {
                    "gmxat"
                } else if ("ch" == countryISO?.toLowerCase(Locale.ROOT)) {
                    "gmxch"
                } else {
                    "gmx"
                }
            1 -> "webde"
            6 -> "gmxint"
            2 -> "mailcom"
            3 -> ""
            else -> ""
        }
    }
}
