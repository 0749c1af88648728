/*
 * Receives the chosen number of days together with the id of the folder it applies to.
 */
package com.meltarix.portal.ui.foldermanagement

/**
 * Told which expiry time the user chose for a folder (0: never).
 */
interface ExpireTimeSelected {
    fun selectedExpireTimeForFolder(expireDays: Int, folderId: Long)
}
