/*
 * Converts consent strings into the form the ad server takes; a null or blank input gives an empty
 * string.
 */
package com.meltarix.portal.ads

/**
 * Consent string handling (IAB TCF and Google's additional consent).
 */
object TcfLogic {

    /**
     * The provider ids of an additional-consent string ("version~id.id.id") as the ad server takes
     * them ("id.id.id"); empty for no consent string.
     */
    @JvmStatic
    fun convertAcStringForAdition(acString: String?): String {
        if (acString.isNullOrBlank()) {
            return ""
        }
        // Keeps everything after the first '~', or the whole string when there is none: 2~1.35
        // gives 1.35.
        return acString.substringAfter('~', acString)
    }
}
