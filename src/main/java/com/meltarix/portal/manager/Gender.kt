/*
 * Maps a stored gender string to one of three values by trimming and upper-casing it, then
 * matching a fixed set of spellings.
 */
package com.meltarix.portal.manager

enum class Gender {
    MALE,
    FEMALE,
    UNKNOWN;

    companion object {
        /**
         * The gender of the stored user data: the enum name in any case, or the short forms
         * "m"/"f" (also "w"); anything else, and null, is [UNKNOWN].
         */
        @JvmStatic
        fun fromString(value: String?): Gender {
            // A null input returns UNKNOWN before any matching. uppercase() works independently of
            // the device locale, so the device language does not change the result.
            val normalized = value?.trim()?.uppercase() ?: return UNKNOWN
            // For example, " frau " becomes "FRAU" and gives FEMALE, while "" or "x" give UNKNOWN.
            return when (normalized) {
                "MALE", "M", "MR", "HERR" -> MALE
                "FEMALE", "F", "W", "MRS", "MS", "FRAU" -> FEMALE
                else -> UNKNOWN
            }
        }
    }
}
