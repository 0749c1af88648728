/*
 * Keeps a per-address record of mail receivers and delegates to KnownReceiversDao for storage.
 * Each write first reads the row by email address, then either changes the fields of that row and
 * updates it, or inserts a new one. Sends raise a contact count, while a separate show-images flag
 * can be set without counting as a contact. Lookups for autocomplete fetch matching rows as a
 * Cursor and hand them, with the contacts Cursor, to the merger helper.
 */
package com.meltarix.portal.android.mail.knownreceivers

import android.database.Cursor

import com.meltarix.portal.android.mail.knownreceivers.room.KnownReceiverEntity
import com.meltarix.portal.android.mail.knownreceivers.room.KnownReceiversDao

/**
 * A thin layer between the datasource (the [KnownReceiversDao]) and the application.
 */
@KnownReceiversScope
class KnownReceiversRepo constructor(
        private val knownReceiversDao: KnownReceiversDao,
        private val mergerHelper: KnownReceiverMergerHelper) {

    /**
     * For an address already stored, only the count goes up and the given name is ignored, so an
     * existing display name is never replaced here.
     */
    fun addOrIncrementKnownReceiver(name: String?, email: String) {
        val existingEntry = knownReceiversDao.get(email)
        if (existingEntry != null) {
            existingEntry.contactedCount += 1
            knownReceiversDao.update(existingEntry)
        } else {
            // A null or blank name becomes an empty string, so rows inserted by this repo never
            // hold a null display name.
            val displayName = if (name.isNullOrBlank()) "" else name!!
            knownReceiversDao.insert(
                    KnownReceiverEntity(
                            email = email,
                            displayName = displayName,
                            contactedCount = 1,
                            showImages = false
                    )
            )
        }
    }

    /**
     * A new row made here starts with a contacted count of 0, so setting the flag alone does not
     * count as contacting the address; an existing row keeps its count and name.
     */
    fun addOrSetFlag(name: String?, email: String, shouldShowImages: Boolean) {
        val existingEntry = knownReceiversDao.get(email)
        if (existingEntry != null) {
            existingEntry.showImages = shouldShowImages
            knownReceiversDao.update(existingEntry)
        } else {
            val displayName = if (name.isNullOrBlank()) "" else name!!
            knownReceiversDao.insert(
                    KnownReceiverEntity(
                            email = email,
                            displayName = displayName,
                            contactedCount = 0,
                            showImages = shouldShowImages
                    )
            )
        }
    }

    /**
     * Addresses with no row default to false, so images stay hidden for unknown receivers.
     */
    fun shouldShowImages(email: String): Boolean {
        return knownReceiversDao.get(email)?.showImages ?: false
    }

    /**
     * A null or blank search returns every row; otherwise the text is wrapped in percent signs, so
     * "ann" becomes "%ann%".
     */
    private fun getKnownReceivers(searchString: String?): Cursor =
            if (searchString.isNullOrBlank()) {
                knownReceiversDao.getAll()
            } else {
                knownReceiversDao.getByConstraint("%$searchString%")
            }

    /**
     * The same searchValue both filters the known receivers and is passed on to the merger helper.
     */
    fun mergeContactsAndKnownReceivers(contactsCursor: Cursor, emailColumn: String, searchValue: String): Cursor {
        val knownReceiversCursor = getKnownReceivers(searchValue)
        return mergerHelper.mergeContactsAndKnownReceivers(contactsCursor, knownReceiversCursor, emailColumn, searchValue)
    }

    fun deleteAllKnownReceivers() {
        knownReceiversDao.deleteAllContacts()
    }

}
