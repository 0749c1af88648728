/*
 * Resolves a sender name for an address, first from stored accounts and then from the address
 * itself; both fields are filled from the application component at construction.
 */
package com.meltarix.portal.commands.login

import android.content.Context
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.injection.ComponentProvider
import java.util.Locale
import javax.inject.Inject

/**
 * Finds the name to send mails under for a mail address: the name an existing account with that
 * address already uses, else one made from the address's local part ("jane.doe" gives "Jane Doe").
 */
class OwnerNameResolver {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var preferences: Preferences

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    fun getOwnerName(email: String?): String {
        if (email.isNullOrEmpty()) {
            return ""
        }
        // Compares addresses case-insensitively and takes the first account, in list order, whose
        // name is non-empty.
        preferences.accounts
            .firstOrNull { email.equals(it.email, ignoreCase = true) && !it.name.isNullOrEmpty() }
            ?.let { return it.name }
        return email.substringBefore('@')
            .split('.', '_', '-')
            .filter { it.isNotEmpty() }
            .joinToString(" ") { part -> part.replaceFirstChar { it.titlecase(Locale.getDefault()) } }
    }
}
