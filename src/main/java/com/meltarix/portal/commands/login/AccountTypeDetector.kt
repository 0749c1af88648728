/*
 * Looks up the lower-cased domain in a fixed table of supported domains and wraps the brand it
 * finds in an AccountType, together with a shared REST store URI. The context argument is not
 * read.
 */
package com.meltarix.portal.commands.login

import android.content.Context
import com.meltarix.portal.account.Account
import com.meltarix.portal.ui.login.legacy.setup.Provider
import java.net.URI
import java.util.Locale

/**
 * Finds the provider of a mail domain; domains of other providers cannot be set up.
 */
class AccountTypeDetector {

    @Throws(AutomaticAccountSetupException::class)
    fun detect(domain: String, @Suppress("UNUSED_PARAMETER") context: Context): AccountType {
        // Matching is exact after lower-casing with Locale.ROOT. So "GMX.Net" finds BRAND_GMXNET,
        // while a subdomain such as "mail.gmx.net" or a whole address fails with error type 2.
        val brand = BRANDS_BY_DOMAIN[domain.lowercase(Locale.ROOT)]
            ?: throw AutomaticAccountSetupException(2)
        // Every call builds a new Provider and a new AccountType.
        return AccountType(Provider(brand, URI(STORE_URI_TEMPLATE)))
    }

    companion object {
        /**
         * REST store of all brands; the REST service itself is found through the mobile context.
         */
        private const val STORE_URI_TEMPLATE = "rest://localhost"

        private val BRANDS_BY_DOMAIN = mapOf(
            "web.de" to Account.BRAND_WEBDE,
            "gmx.de" to Account.BRAND_GMXNET,
            "gmx.net" to Account.BRAND_GMXNET,
            "gmx.at" to Account.BRAND_GMXNET,
            "gmx.ch" to Account.BRAND_GMXNET,
            "gmx.com" to Account.BRAND_GMXCOM,
            "gmx.us" to Account.BRAND_GMXCOM,
            "gmx.co.uk" to Account.BRAND_GMXCOM,
            "gmx.fr" to Account.BRAND_GMXCOM,
            "gmx.es" to Account.BRAND_GMXCOM,
            "mail.com" to Account.BRAND_MAILCOM,
            "email.com" to Account.BRAND_MAILCOM,
            "usa.com" to Account.BRAND_MAILCOM,
            "online.de" to Account.BRAND_EUE,
            "onlinehome.de" to Account.BRAND_EUE,
            "1und1.de" to Account.BRAND_EUE
        )
    }
}
