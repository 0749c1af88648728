/*
 * Each regex matches one character, and FolderNameValidator applies it to every character of a
 * name in turn.
 */
package com.meltarix.portal.ui.foldermanagement.view

/**
 * Which characters a folder name may hold and how long it may be, per mail brand. The GMX and
 * WEB.DE servers take letters, digits, spaces and common punctuation; mail.com takes no umlauts.
 */
enum class FolderNamePolicy(val validChars: Regex, val maxLength: Int) {
    DEFAULT(Regex("[\\p{L}\\p{N} ._\\-+!?()&,;:'@#\$%=]"), 40),
    MAILCOM(Regex("[A-Za-z0-9 ._\\-+!?()&,;:'@#\$%=]"), 40);

    companion object {
        /**
         * Dots are removed and case is ignored before comparing, so a brand spelled with a dot or
         * in lower case still maps to MAILCOM; null or any other value gives DEFAULT.
         */
        @JvmStatic
        fun ofBrand(brand: String?): FolderNamePolicy =
            if (brand != null && brand.replace(".", "").equals("MAILCOM", ignoreCase = true)) MAILCOM else DEFAULT
    }
}
