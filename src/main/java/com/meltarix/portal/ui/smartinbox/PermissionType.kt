/*
 * Lists the permission kinds, each with its local version string and the name used for it in JSON.
 */
package com.meltarix.portal.ui.smartinbox

enum class PermissionType(val localVersion: String, private val jsonRepresentation: String) {
    SI_SMART_INBOX("1.2.0", "SI_SMART_INBOX"),
    SI_MANUAL("1.0.3", "SI_MANUAL"),
    SI_TRACK_AND_TRACE("1.0.3", "SI_TRACK_AND_TRACE"),
    SI_INTEREST_BASED_ADS("1.1.0", "SI_INTEREST_BASED_ADS");

    fun toJsonRepresentation() = jsonRepresentation

    companion object {
        /**
         * first throws NoSuchElementException when no entry has the given name.
         */
        fun fromJsonRepresentation(string: String): PermissionType {
            return values().first {
                it.toJsonRepresentation() == string
            }
        }
    }
}
