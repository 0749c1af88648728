package com.meltarix.portal.helper.contacts

import java.util.Locale

/**
 * Picks the character shown in a contact badge: the first letter or digit of the sender's name.
 */
class ContactBadgeCharacterExtractor {

    fun extractCharacter(sender: String?): String {
        val character = sender?.firstOrNull { it.isLetterOrDigit() } ?: return DEFAULT_CHARACTER
        return character.toString().uppercase(Locale.getDefault())
    }

    companion object {
        private const val DEFAULT_CHARACTER = "?"
    }
}
