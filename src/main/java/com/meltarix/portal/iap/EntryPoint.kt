/*
 * Lists the in-app purchase entry points with their string ids and converts between ids and
 * constants.
 */
package com.meltarix.portal.iap

import com.meltarix.portal.account.Account

enum class EntryPoint(val entryPointId: String) {
    MAIL_NAV_DRAWER("mail_navdrawer"),
    MAIL_ACCOUNT_SETTINGS("mail_accountsettings"),
    MAIL_SWIPE_TO_DELETE("mail_swipeToDelete"),
    MAIL_STORAGE_PCL("mail_storagePcl"),
    MAIL_COMPOSE_ATTACHMENT_SIZE("mail_composeAttachmentSize"),
    MAIL_COMPOSE_STORAGE_FULL("mail_composeMailStorageFull");

    /**
     * getEntryPointForAccount yields "mail_navdrawer_int" for MAIL_NAV_DRAWER when
     * account.isGMXCom is true, otherwise "mail_navdrawer".
     */
    companion object {
        /**
         * Appends "_int" to the entry point id for GMX.com accounts
         */
        @JvmStatic
        fun getEntryPointForAccount(account: Account, entryPoint: EntryPoint) =
                entryPoint.entryPointId + if (account.isGMXCom) "_int" else ""

        /**
         * Matches only the exact, case-sensitive base ids, so a suffixed id like
         * "mail_navdrawer_int" or any unknown string throws IllegalArgumentException.
         */
        fun fromString(value: String): EntryPoint =
                when (value) {
                    "mail_navdrawer" -> MAIL_NAV_DRAWER
                    "mail_accountsettings" -> MAIL_ACCOUNT_SETTINGS
                    "mail_swipeToDelete" -> MAIL_SWIPE_TO_DELETE
                    "mail_storagePcl" -> MAIL_STORAGE_PCL
                    "mail_composeAttachmentSize" -> MAIL_COMPOSE_ATTACHMENT_SIZE
                    "mail_composeMailStorageFull" -> MAIL_COMPOSE_STORAGE_FULL
                    else -> throw IllegalArgumentException("$value is not a valid entryPointId")
                }
    }
}
